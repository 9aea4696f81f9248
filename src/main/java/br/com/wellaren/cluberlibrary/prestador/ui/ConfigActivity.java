/*
 * Settings screen for the service-provider app. The activity hosts a preference fragment built
 * from an XML resource, and each entry's listener does one of three things: broadcasts a local
 * intent for other components to react to, opens a web page, or starts another screen. Some
 * entries are added or removed at runtime, based on a stored flag, the device maker check and
 * whether a magnetic sensor exists. Account deletion is a chain: a confirmation dialog, logout, a
 * web view opened for a result, and finally this activity's onActivityResult broadcasting a logout
 * action.
 */
package br.com.wellaren.cluberlibrary.prestador.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.wellaren.cluberlibrary.prestador.AppCompatPreferenceActivity;
import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.Prestador;
import br.com.wellaren.cluberlibrary.prestador.util.AppUtil;
import br.com.wellaren.cluberlibrary.prestador.util.CryptoSecurity;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;
import br.com.wellaren.cluberlibrary.prestador.util.XiaomiUtil;

public class ConfigActivity extends AppCompatPreferenceActivity {

    /**
     * Request code used both when the deletion web view is opened and when onActivityResult checks
     * the returned result, so the two must stay equal.
     */
    private static final int REQUEST_EXCLUIR_CADASTRO = 1001;

    /**
     * Set when the user confirms account deletion, for the deletion flow's calls.
     */
    private static Activity activity;

    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replacing into android.R.id.content makes the fragment fill the window, and it avoids
        // stacking a second copy on top of one the system restored.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new ConfigPreferenceFragment()).commit();

        if (getSupportActionBar() != null) {
            // Show the Up button in the action bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow behaves exactly like Back, returning to whatever screen opened this one.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for this request triggers the broadcast, including a cancelled web view,
        // because the logout already happened before the page was opened.
        if (requestCode == REQUEST_EXCLUIR_CADASTRO) {
            // Receivers registered with LocalBroadcastManager for "ACTION_LOGOUT" get a localized
            // message in "EXTRA_MESSAGE" to show the user.
            Intent intent = new Intent("ACTION_LOGOUT");
            intent.putExtra("EXTRA_MESSAGE", getString(R.string.msg_notification_usuario_logout_texto));

            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * The deletion dialog's callback stores its host activity in the outer static field, so the
     * later deletion calls have an activity to use.
     */
    public static class ConfigPreferenceFragment extends PreferenceFragment {

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The XML must be inflated first, because every findPreference call below depends on
            // it and the casts and listener calls assume a non-null result.
            addPreferencesFromResource(R.xml.preferences);

            // Captured as final because the share and deletion listeners read it later, when they
            // are clicked.
            final SharedPreferences sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(getActivity().getApplicationContext());

            Preference preference = findPreference(getString(R.string.pref_share_key));
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The "/2" suffix is appended to the base share URL that urlAdmin builds from
                    // the stored preferences.
                    String url = AppUtil.urlAdmin(getActivity(), sharedPreferences, R.string.url_compartilhamento_app) + "/2";
                    AppUtil.shareText(getActivity(), getString(R.string.pref_share), url);
                    return true;
                }
            });

