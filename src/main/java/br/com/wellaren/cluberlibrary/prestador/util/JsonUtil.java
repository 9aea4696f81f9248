package br.com.wellaren.cluberlibrary.prestador.util;

public class JsonUtil {

    /**
     * A null value stays null (sent as an empty parameter), anything else becomes its text.
     */
    public static String getStringFromNullable(Object value) {
        // Checked first because String.valueOf(null) would return the text "null" rather than
        // null.
        return value == null ? null : String.valueOf(value);
    }
}
