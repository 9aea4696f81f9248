package br.com.wellaren.cluberlibrary.prestador.location;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * A route as DirectionsRequest computed it: its points, their encoded polyline, the JSON sent to
 * the server as objInformacoesDirections and the maps API it was asked for.
 */
public class Directions {

    /**
     * The route's points in order, origin first; polylineEncoded encodes this same list.
     */
    private List<LatLng> polyline;
    private String polylineEncoded;
    private String jsonObject;
    private int mapsApiId;
    /** meters */
    private double distancia;
    /** seconds */
    private double tempo;

    /**
     * Units differ from DbSolicitacao: distance is in meters and time in seconds, not km and
     * minutes.
     */
    public Directions(List<LatLng> polyline, String polylineEncoded, String jsonObject, int mapsApiId,
                      double distancia, double tempo) {
        this.polyline = polyline;
        this.polylineEncoded = polylineEncoded;
        this.jsonObject = jsonObject;
        this.mapsApiId = mapsApiId;
        this.distancia = distancia;
        this.tempo = tempo;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<LatLng> getPolyline() {
        return polyline;
    }

    public String getPolylineEncoded() {
        return polylineEncoded;
    }

    public String getJsonObject() {
        return jsonObject;
    }

    public int getMapsApiId() {
        return mapsApiId;
    }

    public double getDistancia() {
        return distancia;
    }

    public double getTempo() {
        return tempo;
    }
}
