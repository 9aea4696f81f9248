/*
 * Holds one resolved place as a serializable value: the address text, its coordinates, and postal
 * code, place id, city and state strings. fromAddress builds one from an Android Address, joins
 * its address lines with commas and passes each optional field through naoNulo, so none of the
 * four strings is null. The constructor alone leaves those four strings empty.
 */
package br.com.wellaren.cluberlibrary.prestador.location;

import android.location.Address;

import java.io.Serializable;

/**
 * One resolved place (address, position, city and state) as the destination screen returns it.
 */
public class Geocode implements Serializable {

    public static final String EXTRA_KEY = "EXTRA_GEOCODE";

    private String endereco;
    private double latitude;
    private double longitude;
    // Never null: the screen sends them as request parameters.
    private String cep = "";
    private String placeID = "";
    private String cidade = "";
    private String estado = "";

    public Geocode(double latitude, double longitude, String endereco) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.endereco = endereco;
    }

    /**
     * From what Android's Geocoder answered, placed at the given position.
     */
    public static Geocode fromAddress(Address address, double latitude, double longitude) {
        StringBuilder sb = new StringBuilder();
        // Address line indexes run from 0 to getMaxAddressLineIndex inclusive. With no lines that
        // index is -1, so the loop adds nothing and the address text is empty. Two lines "A" and
        // "B" give "A, B".
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(address.getAddressLine(i));
        }
        Geocode geocode = new Geocode(latitude, longitude, sb.toString());
        geocode.cep = naoNulo(address.getPostalCode());
        geocode.placeID = naoNulo(address.getFeatureName());
        // The city falls back to the sub-admin area only when the locality is null; an empty
        // locality is kept as it is.
        geocode.cidade = naoNulo(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
        geocode.estado = naoNulo(address.getAdminArea());
        return geocode;
    }

    private static String naoNulo(String s) {
        return s == null ? "" : s;
    }

    public String getEndereco() {
        return endereco;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCep() {
        return cep;
    }

    public String getPlaceID() {
        return placeID;
    }

    public String getCidade() {
        return cidade;
    }

    public String getEstado() {
        return estado;
    }

    @Override
    public String toString() {
        // Returns only the address text, which is what DestinoActivity shows when it joins its
        // destination list.
        return endereco;
    }
}
