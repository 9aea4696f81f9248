/*
 * Drives ConfigActivity's preference screen under Robolectric. open() builds the activity and
 * fetches the PreferenceFragment placed in android.R.id.content; click() performs a row click on
 * the fragment's ListView and idles the main looper so that dialogs and posted work run before the
 * assertions. listen() records local broadcast actions in received, which the tests read by index.
 * Each test seeds shared preferences before opening the screen, acts through the list or its
 * dialogs, then checks preferences, started activities and broadcasts.
 */
package br.com.wellaren.cluberlibrary.prestador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.util.CryptoSecurity;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    private final SharedPreferences prefs = SharedPreferencesUtil.getAppSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Filled only by receivers registered through listen(), in arrival order.
     */
    private final List<String> received = new ArrayList<>();
    private ConfigActivity activity;

    private PreferenceFragment open() {
        activity = Robolectric.setupActivity(ConfigActivity.class);
        // The cast assumes a PreferenceFragment sits in android.R.id.content; anything else there
        // throws ClassCastException.
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Clicks the preference's row in the screen's list, as a touch does. */
    private Preference click(PreferenceFragment fragment, int keyId) {
        Preference preference = fragment.findPreference(activity.getString(keyId));
        ListView list = fragment.getView().findViewById(android.R.id.list);
        // Matches rows by identity with the Preference object; a preference not shown in the list
        // is never clicked, but it is still returned.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) list.performItemClick(null, i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return preference;
    }

    /**
     * Registers on LocalBroadcastManager, so only broadcasts sent through it in this process are
     * recorded; the receiver is never unregistered.
     */
    private void listen(String action) {
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter(action));
    }

    @Test
    public void confirmedDeletionLogsOutAndOpensTheDeletionPage() {
        // User 42 and an admin base URL; both feed the deletion page address checked below.
        prefs.edit().putLong("USUARIO_ID", 42L).putString("ADM_URL", "https://adm.local.test").commit();
        PreferenceFragment fragment = open();
        listen("ACTION_LOGOUT");

        click(fragment, R.string.pref_excluir_cadastro_key);
        // Accepts the confirmation dialog that the deletion row opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(prefs.contains("USUARIO_ID"));
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), page.intent.getComponent().getClassName());
        // The address is ADM_URL + "/excluir-cadastro/2/" + the URI-encoded CryptoSecurity.encrypt
        // of the user ID as text, here "42".
        assertEquals("https://adm.local.test/excluir-cadastro/2/" + Uri.encode(CryptoSecurity.encrypt("42")),
                page.intent.getStringExtra(WebViewActivity.EXTRA_URL));

        // The deletion page returns RESULT_CANCELED, and the logout broadcast must have gone out
        // once the looper has run after that result.
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ACTION_LOGOUT", received.get(0));
    }

    @Test
    public void askingForTheMapAppDisablesTheFixedChoice() {
        // With the map app fixed rather than asked for, the fixed map-app preference starts
        // enabled.
        prefs.edit().putBoolean("APP_MAPA_SELECIONAR", false).commit();
        PreferenceFragment fragment = open();
        Preference appMapa = fragment.findPreference(activity.getString(R.string.pref_app_mapa_key));
        assertTrue(appMapa.isEnabled());

        click(fragment, R.string.pref_app_mapa_selecionar_key);

        assertTrue(prefs.getBoolean("APP_MAPA_SELECIONAR", false));
        // Turning APP_MAPA_SELECIONAR on both stores true and disables the fixed map-app
        // preference.
        assertFalse(appMapa.isEnabled());
    }

    @Test
    public void mapStyleChangeReachesLocalReceivers() {
        PreferenceFragment fragment = open();
        listen("ACTION_MAPS_STYLE");

        click(fragment, R.string.pref_maps_style_key);
        // Picks the second entry (position 1) of the style list, which is stored as "2".
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2", prefs.getString("MAPS_STYLE", null));
        assertEquals("ACTION_MAPS_STYLE", received.get(0));
    }

    @Test
    public void xiaomiWithMagneticSensorGetsTheExtraSupportEntries() {
        // The Xiaomi manufacturer and a magnetic-field sensor are both set before open(), so the
        // screen is built with them.
        ShadowBuild.setManufacturer("Xiaomi");
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        PreferenceCategory suporte = (PreferenceCategory) open().findPreference(activity.getString(R.string.pref_category_suporte_key));

        // The two extra entries sit at the end of the support category: the second-to-last opens
        // WebViewActivity with ACTION_XIAOMI, and the last opens CalibrarGpsActivity.
        Intent xiaomi = suporte.getPreference(suporte.getPreferenceCount() - 2).getIntent();
        assertEquals(WebViewActivity.ACTION_XIAOMI, xiaomi.getIntExtra(WebViewActivity.EXTRA_ACTION, 0));
        assertEquals(CalibrarGpsActivity.class.getName(),
                suporte.getPreference(suporte.getPreferenceCount() - 1).getIntent().getComponent().getClassName());
    }
}
