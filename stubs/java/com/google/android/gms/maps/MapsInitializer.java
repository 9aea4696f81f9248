package com.google.android.gms.maps;

import android.content.Context;

/** Stand-in for Google Maps' MapsInitializer: nothing to initialise; returns 0 (success). */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return 0;
    }
}
