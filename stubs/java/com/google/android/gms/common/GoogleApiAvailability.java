package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * STAND-IN for Google Play services' GoogleApiAvailability (play-services-base), whose real check
 * needs the Play services app that no machine here has. It answers with the ConnectionResult code
 * in the system property "stub.playservices.status" (default 0 = SUCCESS); codes 1, 2, 3 and 9
 * count as user-resolvable, as in the real library. The error dialog is a plain AlertDialog.
 */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return Integer.getInteger("stub.playservices.status", ConnectionResult.SUCCESS);
    }

    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED
                || errorCode == ConnectionResult.SERVICE_INVALID;
    }

    /**
     * requestCode goes unused here; the real dialog starts its resolution screen with it.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services: " + new ConnectionResult(errorCode))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
