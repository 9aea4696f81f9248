/*
 * Tests the start screen's paths: first start, a stored user, a required update and a failed
 * config call. setUp points the app at the test server and sets the app's build code to 2. It also
 * gives FlowRunner a remote document with that same 2, and grants location and overlay permissions
 * before each test. nextScreen waits for the splash to start its next activity and takes that
 * intent.
 */
package br.com.wellaren.cluberlibrary.prestador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.FlowRunner;
import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.service.ConfigSistemaService;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import stub.webservice.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private WebServiceStub server;
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = WebServiceStub.start();
        AppConfig.Defaults.setServerUrlWebservices(server.url());
        // Build code 2 is the value the first test expects to be saved, and the same 2 goes to
        // firebaseDocument. The required-update test passes 3 and true in their place.
        AppConfig.AppBuild.VERSION_CODE = 2;
        FlowRunner.firebaseDocument(server.url(), 2, false);
        app = RuntimeEnvironment.getApplication();
        // Fine and background location are granted, and overlay drawing allowed, before any splash
        // is created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        prefs = SharedPreferencesUtil.getAppSharedPreferences(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent nextScreen(SplashActivity splash) throws Exception {
        // Runs the flow until an activity has been started, then takes its intent off the queue.
        FlowRunner.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartSavesServerConfigAndOpensLogin() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        assertEquals(LoginActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        // The splash must call ConfigSistema/ConfigApp and save the build code and the server URL
        // it used.
        assertTrue(server.requests().contains("ConfigSistema/ConfigApp"));
        assertEquals(2, prefs.getInt("APP_BUILD_VERSION_CODE", 0));
        assertEquals(server.url(), prefs.getString("WEBAPI_URL", null));
    }

    @Test
    public void serverGpsIntervalReachesTheKeyGpsServiceBindReads() throws Exception {
        // The server's TS_GPS is changed before the splash starts, so the saved 3 can only have
        // come from the answer.
        server.data().getJSONObject("ConfigSistema").put("TS_GPS", 3);
        nextScreen(Robolectric.setupActivity(SplashActivity.class));

        // Reads the key with the app default as the fallback.
        assertEquals(3, prefs.getInt("TS_GPS_SERVIDOR", AppConfig.Defaults.TS_GPS));
    }

    @Test
    public void storedUserOpensNavigationAndSendsFcmToken() throws Exception {
        // A stored user ID together with a validated phone sends the user past login.
        prefs.edit().putLong("USUARIO_ID", 1).putBoolean("TELEFONE_VALIDO", true).commit();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        assertEquals(NavigationActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        // The FCM token request is awaited on its own, after the navigation screen is seen.
        assertTrue(FlowRunner.until(() -> server.requests().contains("Prestador/AtualizarFcm")));
    }

    @Test
    public void requiredUpdateShowsDialogAndStops() throws Exception {
        FlowRunner.firebaseDocument(server.url(), 3, true);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The result of idleUntil is not checked; if no dialog appears, the assertions below fail.
        FlowRunner.idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.msg_update_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No next screen is opened while an update is required.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Intent started;
        // Drains every started service and checks that none is ConfigSistemaService, so the flow
        // stops before loading the config.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            assertNotEquals(ConfigSistemaService.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void configErrorShowsRetryThatGoesOn() throws Exception {
        // The next ten calls to ConfigApp fail with status 503.
        server.failNext("ConfigSistema/ConfigApp", 10, 503, "{\"error\":{\"code\":503,\"message\":\"Indisponível\"}}");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        View button = splash.findViewById(R.id.splash_button);
        // Waits until the error has made the retry button visible.
        FlowRunner.until(() -> button.getVisibility() == View.VISIBLE);

        assertEquals(app.getString(R.string.msg_splash_config_sistema_erro),
                ((TextView) splash.findViewById(R.id.splash_textView)).getText().toString());
        // Tapping the button leads on to login.
        button.performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }
}
