package br.com.wellaren.cluberlibrary.prestador.classe;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * One destination of a request, decoded by Gson; field names match the JSON keys. Travels inside
 * SolicitacaoPush and SolicitacaoPrestador as a Serializable extra.
 */
public class Destino implements Serializable {

    private long DestinoID;
    private int Sequencia;
    private String Endereco;
    /**
     * Coordinates are kept as the strings that were sent. getLatLng parses them when needed.
     */
    private String Lat;
    private String Lon;
    private boolean Chegou;

    public long getDestinoID() {
        return DestinoID;
    }

    public int getSequencia() {
        return Sequencia;
    }

    public String getEndereco() {
        return Endereco;
    }

    public String getLat() {
        return Lat;
    }

    public String getLon() {
        return Lon;
    }

    /**
     * Throws NumberFormatException on a non-numeric coordinate and NullPointerException on a
     * missing one, like SolicitacaoPush.getOrigemLatLng.
     */
    public LatLng getLatLng() {
        return new LatLng(Double.parseDouble(Lat), Double.parseDouble(Lon));
    }

    public boolean isChegou() {
        return Chegou;
    }

    /**
     * Setters exist only for sequence, address and coordinates. DestinoID and Chegou are set only
     * by decoding.
     */
    public void setSequencia(int sequencia) {
        Sequencia = sequencia;
    }

    public void setEndereco(String endereco) {
        Endereco = endereco;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public void setLon(String lon) {
        Lon = lon;
    }
}
