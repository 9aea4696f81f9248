package br.com.wellaren.cluberlibrary.prestador.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's route client: the route runs from the origin through each destination in order, its
 * length measured on the sphere and its time estimated at an urban average speed. The answer
 * arrives on the main thread, as a network client's would.
 */
public class DirectionsRequest {

    /** Urban average speed used to estimate the time, in meters per second (30 km/h). */
    private static final double VELOCIDADE_MEDIA = 30 / 3.6;

    public interface DirectionsCallback {
        void onSuccess(Directions result, Map<String, Object> callbackParams);

        void onError(Exception e, Map<String, Object> callbackParams);

        void notFound(Map<String, Object> callbackParams);
    }

    public static void getDirections(Context context, String tag, final LatLng origem, final List<LatLng> destinos,
                                     final DirectionsCallback callback, final Map<String, Object> callbackParams,
                                     final int mapsApiId) {
        // Even when called on the main thread, the callback comes after getDirections returns,
        // never during it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Directions directions;
                try {
                    directions = calcular(origem, destinos, mapsApiId);
                } catch (Exception e) {
                    // Any failure goes to onError, and neither of the other callbacks runs.
                    callback.onError(e, callbackParams);
                    return;
                }
                // Null means there was nothing to route, which is reported as notFound rather than
                // as an error.
                if (directions == null) {
                    callback.notFound(callbackParams);
                } else {
                    callback.onSuccess(directions, callbackParams);
                }
            }
        });
    }

    /**
     * Null when there is no origin or no destination to route to.
     */
    static Directions calcular(LatLng origem, List<LatLng> destinos, int mapsApiId) throws Exception {
        if (origem == null || destinos == null || destinos.isEmpty()) {
            return null;
        }
        List<LatLng> pontos = new ArrayList<>();
        pontos.add(origem);
        JSONArray legs = new JSONArray();
        double distancia = 0;
        for (LatLng destino : destinos) {
            // Each leg starts at the previous point, so destinations are visited in list order
            // along great-circle lines, not roads.
            double trecho = SphericalUtil.computeDistanceBetween(pontos.get(pontos.size() - 1), destino);
            // Leg values are rounded to whole meters and seconds. For example, 1000 m at 30 km/h
            // (8.33 m/s) gives 120 s.
            legs.put(new JSONObject()
                    .put("distancia", Math.round(trecho))
                    .put("tempo", Math.round(trecho / VELOCIDADE_MEDIA)));
            distancia += trecho;
            pontos.add(destino);
        }
        // The time comes from the unrounded total, so it can differ by a second or so from the sum
        // of the rounded leg times.
        double tempo = distancia / VELOCIDADE_MEDIA;
        String encoded = PolyUtil.encode(pontos);
        // The JSON totals are rounded the same way, while Directions keeps the unrounded distance
        // and time.
        JSONObject json = new JSONObject()
                .put("distancia", Math.round(distancia))
                .put("tempo", Math.round(tempo))
                .put("polyline", encoded)
                .put("legs", legs);
        return new Directions(pontos, encoded, json.toString(), mapsApiId, distancia, tempo);
    }
}
