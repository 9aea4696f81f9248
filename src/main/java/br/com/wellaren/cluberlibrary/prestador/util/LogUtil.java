/*
 * Each method forwards to the android.util.Log call of the same level; warnings and errors are
 * written in every build. Every message passes through String.valueOf, so a null message is logged
 * as the text "null".
 */
package br.com.wellaren.cluberlibrary.prestador.util;

import android.util.Log;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;

/**
 * android.util.Log with the chatty levels (verbose, debug, info) only in debug builds.
 */
public class LogUtil {

    public static void v(String tag, String msg) {
        if (AppConfig.AppBuild.DEBUG) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (AppConfig.AppBuild.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (AppConfig.AppBuild.DEBUG) Log.i(tag, String.valueOf(msg));
    }

    /**
     * No build check here, so warnings also reach the log in release builds.
     */
    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
