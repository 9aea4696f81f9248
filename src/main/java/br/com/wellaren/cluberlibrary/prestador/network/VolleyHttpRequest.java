/*
 * Sends its params as a JSON body and turns each reply into a JSONObject, or into a VolleyError
 * whose message is the reply text. The single boolean given to either constructor switches on
 * three things together: a Basic Authorization header, encryption of a non-empty body with a
 * marker header, and decryption of replies that carry their own marker header. Volley calls
 * getHeaders and getBody when sending; it then calls parseNetworkResponse or parseNetworkError on
 * the raw reply, and deliverResponse passes successes to the listener.
 */
package br.com.wellaren.cluberlibrary.prestador.network;

import android.util.Base64;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.util.CryptoSecurity;
import br.com.wellaren.cluberlibrary.prestador.util.LogUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyHttpRequest extends Request<JSONObject> {

    private final static String TAG = VolleyHttpRequest.class.getSimpleName();

    Request.Priority mPriority;
    private Response.Listener<JSONObject> listener;
    private Map<String, String> params;
    private boolean encrypt, encryptReturn, authenticate;

    public VolleyHttpRequest(int method, String url, Map<String, String> params,
                             Response.Listener<JSONObject> responseListener,
                             Response.ErrorListener errorListener, boolean authenticate) {
        super(method, url, errorListener);
        // Each attempt times out after 60 000 ms, with one retry; with a backoff multiplier of
        // 1.0, Volley adds the current timeout to itself, so the retry waits 120 000 ms.
        setRetryPolicy(new DefaultRetryPolicy (60 * 1000, 1, 1.0f));
        this.listener = responseListener;
        this.params = params;
        this.authenticate = authenticate;
        // In both constructors encrypt and encryptReturn always mirror authenticate, so one flag
        // controls the header, the body encryption and the reply decryption.
        this.encrypt = authenticate;
        this.encryptReturn = authenticate;
    }

    public VolleyHttpRequest(int method, String url,
                             Response.Listener<JSONObject> responseListener,
                             Response.ErrorListener errorListener, boolean authenticate) {
        super(method, url, errorListener);
        setRetryPolicy(new DefaultRetryPolicy (60 * 1000, 1, 1.0f));
        this.listener = responseListener;
        // An empty map keeps getBody and getParams working without null checks when no params are
        // given.
        this.params = new HashMap<>();
        this.authenticate = authenticate;
        this.encrypt = authenticate;
        this.encryptReturn = authenticate;
    }

    @Override
    protected Map<String,String> getParams() throws AuthFailureError {
        // Empty on the constructor without params, so getBody sends "{}".
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String,String> headers = new HashMap<>();

        if (authenticate) {
            // The credentials are joined as "user:password" and Base64-encoded with NO_WRAP, so no
            // line break ends up inside the header value.
            String creds = String.format("%s:%s", AppConfig.Defaults.SERVER_USERNAME, AppConfig.Defaults.SERVER_PASSWORD);
            String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
            headers.put("Authorization", auth);
        }

        if (encrypt) {
            headers.put("DevTheta", "true");
        }

        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Os objetos javascript estão sendo enviados como strig, se estiverem
        // sendo enviados desta forma, o objeto não virá como JSONObject ou JSONArray
        // então devem ser convertidos para o mesmo
        JSONObject jsonObjectParams = new JSONObject(params);

        // Each value is parsed first as a JSON array, then as a JSON object. For example, the
        // string "[1,2]" is sent as an array rather than as a quoted string, and a value that
        // parses as neither stays a plain string.
        for (String key : params.keySet()) {
            try {
                jsonObjectParams.put(key, new JSONArray(jsonObjectParams.getString(key)));
            }
            catch (JSONException ignore){
                try {
                    jsonObjectParams.put(key, new JSONObject(jsonObjectParams.getString(key)));
                }
                catch (JSONException ignoreObject){}
            }
        }

        String body = jsonObjectParams.toString();

        // A body with no keys is sent as plain "{}". Otherwise the whole JSON text is encrypted
        // and wrapped as a single "body" field.
        if (encrypt && jsonObjectParams.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("body", CryptoSecurity.serverEncrypt(body));

                body = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        LogUtil.v(TAG, "Params: " + body);
        return body.getBytes();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse (NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header through parseCharset, which falls
            // back to Volley's default when none is given.
            String jsonString = new String (response.data, HttpHeaderParser.parseCharset(response.headers));
            LogUtil.d(TAG, (isCanceled() ? "CANCELED | " : "") +  "Response: " + jsonString);
            jsonString = getResponseJson (response, jsonString);

            return Response.success (new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error (new ParseError (e));
        } catch (Exception e) {
            return Response.error(new NetworkError(e));
        }
    }

    @Override
    protected VolleyError parseNetworkError (VolleyError volleyError) {
        try {
            // On a timeout or a lost connection there may be no networkResponse. The null access
            // then lands in the generic catch, which returns a NetworkError.
            String jsonString = new String (volleyError.networkResponse.data, HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
            LogUtil.d(TAG, (isCanceled() ? "CANCELED | " : "") +  "Error: " + jsonString);
            jsonString = getResponseJson (volleyError.networkResponse, jsonString);

            // The reply text, decrypted if needed, travels as the error message, so callers can
            // read the server's error JSON from getMessage().
            return new VolleyError (jsonString);
        } catch (UnsupportedEncodingException e) {
            return new ParseError (e);
        } catch (Exception e) {
            return new NetworkError (e);
        }
    }

    @Override
    protected void deliverResponse (JSONObject response) {
        listener.onResponse(response);
    }

    private String getResponseJson (NetworkResponse networkResponse, String jsonString) {
        // Se o jsonString foi recebido criptografado, descriptografá-lo
        if (encryptReturn) {
            try {
                // The reply is decrypted only when the DevSigma header equals "true", ignoring
                // case. If decryption throws, the text is kept exactly as received.
                if (networkResponse.headers.containsKey("DevSigma")
                        && networkResponse.headers.get("DevSigma").equalsIgnoreCase("true")) {
                    jsonString = CryptoSecurity.serverDecryptThrows(jsonString);
                }
            } catch (Exception e) {
                // Não fazer nada, se ocorrer exceção no decrypt significa que
                // o bloco já está descriptografado
            }
        }

        return jsonString;
    }
}
