package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play services' fused location client (the real one needs the Play services
 * app). It delivers the fixes of Android's LocationManager from the GPS and network providers
 * (PRIORITY_PASSIVE: the passive provider), so under Robolectric
 * {@code shadowOf(locationManager).simulateLocation(location)} feeds it. The request's
 * minUpdateIntervalMillis is passed on as the providers' minimum time.
 */
public class FusedLocationProviderClient {

    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last-known fix of the providers, or null. */
    public Task<Location> getLastLocation() {
        Location best = null;
        try {
            for (String provider : providers(Priority.PRIORITY_HIGH_ACCURACY)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(best);
    }

    /** looper null: the calling thread's looper (the main looper if it has none). */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback,
                                             Looper looper) {
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        removeLocationUpdates(callback);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        };
        try {
            for (String provider : providers(request.getPriority())) {
                // A 0 m minimum distance is passed, ignoring the request's
                // minUpdateDistanceMeters, which the real client honours.
                locationManager.requestLocationUpdates(provider, request.getMinUpdateIntervalMillis(), 0f,
                        listener, looper);
            }
        } catch (SecurityException e) {
            locationManager.removeUpdates(listener);
            return Tasks.forException(e);
        }
        synchronized (listeners) {
            listeners.put(callback, listener);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(callback);
        }
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    private List<String> providers(int priority) {
        List<String> wanted = new ArrayList<>();
        if (priority == Priority.PRIORITY_PASSIVE) {
            wanted.add(LocationManager.PASSIVE_PROVIDER);
        } else {
            wanted.add(LocationManager.GPS_PROVIDER);
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        wanted.retainAll(locationManager.getAllProviders());
        return wanted;
    }
}
