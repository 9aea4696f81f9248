package com.google.android.gms.location;

/** Stand-in for Google Play services' LocationRequest: interval, fastest interval, priority. */
public final class LocationRequest {

    private final long intervalMillis;
    private final long minUpdateIntervalMillis;
    private final int priority;

    private LocationRequest(long intervalMillis, long minUpdateIntervalMillis, int priority) {
        this.intervalMillis = intervalMillis;
        this.minUpdateIntervalMillis = minUpdateIntervalMillis;
        this.priority = priority;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public long getMinUpdateIntervalMillis() {
        return minUpdateIntervalMillis;
    }

    public int getPriority() {
        return priority;
    }

    public static final class Builder {

        private final long intervalMillis;
        private long minUpdateIntervalMillis = -1;
        private int priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY;

        /**
         * Any interval is accepted, including a negative one, which the real builder rejects with
         * IllegalArgumentException.
         */
        public Builder(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        public Builder setMinUpdateIntervalMillis(long minUpdateIntervalMillis) {
            this.minUpdateIntervalMillis = minUpdateIntervalMillis;
            return this;
        }

        /**
         * Any int is stored, whereas the real builder throws IllegalArgumentException for a value
         * that is not a Priority constant.
         */
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public LocationRequest build() {
            // As in the real class, the fastest interval defaults to (and never exceeds) the interval.
            long min = minUpdateIntervalMillis < 0 ? intervalMillis
                    : Math.min(minUpdateIntervalMillis, intervalMillis);
            return new LocationRequest(intervalMillis, min, priority);
        }
    }
}
