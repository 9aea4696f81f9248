package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' Marker: a marker added to a GoogleMap. */
public final class Marker {

    private final LatLng position;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    /** The icon given in the options (null: the default marker). */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
