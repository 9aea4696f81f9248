package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' Polyline: a line added to a GoogleMap. After GoogleMap.clear it is no
 * longer on the map (GoogleMap.getPolylines), even if its points are set again.
 */
public final class Polyline {

    private List<LatLng> points;
    private final float width;
    private final int color;
    private final boolean geodesic;

    public Polyline(PolylineOptions options) {
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
        this.geodesic = options.isGeodesic();
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isGeodesic() {
        return geodesic;
    }
}
