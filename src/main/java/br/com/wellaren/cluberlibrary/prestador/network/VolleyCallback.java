package br.com.wellaren.cluberlibrary.prestador.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of a VolleyController request: the (decrypted) answer or the error the server sent.
 */
public interface VolleyCallback {

    /**
     * Implementations may throw JSONException while reading the result.
     */
    void onSuccess(JSONObject result) throws JSONException;

    void onError(ErrorMessage errorMessage);
}
