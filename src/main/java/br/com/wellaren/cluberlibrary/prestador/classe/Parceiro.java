package br.com.wellaren.cluberlibrary.prestador.classe;

import java.io.Serializable;

/**
 * A partner place shown on a static map; field names match the JSON keys.
 */
public class Parceiro implements Serializable {

    private long ParceiroID;
    private String Nome;
    private String Latitude;
    private String Longitude;

    /**
     * Coordinates are kept as the strings that were sent. Only these fields have getters, because
     * the static map needs nothing else.
     */
    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }
}
