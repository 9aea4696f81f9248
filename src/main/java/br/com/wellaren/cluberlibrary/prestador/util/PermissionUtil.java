package br.com.wellaren.cluberlibrary.prestador.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * Request code of every request made by {@link #validate}; the activity's
     * onRequestPermissionsResult continues its flow on this code.
     */
    public static final int REQUEST_CODE = 9;

    /**
     * True when all permissions are granted. Otherwise the missing ones are requested with
     * {@link #REQUEST_CODE} and false is returned; the answer arrives in the activity's
     * onRequestPermissionsResult.
     */
    public static boolean validate(Activity activity, String[] permissions) {
        // Only the missing permissions are requested, so the result arrays cover just those, not
        // every permission passed in.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty array also returns true without making any request.
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }

    /**
     * True only when there was an answer and every permission in it was granted.
     */
    public static boolean checkRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // An interrupted request comes back with empty arrays, and that counts as denied.
        if (permissions == null || grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkLocationPermission(Context context) {
        // Either precision is enough, so coarse location alone returns true.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
