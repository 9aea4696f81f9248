package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Maps' CameraUpdateFactory. Fitting bounds computes the Web Mercator zoom
 * (256 dp world at zoom 0, zoom kept between 2 and 21) that fits the box in the given size less
 * the padding. newLatLngBounds(bounds, padding) uses the MapView's size and, as the real one,
 * throws IllegalStateException on moveCamera while the view has not been laid out.
 */
public final class CameraUpdateFactory {

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(GoogleMap map) {
                // The zoom is clamped to the fixed limits of 2 and 21, whereas the real map clamps
                // it to its own minimum and maximum zoom levels, which need not be these.
                return CameraPosition.fromLatLngZoom(latLng, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
            }
        });
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(GoogleMap map) {
                int width = map.view.getWidth();
                int height = map.view.getHeight();
                if (width == 0 || height == 0) {
                    throw new IllegalStateException("newLatLngBounds(LatLngBounds, int): map size is 0, "
                            + "the map view has not been laid out yet");
                }
                return fit(map, bounds, width, height, padding);
            }
        });
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height,
                                               final int padding) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(GoogleMap map) {
                return fit(map, bounds, width, height, padding);
            }
        });
    }

    private static CameraPosition fit(GoogleMap map, LatLngBounds bounds, int width, int height, int padding) {
        float density = map.view.getResources().getDisplayMetrics().density;
        double widthDp = (width - 2.0 * padding) / density;
        double heightDp = (height - 2.0 * padding) / density;
        if (widthDp <= 0 || heightDp <= 0) {
            throw new IllegalStateException("map size too small after padding is applied");
        }
        double south = mercatorY(bounds.southwest.latitude);
        double north = mercatorY(bounds.northeast.latitude);
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360.0;
        }
        double zoomX = log2(widthDp / 256.0 / (lngSpan / 360.0));
        double zoomY = log2(heightDp / 256.0 / ((north - south) / (2 * Math.PI)));
        double zoom = Math.min(zoomX, zoomY);
        zoom = Double.isNaN(zoom) ? MAX_ZOOM : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        double centerLat = Math.toDegrees(2 * Math.atan(Math.exp((south + north) / 2)) - Math.PI / 2);
        double centerLng = bounds.southwest.longitude + lngSpan / 2;
        return CameraPosition.fromLatLngZoom(new LatLng(centerLat, centerLng), (float) zoom);
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        double y = Math.log((1 + sin) / (1 - sin)) / 2;
        return Math.max(-Math.PI, Math.min(Math.PI, y));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
