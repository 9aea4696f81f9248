/*
 * Static helpers for the rest of the app: money rounding and number formatting, dates and the
 * server-corrected clock, distance and duration texts, map marker bitmaps, intents that open the
 * dialer, share sheet, web pages, settings or the app itself, overlay permission checks, service
 * checks, and Payload for sending JSON. The server time offset and the admin address are read from
 * the app's SharedPreferences through SharedPreferencesUtil. Every helper that starts an activity
 * from a context that may not be an Activity adds FLAG_ACTIVITY_NEW_TASK, because Android requires
 * that flag outside an Activity.
 */
package br.com.wellaren.cluberlibrary.prestador.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.ui.WebViewActivity;

public class AppUtil {

    private static final String TAG = AppUtil.class.getSimpleName();

    public static final String FORMAT_DATE = "dd/MM/yyyy";
    public static final String FORMAT_DATE_TIME = "dd/MM/yyyy HH:mm";

    /////////////////////////////////////////////////////////////////////////
    // Numbers and dates

    /** Money rounding: two decimals, half up (2.345 gives 2.35). */
    public static double round(double value) {
        // NaN and infinities are returned unchanged because BigDecimal.valueOf throws
        // NumberFormatException for them.
        if (Double.isNaN(value) || Double.isInfinite(value)) return value;
        // BigDecimal.valueOf goes through Double.toString, so 2.345 is rounded as the decimal
        // "2.345" rather than its binary value just below it, which is why the result is 2.35 and
        // not 2.34.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** A missing or zero factor counts as 1, so it leaves a product unchanged. */
    public static double CoalesceUm(Double value) {
        // For example, null gives 1, 0.0 gives 1 (and so does -0.0, since it compares equal to
        // 0d), and 1.5 gives 1.5.
        return value == null || value == 0d ? 1d : value;
    }

    public static String formatDecimal(double value, int minFractionDigits, int maxFractionDigits) {
        // Uses the device's default locale, so separators vary: formatDecimal(2.5, 2, 2) gives
        // "2.50" or "2,50".
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(minFractionDigits);
        format.setMaximumFractionDigits(maxFractionDigits);
        return format.format(value);
    }

    /** Minutes from inicio to fim with fractions; 0 when either is missing. */
    public static double timeDifInMinutesDouble(Date fim, Date inicio) {
        if (fim == null || inicio == null) return 0d;
        // Example: 90,000 ms apart gives 1.5. The result is negative when fim is before inicio.
        return (fim.getTime() - inicio.getTime()) / 60000d;
    }

    /**
     * The server's clock: the device time corrected by the offset ConfigSistema stores in
     * SEGUNDOS_DIFERENCA_SERVIDOR (positive when the device is ahead).
     */
    public static Date dateServer(SharedPreferences sharedPreferences) {
        long diferenca = sharedPreferences.getLong(SharedPreferencesUtil.KEY_SEGUNDOS_DIFERENCA_SERVIDOR, 0L);
        // Example: a stored offset of 30 means the device is 30 s ahead, so 30,000 ms are
        // subtracted from the device time. When no offset is stored, the device time is used as it
        // is.
        return new Date(System.currentTimeMillis() - diferenca * 1000L);
    }

    public static Date dateServer(Context context) {
        return dateServer(SharedPreferencesUtil.getAppSharedPreferences(context));
    }

    public static String formatDate(Date date) {
        return formatDateTime(date, FORMAT_DATE);
    }

    public static String formatDateTime(Date date) {
        return formatDateTime(date, FORMAT_DATE_TIME);
    }

    /** An empty text for a missing date. */
    public static String formatDateTime(Date date, String pattern) {
        if (date == null) return "";
        // A new SimpleDateFormat is built on each call because that class is not thread-safe, so
        // it cannot be shared across threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** E.g. 850 m or 2,5 km. */
    public static String getDistanceText(Resources resources, int meters) {
        if (meters < 1000) {
            return resources.getString(R.string.distancia_metros, meters);
        }
        // Example: 2500 m is passed as 2.5, and the string resource decides how many decimals are
        // shown.
        return resources.getString(R.string.distancia_km, meters / 1000d);
    }

    /** E.g. 7 min or 1 h 05 min; under a minute counts as 1 min. */
    public static String getDurationShortText(Resources resources, int seconds) {
        // Seconds are rounded to the nearest minute with a floor of 1: 0 s and 89 s give 1 min, 90
        // s gives 2 min.
        int minutes = Math.max(1, Math.round(seconds / 60f));
        if (minutes < 60) {
            return resources.getString(R.string.duracao_minutos, minutes);
        }
        // Example: 3900 s is 65 min, which is passed as 1 hour and 5 minutes.
        return resources.getString(R.string.duracao_horas, minutes / 60, minutes % 60);
    }

    public static int convertDpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** A (vector) drawable drawn into a bitmap, for a map marker icon. */
    public static BitmapDescriptor bitmapDescriptorFromVector(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // Some drawables report an intrinsic size of -1. Clamping to at least 1 keeps
        // Bitmap.createBitmap from throwing on a zero or negative size.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        drawable.setBounds(0, 0, width, height);
        // ARGB_8888 keeps transparency, so the marker's background stays see-through on the map.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /////////////////////////////////////////////////////////////////////////
    // Screens and intents

    public static void showAlertDialogOK(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void dialPhoneNumber(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // A service or the application context may call this, and starting an activity from those
        // needs a new task. An Activity caller keeps the dialer in its own task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // The chooser uses title as its header.
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** The admin site's address (ADM_URL, from ConfigSistema) followed by the path in resId. */
    public static String urlAdmin(Context context, SharedPreferences sharedPreferences, int resId) {
        // When ADM_URL is not stored, the prefix is empty and the result is only the path from
        // resId.
        return sharedPreferences.getString(SharedPreferencesUtil.KEY_ADM_URL, "") + context.getString(resId);
    }

    public static String urlAdmin(Context context, int resId) {
        // Reads the preferences through the application context, so the caller's own context is
        // not held.
        return urlAdmin(context, SharedPreferencesUtil.getAppSharedPreferences(context.getApplicationContext()), resId);
    }

    public static void openWebView(Context context, String url) {
        // Passing a null title makes WebViewActivity keep its default title.
        Intent intent = WebViewActivity.getIntent(context, url, null);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the page for a result; a null title keeps the app name. */
    public static void openWebViewForResult(Activity activity, String url, int requestCode, String title) {
        // When the screen closes, the caller's onActivityResult receives requestCode.
        activity.startActivityForResult(WebViewActivity.getIntent(activity, url, title), requestCode);
    }

    /** This app's page in the system settings, where denied permissions can be granted. */
    public static void openDevAppSettings(Activity activity) {
        // A "package" URI with this app's package name opens this app's details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** Brings the app up from the background (its launcher activity). */
    public static void openApplication(Context context) {
        // This is null when the package has no launcher activity, and in that case nothing is
        // started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // Overlay ("draw over other apps")

    /** The app uses overlays when its manifest asks for SYSTEM_ALERT_WINDOW. */
    public static boolean isSystemAlertWindowEnabled(Context context) {
        try {
            // Checks only what the manifest requests. Whether the user has actually granted it is
            // canDrawOverlays' question.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions != null
                    && Arrays.asList(info.requestedPermissions).contains(Manifest.permission.SYSTEM_ALERT_WINDOW);
        } catch (PackageManager.NameNotFoundException e) {
            // Returns false when the package lookup fails.
            return false;
        }
    }

    /** Before API 23 the permission is granted at install. */
    public static boolean canDrawOverlays(Context context) {
        // Settings.canDrawOverlays exists only from API 23 on, so older versions must not reach
        // it.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /////////////////////////////////////////////////////////////////////////
    // Services

    @SuppressWarnings("deprecation")
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        // Integer.MAX_VALUE puts no limit on the list. Services are matched by fully qualified
        // class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void startServiceIfNotRunning(Context context, Class<?> serviceClass) {
        if (!isMyServiceRunning(context, serviceClass)) {
            // Skips startService when the service is already running, so it does not get a second
            // start command.
            context.startService(new Intent(context, serviceClass));
        }
    }

    /////////////////////////////////////////////////////////////////////////

    /**
     * Data sent as "serializedData" with its "flagG": with flagG the JSON goes gzip-compressed and
     * Base64-encoded, otherwise as it is.
     */
    public static class Payload {
        /**
         * Holds the JSON as it is when flagG is false, or as gzip-compressed, Base64-encoded text
         * when it is true. The receiver reads flagG to know which.
         */
        private final String serializedData;
        private final boolean flagG;

        public Payload(String json, boolean flagG) {
            this.flagG = flagG;
            // Compression happens once, at construction, so the getters only return the stored
            // fields.
            this.serializedData = flagG ? gzipBase64(json) : json;
        }

        public String getSerializedData() {
            return serializedData;
        }

        public boolean isFlagG() {
            return flagG;
        }

        private static String gzipBase64(String json) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The try-with-resources block closes the gzip stream before toByteArray, and
                // closing writes the gzip trailer. Reading the bytes earlier would give incomplete
                // data.
                try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                    gzip.write(json.getBytes(StandardCharsets.UTF_8));
                }
                // NO_WRAP keeps the Base64 text on one line, with no line breaks inserted.
                return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            } catch (Exception e) {
                // Wraps the checked stream exception, so the Payload constructor declares none and
                // a failure reaches the caller of new Payload as an unchecked exception.
                throw new IllegalStateException(e);
            }
        }
    }
}
