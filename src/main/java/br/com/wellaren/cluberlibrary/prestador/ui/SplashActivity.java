/*
 * Runs the app's startup screen: it plays an optional splash GIF, passes the FCM token to a
 * service, and works through a chain of checks before it opens the next screen. Once Google Play
 * services are found, it starts a single read of the Firebase Realtime Database root under a
 * 20-second timeout. At the same time it either starts ConfigSistemaService or waits for that
 * service's ACTION_CONFIG_SISTEMA broadcast, depending on whether the stored
 * APP_BUILD_VERSION_CODE matches this build. Unless a forced-update dialog closes the screen,
 * these paths meet in versionOk, which moves on to the overlay permission, then location
 * permissions, then routing to login, phone validation or the main navigation screen. Permission
 * steps resume from onActivityResult and onRequestPermissionsResult, and a failure shows a message
 * with a retry button wired to the step that failed.
 */
package br.com.wellaren.cluberlibrary.prestador.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.AppFirebase;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyController;
import br.com.wellaren.cluberlibrary.prestador.service.AtualizarFcmService;
import br.com.wellaren.cluberlibrary.prestador.service.ConfigSistemaService;
import br.com.wellaren.cluberlibrary.prestador.service.LogAppService;
import br.com.wellaren.cluberlibrary.prestador.util.AppUtil;
import br.com.wellaren.cluberlibrary.prestador.util.GifDrawableImageViewTarget;
import br.com.wellaren.cluberlibrary.prestador.util.GooglePlayUtil;
import br.com.wellaren.cluberlibrary.prestador.util.LogUtil;
import br.com.wellaren.cluberlibrary.prestador.util.PermissionUtil;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";

    /**
     * Longest wait, in milliseconds, for the Firebase read before runnableTimeout continues
     * startup without the version check: 20 * 1000 = 20 000.
     */
    private static final int SPLASH_DATABASE_TIMEOUT = 20 * 1000;  //20 secs
    //Request Code
    private static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;

    private Activity activity;

    private SharedPreferences preferences;

    private ImageView imageView;

    private TextView textView;

    private Button button;

    /**
     * True only while the single database read is outstanding: set after the listener is added and
     * cleared by removeDatabaseListener, so a result that arrives after the timeout has already
     * continued startup is ignored.
     */
    private boolean isListeningCheckUpdateValueEventListener = false;
    /**
     * Delayed navigation to the next screen, kept in fields so onDestroy can cancel it through
     * releaseSplashHandler.
     */
    private Runnable runnableSplash;
    private Handler splashHandler;
    private DatabaseReference appRef;
    /**
     * Timeout pair for the database read; releaseTimeoutHandler removes the callback and nulls the
     * handler, so calling it again does nothing.
     */
    private Runnable runnableTimeout;
    private Handler timeoutHandler;
    private ValueEventListener checkUpdateValueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // The timeout is cancelled first so it cannot also fire and continue startup a second
            // time.
            releaseTimeoutHandler();
            if (! isClosed() && isListeningCheckUpdateValueEventListener) {
                // The whole database root is mapped onto AppFirebase; when the root holds no data
                // getValue returns null, which needUpdateOrOpen treats as no update needed.
                AppFirebase app = dataSnapshot.getValue(AppFirebase.class);
                needUpdateOrOpen(app);
            }
        }

        @Override
        public void onCancelled(DatabaseError error) {
            // Getting Post failed, log a message
            LogUtil.d(TAG, "couldn't get version information");
            // A failed read is logged and startup goes on the same way as after a timeout.
            releaseTimeoutHandler();
            if (! isClosed() && isListeningCheckUpdateValueEventListener) {
                LogAppService.insertLogApp(activity, 0, "Prestador", "SplashActivity", "checkFirebaseForUpdate", null, null, error.toException());
                checkUpdateError();
            }
        }
    };

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        activity = this;

        preferences = SharedPreferencesUtil.getAppSharedPreferences(this);

        imageView = findViewById(R.id.splash_imageView);
        textView = findViewById(R.id.splash_textView);
        button = findViewById(R.id.splash_button);

        // Checks start before the GIF load and the token fetch; the three run independently of one
        // another.
        iniciarVerificacoes();
        splashGif();
        getFCM();
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    private void checkConfigSistema() {
        // A stored build code equal to this build means configuration already ran for it, so the
        // service is started directly; otherwise the receiver is registered now and the service is
        // started later by versionOk, which compares the same two values. On a fresh install the
        // default 0 differs from any nonzero build code, so the receiver path is taken.
        if (AppConfig.AppBuild.VERSION_CODE == preferences.getInt("APP_BUILD_VERSION_CODE", 0)) {
            configSistema();
        } else {
            IntentFilter configSistemaFilter = new IntentFilter();
            configSistemaFilter.addAction("ACTION_CONFIG_SISTEMA");
            // Registered through LocalBroadcastManager on the application context; it stays
            // registered until a successful broadcast arrives or onDestroy runs.
            LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(mConfigSistemaReceiver, configSistemaFilter);
        }
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    private BroadcastReceiver mConfigSistemaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "mConfigSistemaReceiver: " + intent.getAction());
            // Broadcasts that arrive after the screen is finishing or destroyed are ignored.
            if (! isClosed() && intent.getAction().equals("ACTION_CONFIG_SISTEMA")) {
                // A missing EXTRA_OK counts as a failure.
                boolean result = intent.getBooleanExtra("EXTRA_OK", false);
                if (result) {
                    // Unregistering before versionOk stops a repeated broadcast from running the
                    // startup chain again.
                    unregisterConfigSistemaReceiver();
                    versionOk();
                } else {
                    // On failure the receiver stays registered, so the service run started by the
                    // retry button reports back here.
                    exibirErro(getString(R.string.msg_splash_config_sistema_erro), v -> {
                        configSistema();
                    });
                }
            }
        }
    };

    /////////////////////////////////////////////////////////////////////////
    //ConfigSistemaService
    private void configSistema() {
        // Clears any earlier error message and retry button before the service runs.
        resetErrorViews();
        Intent it = new Intent(this, ConfigSistemaService.class);
        startService(it);
    }


    /////////////////////////////////////////////////////////////////////////
    //INITIALIZATION
    private void iniciarVerificacoes() {
        resetErrorViews();

        GooglePlayUtil googlePlayUtil = new GooglePlayUtil();
        // Without Play services neither check starts; the retry button runs this whole method
        // again, and that run begins by resetting the error views.
        if (googlePlayUtil.checkPlayServices(this)) {

            // Both calls start asynchronous work whose results meet in versionOk.
            checkConfigSistema();
            checkFirebaseForUpdate();

        } else {

            LogUtil.i(TAG, "No valid Google Play Services APK found.");
            exibirErro(getString(R.string.msg_play_services_update), (v) -> {
                iniciarVerificacoes();
            });
        }

    }


    /////////////////////////////////////////////////////////////////////////
    //PERMISSION
    private void appPermissions() {
        // BACKGROUND_PERMISSION_1ST stays false until appPermissionsLocation has run once.
        boolean background_permission_1st = preferences.getBoolean("BACKGROUND_PERMISSION_1ST", false);
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Manifest.permission.ACCESS_BACKGROUND_LOCATION : Manifest.permission.ACCESS_FINE_LOCATION;
        // The explanation dialog appears when the location permission for this API level is
        // missing and either this is the first run or the system asks for a rationale. After a
        // denial with no rationale it is skipped and the flow goes straight to the request.
        // Example: API 30, background location not granted, first run: the dialog is shown.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED &&
                (!background_permission_1st || ActivityCompat.shouldShowRequestPermissionRationale(this, permission))) {
            // The dialog cannot be cancelled, so its button, which goes on to the request, is the
            // only way forward.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.msg_dialog_background_location_permission_title)
                    .setMessage(getString(R.string.msg_dialog_background_location_permission, getString(R.string.app_desc)))
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_background_location_permission, (dialogInterface, i) -> {
                        appPermissionsLocation(false);
                    })
                    .show();
        } else {
            appPermissionsLocation(false);
        }
    }

    /////////////////////////////////////////////////////////////////////////
    //PERMISSION - FOREGROUND LOCATION
    private void appPermissionsLocation(boolean openSettingsIfNeed) {
        resetErrorViews();
        // Records that the request flow has run at least once; commit writes the change
        // synchronously.
        if (! preferences.getBoolean("BACKGROUND_PERMISSION_1ST", false)) {
            preferences.edit().putBoolean("BACKGROUND_PERMISSION_1ST", true).commit();
        }
        // Permission set by API level: below Q only fine location; on Q fine and background in one
        // request; on R and above only fine location, with background asked for later in
        // appPermissionsLocationBackground.
        String[] permissions = new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //ACCESS_BACKGROUND_LOCATION can't be granted together with foreground permissions. You need to first request one set of permissions, receive a response, and then request the other set.
            permissions = new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
            };
        }
        // When validate returns false, the flow resumes in onRequestPermissionsResult.
        if (PermissionUtil.validate(this, permissions)) {
            appPermissionsLocationBackground(openSettingsIfNeed);
        } else {
            // openSettingsIfNeed is true only from the retry button after a denial with no
            // rationale, where the system prompt may not appear, so the app settings page is
            // opened instead.
            if (openSettingsIfNeed) {
                AppUtil.openDevAppSettings(activity);
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////
    //PERMISSION - BACKGROUND LOCATION
    private void appPermissionsLocationBackground(boolean openSettingsIfNeed) {
        // Below R, background location was already part of the first request on Q or is not
        // requested separately, so the flow goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //ACCESS_BACKGROUND_LOCATION can't be granted together with foreground permissions. You need to first request one set of permissions, receive a response, and then request the other set.
            if (PermissionUtil.validate(this, new String[] { Manifest.permission.ACCESS_BACKGROUND_LOCATION })) {
                continuar();
            } else {
                if (openSettingsIfNeed) {
                    AppUtil.openDevAppSettings(activity);
                }
            }
        } else {
            continuar();
        }
    }

    /////////////////////////////////////////////////////////////////////////
    private void continuar() {
        verificarUsuario();
    }

    private void verificarUsuario() {
        // A USUARIO_ID of 0 or an absent one means no user is signed in. TELEFONE_VALIDO defaults
        // to true, so a user without that flag goes straight to NavigationActivity.
        long usuarioID = preferences.getLong("USUARIO_ID", 0L);
        if (usuarioID > 0) {
            boolean telefoneValido = preferences.getBoolean("TELEFONE_VALIDO", true);
            if (telefoneValido) {
                startActivityTime(new Intent(activity, NavigationActivity.class));
            } else {
                startActivityTime(new Intent(activity, ValidarActivity.class));
            }
        } else {
            startActivityTime(new Intent(activity, LoginActivity.class));
        }
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    /////////////////////////////////////////////////////////////////////////
    //FCM
    private void getFCM() {
        // Runs apart from the startup chain: the token goes to AtualizarFcmService, and a failed
        // fetch is only logged without holding up startup.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        LogUtil.w(TAG, "isSuccessful: " + task.isSuccessful());
                        if (! task.isSuccessful()) {
                            LogUtil.w(TAG, "Fetching FCM registration token failed", task.getException());
                            LogAppService.insertLogApp(activity, 0, "Prestador", "SplashActivity", "getFCM", null, null, task.getException());
                            return;
                        }
                        String token = task.getResult();
                        // Any exception from starting the service is printed and ignored so the
                        // splash flow carries on.
                        try {
                            Intent it = new Intent(activity, AtualizarFcmService.class);
                            it.putExtra("EXTRA_TOKEN", token);
                            startService(it);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    /////////////////////////////////////////////////////////////////////////
    private boolean isClosed() {
        // Guards asynchronous callbacks that can arrive after finish() or onDestroy, so they do
        // not show dialogs or start work on a closed screen.
        return (activity == null || isFinishing() || isDestroyed());
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    /////////////////////////////////////////////////////////////////////////
    //FIREBASE
    private void checkFirebaseForUpdate() {
        LogUtil.d(TAG, "CHECKING FOR NEW VERSION");

        // Fires when no database result arrives within SPLASH_DATABASE_TIMEOUT: it detaches the
        // listener, which clears the flag so a late result is ignored, and then continues through
        // checkUpdateError.
        runnableTimeout = new Runnable() {
            @Override
            public void run() {
                LogUtil.w(TAG, "runnableTimeout: #1: Past " + SPLASH_DATABASE_TIMEOUT + " miliseconds");
                removeDatabaseListener();
                checkUpdateError();
            }
        };

        // Created on the main thread, so the timeout runs on the same thread as the database
        // callbacks.
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(runnableTimeout, SPLASH_DATABASE_TIMEOUT);

        appRef = FirebaseDatabase.getInstance().getReference();
        // A single-value read of the database root; the flag is set right after because the
        // callback is delivered later on the main thread and then finds it true.
        appRef.addListenerForSingleValueEvent(checkUpdateValueEventListener);
        isListeningCheckUpdateValueEventListener = true;
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    /////////////////////////////////////////////////////////////////////////
    //FIREBASE
    private void needUpdateOrOpen(AppFirebase app) {

        // No data: startup goes on as if the app were up to date.
        if (app == null) {

            versionOk();

        } else {

            String webApi = app.getWebapi();
            // A non-blank webapi value replaces the stored WEBAPI_URL; a null or blank one keeps
            // the earlier value.
            if (webApi != null && !webApi.trim().isEmpty()) {
                preferences.edit().putString("WEBAPI_URL", webApi).commit();
            }

            // Get the App version from the datasnapshot
            final AppFirebase.AppFirebaseMode appFirebaseMode = app.getAppVersion();
            // When an update is needed, both buttons dismiss the dialog and the dismiss listener
            // finishes the activity, so startup never continues past this point. The positive
            // button opens the store first.
            if (appFirebaseMode != null && appFirebaseMode.needUpdate()) {

                new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle(R.string.msg_update_title)
                        .setMessage(R.string.msg_update_message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.msg_update_btn, (dialog, which) -> {
                            redirectToStore(appFirebaseMode.getStoreAppUrl());
                        })
                        .setNegativeButton(R.string.msg_update_btn_cancel, (dialog, which) -> {
                        })
                        .setOnDismissListener((dialog) -> {
                            finish();
                        })
                        .create()
                        .show();

            } else {

                versionOk();
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////
    private void redirectToStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(updateUrl));
        // NEW_TASK lets the store or browser open in its own task, since this activity finishes
        // when the dialog is dismissed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /////////////////////////////////////////////////////////////////////////
    private void versionOk() {
        //ConfigSistema
        if (AppConfig.AppBuild.VERSION_CODE == preferences.getInt("APP_BUILD_VERSION_CODE", 0)) {
            // Configuration for this build is already done, so the flow moves on to the overlay
            // permission.
            overlayPermission();
        } else {
            // Otherwise the service runs, and the registered receiver calls back here after a
            // successful broadcast.
            configSistema();
        }
    }

    /////////////////////////////////////////////////////////////////////////
    private void checkUpdateError() {
        // A failed or timed-out version check does not block startup; it continues and only warns
        // with a toast.
        versionOk();
        Toast.makeText(getApplicationContext(), R.string.msg_update_message_verify, Toast.LENGTH_LONG).show();
    }

    /////////////////////////////////////////////////////////////////////////
    private void releaseTimeoutHandler() {
        // Called from both database callbacks and from onDestroy; nulling the handler makes every
        // call after the first do nothing.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(runnableTimeout);
            timeoutHandler = null;
        }
    }

    /////////////////////////////////////////////////////////////////////////
    private void removeDatabaseListener() {
        if (appRef != null) {
            // Detaching stops a pending single-value read from calling back; the flag is cleared
            // either way, even when no read was started.
            appRef.removeEventListener(checkUpdateValueEventListener);
        }
        isListeningCheckUpdateValueEventListener = false;
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    /////////////////////////////////////////////////////////////////////////
    //DISPLAY
    private void exibirErro(String msg, View.OnClickListener btnClickListener) {
        textView.setText(msg);
        textView.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
        // Replaces any earlier listener, so the button always re-runs the step that failed most
        // recently.
        button.setOnClickListener(btnClickListener);
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    private void splashGif() {
        // A resource id of 0 or less turns the animation off; a positive loop count limits the
        // repeats, otherwise the target's single-argument constructor is used.
        if (AppConfig.Defaults.SPLASH_GIF_RES > 0) {
            GifDrawableImageViewTarget imageViewTarget;
            if (AppConfig.Defaults.SPLASH_GIF_LOOP_COUNT > 0) {
                imageViewTarget = new GifDrawableImageViewTarget(imageView, AppConfig.Defaults.SPLASH_GIF_LOOP_COUNT);
            } else {
                imageViewTarget = new GifDrawableImageViewTarget(imageView);
            }
            Glide.with(activity)
                    .load(AppConfig.Defaults.SPLASH_GIF_RES)
                    .into(imageViewTarget);
        }
    }

    /////////////////////////////////////////////////////////////////////////
    private void startActivityTime(final Intent intent) {
        resetErrorViews();

        // Keeps the splash on screen for SPLASH_MINIMUM_DISPLAY_LENGTH milliseconds; a value of 0
        // or less opens the next screen at once and finishes this one.
        if (AppConfig.Defaults.SPLASH_MINIMUM_DISPLAY_LENGTH > 0) {
            runnableSplash = new RunnableSplash(intent);
            splashHandler = new Handler();
            splashHandler.postDelayed(runnableSplash, AppConfig.Defaults.SPLASH_MINIMUM_DISPLAY_LENGTH);
        } else {
            startActivity(intent);
            finish();
        }

    }

    /////////////////////////////////////////////////////////////////////////
    private void releaseSplashHandler() {
        if (splashHandler != null) {
            // Cancels a navigation that has not run yet, so a destroyed splash does not open the
            // next screen.
            splashHandler.removeCallbacks(runnableSplash);
            splashHandler = null;
        }
    }

    /////////////////////////////////////////////////////////////////////////
    private void unregisterConfigSistemaReceiver() {
        // Called both after a successful broadcast and from onDestroy, including when the receiver
        // was never registered.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mConfigSistemaReceiver);
    }

    /////////////////////////////////////////////////////////////////////////
    private void resetErrorViews() {
        textView.setText(null);
        textView.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
        button.setOnClickListener(null);
    }

    /////////////////////////////////////////////////////////////////////////
    //PERMISSION - OVERLAY
    private void overlayPermission() {
        resetErrorViews();

        // The dialog appears only when the overlay check is enabled and the app cannot yet draw
        // overlays; otherwise the flow skips ahead to location permissions.
        if (AppUtil.isSystemAlertWindowEnabled(activity) && ! AppUtil.canDrawOverlays(activity)) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.msg_dialog_overlay_permission)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_overlay_permission, (dialogInterface, i) -> {
                        try {
                            //Open the overlay permission settings page for this app
                            final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            // The result returns in onActivityResult under
                            // ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE; if the settings
                            // screen cannot be opened, the overlay step is skipped.
                            startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            appPermissions();
                        }
                    })
                    .show();
        } else {
            appPermissions();
        }
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels what could still call back into this screen: the delayed navigation, the
        // database timeout and listener, the config receiver, and pending Volley requests matched
        // by TAG and "FCM_ATUALIZAR".
        releaseSplashHandler();
        releaseTimeoutHandler();
        removeDatabaseListener();
        unregisterConfigSistemaReceiver();
        VolleyController.getInstance(getApplicationContext()).cancelRequest(TAG, "FCM_ATUALIZAR");
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PermissionUtil.validate, called by appPermissionsLocation, requests the missing
        // permissions with this code.
        if (requestCode == PermissionUtil.REQUEST_CODE) {
            // Everything requested was granted, so the flow goes on to the background step, which
            // on R and above may make a request of its own.
            if (PermissionUtil.checkRequestPermissionsResult(permissions, grantResults)) {
                appPermissionsLocationBackground(false);
            } else {
                // Picks which denial to report: background location wins and stops the loop,
                // otherwise the last fine-location entry is used. Example: permissions [FINE,
                // BACKGROUND] with results [granted, denied] gives pos 1 and the background
                // message. An empty result from an interrupted request leaves pos at -1, so no
                // error is shown.
                int pos = -1;
                boolean background_location = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                        pos = i;
                        background_location = true;
                        break;
                    }
                    if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        pos = i;
                    }
                }
                if (pos >= 0 && grantResults[pos] != PackageManager.PERMISSION_GRANTED) {
                    // No rationale after a denial means the system prompt may not be shown again,
                    // so the retry button opens the app settings instead of asking again.
                    final boolean openSettings = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[pos]);
                    exibirErro(getString((background_location ? R.string.msg_permissao_background_location : R.string.msg_permissao_app_aceitar)), (v) -> {
                        appPermissionsLocation(openSettings);
                    });
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            // Before M there is no runtime overlay permission, so the flow continues; on M and
            // later a permission that is still missing shows a retry that repeats the overlay
            // step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                exibirErro(getString(R.string.msg_permissao_app_aceitar), (v) -> {
                    overlayPermission();
                });
            } else {
                appPermissions();
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    /**
     * Handler: Navigate to the next screen after the minimum splash display length
     */
    private class RunnableSplash implements Runnable {
        /**
         * Screen to open once the minimum display time has passed.
         */
        private Intent mIntent;

        RunnableSplash(Intent i) {
            this.mIntent = i;
        }

        @Override
        public void run() {
            // Opens the next screen and finishes the splash so Back does not return here.
            SplashActivity.this.startActivity(mIntent);
            SplashActivity.this.finish();
        }
    }

}
