/*
 * Holds a nested, read-only description of app versions for each platform and app role, where each
 * entry has a build number, a required flag and a store link. getAppVersion picks the prestador
 * Android entry for the current build type, and that entry's needUpdate compares it against the
 * running build code. The classes have getters only, so their values have to be placed in the
 * private fields directly.
 */
package br.com.wellaren.cluberlibrary.prestador.classe;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;

public class AppFirebase {

    private AppFirebaseAndroid android;
    private AppFirebaseIOS ios;
    private String webapi;

    public AppFirebase() {
    }

    public AppFirebaseAndroid getAndroid() {
        return android;
    }

    public AppFirebaseIOS getIos() {
        return ios;
    }

    /**
     * Reads the private fields of the nested types directly, so android and its prestador entry
     * must be set; DEBUG picks the debug entry, otherwise the release entry is used.
     */
    public AppFirebaseMode getAppVersion() {
        return AppConfig.AppBuild.DEBUG? android.prestador.debug : android.prestador.release;
    }

    public String getWebapi() {
        return webapi;
    }

    public static class AppFirebaseAndroid {

        private AppFirebaseType cliente, prestador, totem;

        public AppFirebaseType getCliente() {
            return cliente;
        }

        public AppFirebaseType getPrestador() {
            return prestador;
        }

        public AppFirebaseType getTotem() {
            return totem;
        }
    }

    public static class AppFirebaseIOS  {

        private AppFirebaseMode cliente;

        public AppFirebaseMode getCliente() {
            return cliente;
        }
    }

    public static class AppFirebaseType  {

        private AppFirebaseMode debug, release;

        public AppFirebaseMode getDebug() {
            return debug;
        }

        public AppFirebaseMode getRelease() {
            return release;
        }
    }

    public static class AppFirebaseMode  {

        private long build;
        private boolean required;
        private String storeAppUrl;

        public long getBuild() {
            return build;
        }

        public boolean isRequired() {
            return required;
        }

        public String getStoreAppUrl() {
            return storeAppUrl;
        }

        /**
         * Both conditions must hold: required true, build 120 and a running code of 115 give true,
         * while required false gives false whatever the build.
         */
        public boolean needUpdate() {
            return required && build > AppConfig.AppBuild.VERSION_CODE;
        }
    }
}