            final ListPreference mapsStyle = (ListPreference) findPreference(getString(R.string.pref_maps_style_key));
            mapsStyle.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Returning true lets the new value be saved; the intent carries no value, so
                    // receivers have to read the preference themselves.
                    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("ACTION_MAPS_STYLE"));
                    return true;
                }
            });

            final ListPreference animationBtnOnline = (ListPreference) findPreference(getString(R.string.pref_animation_btn_online_key));
            animationBtnOnline.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("ACTION_ANIMATION_BTN_ONLINE"));
                    return true;
                }
            });

            final CheckBoxPreference iconeFlutuante = (CheckBoxPreference) findPreference(getString(R.string.pref_icone_flutuante_key));
            iconeFlutuante.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // A CheckBoxPreference passes a Boolean; true maps to the show action and
                    // false to the close action.
                    String action = (boolean) newValue ? "ACTION_FLOATING_WIDGET_SHOW" : "ACTION_FLOATING_WIDGET_CLOSE";
                    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent(action));
                    return true;
                }
            });

            // When the stored flag is false, the app-map checkbox is removed from the map category
            // and is not shown at all; AppConfig.Defaults supplies the value when nothing is
            // stored.
            Boolean abrirRotaAutomatico = SharedPreferencesUtil.getAppSharedPreferences(getActivity().getApplicationContext()).getBoolean("ABRIR_ROTA_AUTOMATICO", AppConfig.Defaults.ABRIR_ROTA_AUTOMATICO);
            if (!abrirRotaAutomatico) {
                final CheckBoxPreference appMapaApp = (CheckBoxPreference) findPreference(getString(R.string.pref_app_mapa_app_key));
                PreferenceCategory preferenceCategoryMapa = (PreferenceCategory) findPreference(getString(R.string.pref_category_mapa_key));
                preferenceCategoryMapa.removePreference(appMapaApp);
            }

            final CheckBoxPreference appMapaSelecionar = (CheckBoxPreference) findPreference(getString(R.string.pref_app_mapa_selecionar_key));
            appMapaSelecionar.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    boolean enabled = (boolean)newValue;
                    appMapaSelecionarChecked(enabled);
                    return true;
                }
            });
            // Applies the saved state once on creation, because the change listener only fires on
            // later user changes.
            appMapaSelecionarChecked(appMapaSelecionar.isChecked());

            //Caso seja Xiaomi, disponibiliza o link para mostrar as instruções específicas do aparelho
            if (XiaomiUtil.isXiaomi()) {
                // A preference created with an intent launches that intent on click, so no click
                // listener is needed; the extra tells WebViewActivity which content to show.
                Preference menuInstrucoes = new Preference(getActivity());
                menuInstrucoes.setTitle(R.string.pref_xiaomi);
                menuInstrucoes.setIntent(new Intent(getActivity(), WebViewActivity.class).putExtra(WebViewActivity.EXTRA_ACTION, WebViewActivity.ACTION_XIAOMI));

                PreferenceCategory preferenceCategorySuporte = (PreferenceCategory) findPreference(getString(R.string.pref_category_suporte_key));
                preferenceCategorySuporte.addPreference(menuInstrucoes);
            }

            // Mostra a opção de calibrar o GPS se houver sensor magnético no aparelho
            SensorManager sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            Sensor sensorMagnetico = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            // getDefaultSensor returns null on devices without a magnetometer, so the calibration
            // entry only appears when one exists.
            if (sensorMagnetico != null) {
                Preference menuCalibrarGps = new Preference(getActivity());
                menuCalibrarGps.setTitle(R.string.pref_calibrar_gps);
                menuCalibrarGps.setIntent(new Intent(getActivity(), CalibrarGpsActivity.class));

                PreferenceCategory preferenceCategorySuporte = (PreferenceCategory) findPreference(getString(R.string.pref_category_suporte_key));
                preferenceCategorySuporte.addPreference(menuCalibrarGps);
            }

            Preference politicaPrivacidade = findPreference(getString(R.string.pref_politica_privacidade_key));
            politicaPrivacidade.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Unlike the share link, this uses the urlAdmin overload that takes no
                    // SharedPreferences.
                    AppUtil.openWebView(getActivity(), AppUtil.urlAdmin(getActivity(), R.string.url_politica_privacidade));
                    return true;
                }
            });

            Preference termoUso = findPreference(getString(R.string.pref_termo_uso_key));
            termoUso.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    AppUtil.openWebView(getActivity(), AppUtil.urlAdmin(getActivity(), R.string.url_termo_uso));
                    return true;
                }
            });

            Preference excluirCadastro = findPreference(getString(R.string.pref_excluir_cadastro_key));
            excluirCadastro.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Nothing is deleted until the positive button is pressed; the negative button
                    // only closes the dialog.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity()).setMessage(R.string.pref_excluir_msg_dialog_desconectar).setPositiveButton(R.string.pref_excluir_dialog_desconectar, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity = getActivity();
                            // The id is read before Prestador.logout is called; 0 is used when no
                            // id is stored.
                            long usuarioId = sharedPreferences.getLong("USUARIO_ID", 0L);

                            Prestador.logout(activity);

                            // The id is turned into a string, encrypted and URL-encoded so that
                            // characters such as '/' or '+' cannot break the path. For example, id
                            // 42 becomes "42", which is encrypted, encoded and appended after
                            // "/2/".
                            String url = AppUtil.urlAdmin(activity, R.string.url_excluir_cadastro) + "/2/" + Uri.encode(CryptoSecurity.encrypt(String.valueOf(usuarioId)));
                            // The request code lets ConfigActivity.onActivityResult recognise when
                            // this page returns and send the logout broadcast.
                            AppUtil.openWebViewForResult(activity, url, REQUEST_EXCLUIR_CADASTRO, null);
                        }
                    }).setNegativeButton(R.string.dialog_cancelar, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialogBuilder.show();
                    return true;
                }
            });
        }

        /**
         * Keeps the two map options mutually consistent. When "select app each time" is checked
         * (enabled = true), the fixed map-app choice is disabled; unchecking it enables that
         * choice again.
         */
        private void appMapaSelecionarChecked(boolean enabled) {
            Preference appMapa = findPreference(getString(R.string.pref_app_mapa_key));
            appMapa.setEnabled(!enabled);
        }
    }
}
