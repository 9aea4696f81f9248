/*
 * Fetches the app's system configuration from the webservice, saves it, and reports the result to
 * in-process listeners with a local ACTION_CONFIG_SISTEMA broadcast carrying EXTRA_OK.
 * onHandleIntent loads preferences and resets the attempt counter before consultarConfigSistema
 * sends the GET request. The callback either decodes and saves the configuration, or calls
 * consultarConfigSistema again until TENTATIVAS_QTDE attempts have failed and then broadcasts
 * failure.
 */
package br.com.wellaren.cluberlibrary.prestador.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.classe.ConfigSistema;
import br.com.wellaren.cluberlibrary.prestador.network.ErrorMessage;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyCallback;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyController;
import br.com.wellaren.cluberlibrary.prestador.util.LogUtil;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigSistemaService extends IntentService {

    private static final String TAG = ConfigSistemaService.class.getSimpleName();
    /**
     * Attempts run with mTentativa 1 through 10, so the tenth error raises it to 11 and triggers
     * the failure broadcast instead of an eleventh request.
     */
    private static final int TENTATIVAS_QTDE = 10;
    public static final String EXTRA_OK = "EXTRA_OK";

    /**
     * Assigned in onHandleIntent before the first request; consultarConfigSistema reads it on
     * every attempt, retries included.
     */
    private SharedPreferences preferences;
    private int mTentativa = 1;

    public ConfigSistemaService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        preferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());

        mTentativa = 1;
        consultarConfigSistema();
    }

    private void consultarConfigSistema() {
        // A URL stored under WEBAPI_URL replaces the global webservice base when it differs; an
        // empty stored value leaves the current base unchanged.
        String urlBase = preferences.getString("WEBAPI_URL", AppConfig.Defaults.getServerUrlWebservices());
        if (!TextUtils.isEmpty(urlBase)) {
            if (!urlBase.equals(AppConfig.Defaults.getServerUrlWebservices())) {
                AppConfig.Defaults.setServerUrlWebservices(urlBase);
            }
        }
        // The endpoint is appended to whatever base is current after the override check above.
        String url = AppConfig.Defaults.getServerUrlWebservices() + "ConfigSistema/ConfigApp";
        HashMap<String, String> params = new HashMap<>();
        VolleyController.getInstance(getApplicationContext()).makeRequest(Request.Method.GET, url, params,
                configSistemaVolleyCallback, TAG, "CONFIG_SISTEMA_CONSULTAR");
    }


    private VolleyCallback configSistemaVolleyCallback = new VolleyCallback() {
        @Override
        public void onSuccess(JSONObject result) throws JSONException {
            // The configuration arrives as a JSON string nested in the response; getString throws
            // JSONException if the field is missing, before anything is saved or broadcast.
            String jsonConfig = result.getString("ConfigSistema");
            ConfigSistema configSistema = ConfigSistema.decodeJson(jsonConfig);
            configSistema.saveConfig(getApplicationContext(), true);

            // Listeners get EXTRA_OK true only after saveConfig has run.
            Intent intent = new Intent("ACTION_CONFIG_SISTEMA");
            intent.putExtra(EXTRA_OK, true);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }

        @Override
        public void onError(ErrorMessage errorMessage) {
            LogUtil.d(TAG, "configSistemaVolleyCallback: onError: " + errorMessage);
            mTentativa++;
            if (mTentativa <= TENTATIVAS_QTDE) {
                consultarConfigSistema();
            }
            else {
                // Once the attempts are used up, listeners get EXTRA_OK false; nothing is saved,
                // so any previously saved configuration stays in place.
                Intent intent = new Intent("ACTION_CONFIG_SISTEMA");
                intent.putExtra(EXTRA_OK, false);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }
        }
    };
}
