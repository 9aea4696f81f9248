package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' MarkerOptions: position and icon. */
public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;

    /**
     * Null is kept here; the real one throws IllegalArgumentException.
     */
    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
