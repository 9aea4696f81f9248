/*
 * Reports whether the device manufacturer string equals "xiaomi", ignoring case.
 */
package br.com.wellaren.cluberlibrary.prestador.util;

import android.os.Build;

public class XiaomiUtil {

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
