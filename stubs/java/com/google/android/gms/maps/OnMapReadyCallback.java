package com.google.android.gms.maps;

/** Stand-in for Google Maps' OnMapReadyCallback (see MapView.getMapAsync). */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
