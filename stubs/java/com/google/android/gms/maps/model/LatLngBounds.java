package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' LatLngBounds and its Builder (smallest box holding the points). */
public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * Any two corners are taken as given, whereas the real constructor throws
     * IllegalArgumentException when the south-west latitude is above the north-east one.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }

    public static final class Builder {

        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN;
        private double east = Double.NaN;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            double lng = point.longitude;
            if (Double.isNaN(west)) {
                west = lng;
                east = lng;
            } else if (!(west <= east ? west <= lng && lng <= east : west <= lng || lng <= east)) {
                // Widen on the side that needs the shorter stretch (it may cross 180 degrees).
                if ((west - lng + 360.0) % 360.0 < (lng - east + 360.0) % 360.0) {
                    west = lng;
                } else {
                    east = lng;
                }
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
