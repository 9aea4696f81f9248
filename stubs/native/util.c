/*
 * Stand-in for the app's native library "util" (System.loadLibrary("util") in AppConfig).
 * The real library is not part of this source. This one returns the web-service credentials and
 * crypto keys from one settings file, the same file the web-service stand-in reads: the path in
 * the environment variable STUB_SETTINGS, else stubs/settings.properties under the working folder.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static int read_setting(const char *key, char *out, size_t size) {
    const char *path = getenv("STUB_SETTINGS");
    FILE *f = fopen(path && *path ? path : "stubs/settings.properties", "r");
    char line[512];
    size_t keylen = strlen(key);
    int found = 0;
    out[0] = '\0';
    if (!f) return 0;
    while (fgets(line, sizeof line, f)) {
        if (strncmp(line, key, keylen) == 0 && line[keylen] == '=') {
            char *value = line + keylen + 1;
            value[strcspn(value, "\r\n")] = '\0';
            snprintf(out, size, "%s", value);
            found = 1;
            break;
        }
    }
    fclose(f);
    return found;
}

static jstring string_setting(JNIEnv *env, const char *key) {
    char value[256];
    read_setting(key, value, sizeof value);
    return (*env)->NewStringUTF(env, value);
}

static jbyteArray bytes_setting(JNIEnv *env, const char *key) {
    char value[256];
    jsize len;
    jbyteArray array;
    read_setting(key, value, sizeof value);
    len = (jsize) strlen(value);
    array = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, array, 0, len, (const jbyte *) value);
    return array;
}

#define GETTER(name, type, fn, key) \
    JNIEXPORT type JNICALL Java_br_com_wellaren_cluberlibrary_prestador_AppConfig_##name(JNIEnv *env, jclass cls) { \
        (void) cls; return fn(env, key); }

GETTER(getServerUsername, jstring, string_setting, "server.username")
GETTER(getServerPassword, jstring, string_setting, "server.password")
GETTER(getServerCrypto, jstring, string_setting, "server.crypto")
GETTER(getServerCryptoIV, jbyteArray, bytes_setting, "server.crypto.iv")
GETTER(getCryptoKey, jstring, string_setting, "crypto.key")
GETTER(getCryptoIV, jbyteArray, bytes_setting, "crypto.iv")
