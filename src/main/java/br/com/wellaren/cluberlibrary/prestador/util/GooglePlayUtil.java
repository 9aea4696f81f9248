package br.com.wellaren.cluberlibrary.prestador.util;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GooglePlayUtil {

    private static final String TAG = GooglePlayUtil.class.getSimpleName();

    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * True when Google Play services can be used. Otherwise, when the user can fix it (install,
     * update or enable), the system dialog that leads there is shown; false either way.
     */
    public boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                // The dialog's result returns to the activity's onActivityResult with this request
                // code. getErrorDialog may return null.
                Dialog dialog = apiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST);
                if (dialog != null) {
                    dialog.show();
                }
            } else {
                LogUtil.i(TAG, "This device is not supported: " + resultCode);
            }
            // This is false even while the dialog is open. A later call reports the state after
            // the user acts.
            return false;
        }
        return true;
    }
}
