package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' CameraPosition: the camera's target and zoom. */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /**
     * There is no bearing or tilt, and no equals as the real class has, so two positions compare
     * by identity.
     */
    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
