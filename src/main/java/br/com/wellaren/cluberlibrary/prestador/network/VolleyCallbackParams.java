package br.com.wellaren.cluberlibrary.prestador.network;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Same as {@link VolleyCallback}, with the caller's own values handed back unchanged.
 */
public interface VolleyCallbackParams {

    /**
     * Per-request values arrive with both outcomes, so they need not be kept in fields.
     */
    void onSuccess(JSONObject result, Map<String, Object> callbackParams) throws JSONException;

    void onError(ErrorMessage errorMessage, Map<String, Object> callbackParams);
}
