package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' GoogleMap (the real map needs the Play services app). Draws nothing:
 * it keeps the markers, polylines and camera it is given. For tests: getMarkers() and
 * getPolylines() list what is on the map now (clear() empties both); getCameraPosition() is the
 * camera after the last moveCamera/animateCamera (animations finish at once).
 */
public class GoogleMap {

    final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), CameraUpdateFactory.MIN_ZOOM);
    private boolean myLocationEnabled;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.move.apply(this);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * No permission check here; the real map throws SecurityException when the app lacks location
     * permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Test-facing: the markers on the map, in the order added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Test-facing: the polylines on the map, in the order added. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }
}
