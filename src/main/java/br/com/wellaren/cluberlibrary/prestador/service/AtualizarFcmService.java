/*
 * Sends the device's FCM token to the server for the current provider, unless the token is empty
 * or equals the one already stored. onHandleIntent reads the user id and the stored FCM_ID from
 * app preferences and the new token from the intent, then processar chooses a path. With a
 * positive user id, atualizar posts the token through VolleyController; otherwise the token is
 * only saved locally. The success callback stores the token under FCM_ID, and the error callback
 * re-posts it while mTentativa stays within TENTATIVAS_QTDE.
 */
package br.com.wellaren.cluberlibrary.prestador.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Request;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.network.ErrorMessage;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyCallbackParams;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyController;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AtualizarFcmService extends IntentService {

    private static final String TAG = AtualizarFcmService.class.getSimpleName();
    /**
     * mTentativa is 1 for the first request and is raised before each retry check, so an intent
     * sends at most 5 requests: the first plus four retries.
     */
    private static final int TENTATIVAS_QTDE = 5;
    public static final String EXTRA_TOKEN = "EXTRA_TOKEN";

    /**
     * Shared by onHandleIntent and the error callback; it is reset for each intent so earlier
     * failures don't use up a new intent's attempts.
     */
    private int mTentativa = 1;
    /**
     * Kept in a field because the error callback reuses it when it retries.
     */
    private long usuarioId;
    private String token;

    public AtualizarFcmService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mTentativa = 1;
        SharedPreferences preferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());
        // The default of 0 means no logged-in user, which sends processar down the local-only
        // branch.
        usuarioId = preferences.getLong("USUARIO_ID", 0);
        String fcmIdAntigo = preferences.getString("FCM_ID", null);

        token = null;
        // Any exception here leaves token null, which processar treats as empty and returns
        // without doing anything.
        try {
            token = intent.getStringExtra(EXTRA_TOKEN);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        processar(usuarioId, token, fcmIdAntigo);
    }

    private void processar(long usuarioId, String fcmId, String fcmIdAntigo) {
        if (TextUtils.isEmpty(fcmId)) {
            return;
        }
        // For example, stored "abc" and new "abc" means no request and no write; a null stored
        // value never stops the update.
        if (fcmIdAntigo != null && fcmIdAntigo.equals(fcmId)) {
            return;
        }

        if (usuarioId > 0) {
            atualizar(usuarioId, fcmId);
        } else {
            // Writes the token field, which holds the same value as fcmId on this path.
            SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext()).edit().putString("FCM_ID", token).apply();
        }
    }

    private void atualizar(long usuarioId, String fcmId) {
        // The user id goes in the query string, while the token and platform "A" go in the POST
        // parameters.
        String url = AppConfig.Defaults.getServerUrlWebservices() + "Prestador/AtualizarFcm?prestadorID=" + usuarioId;

        Map<String, String> params = new HashMap<>();
        params.put("fcmId", fcmId);
        params.put("plataforma", "A");

        Map<String, Object> cbParams = new HashMap<>();
        // The token travels with the request so each callback knows which token its response
        // belongs to.
        cbParams.put("fcmId", fcmId);

        VolleyController.getInstance(getApplicationContext()).makeRequest(Request.Method.POST,
                url, params, atualizarFCMCallbackParams, cbParams, TAG, "FCM_ATUALIZAR");
    }

    private VolleyCallbackParams atualizarFCMCallbackParams = new VolleyCallbackParams() {
        @Override
        public void onSuccess(JSONObject response, Map<String, Object> callbackParams) throws JSONException {
            String fcmId = (String) callbackParams.get("fcmId");
            // The token is stored only after the server accepts it, so a failed registration
            // leaves FCM_ID as it was and a later intent with the same token tries again.
            SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext()).edit().putString("FCM_ID", fcmId).apply();
        }

        @Override
        public void onError(ErrorMessage errorMessage, Map<String, Object> callbackParams) {
            mTentativa++;
            if (mTentativa <= TENTATIVAS_QTDE) {
                // Retries send the token of the failed request, from the callback parameters.
                atualizar(usuarioId, (String) callbackParams.get("fcmId"));
            }
        }
    };
}
