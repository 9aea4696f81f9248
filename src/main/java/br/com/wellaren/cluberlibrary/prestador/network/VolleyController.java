package br.com.wellaren.cluberlibrary.prestador.network;

import android.content.Context;
import android.text.TextUtils;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.util.CryptoSecurity;
import br.com.wellaren.cluberlibrary.prestador.util.LogUtil;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton wrapper around one Volley RequestQueue; every request builds its URL here, may fall
 * back once to the backup server, and is tagged as "tagBase_tagSub" so it can be cancelled later.
 */
public class VolleyController {
    private static final String TAG = VolleyController.class.getSimpleName();

    private static VolleyController mInstance;

    private Context mContext;

    private RequestQueue mRequestQueue;

    private VolleyController(Context context) {
        mContext = context;
        mRequestQueue = getRequestQueue();
    }

    /**
     * The first caller's application context is the one kept; later calls ignore their argument
     * and get the same instance.
     */
    public static synchronized VolleyController getInstance(Context context) {
        if (mInstance == null) mInstance = new VolleyController(context.getApplicationContext());

        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // getApplicationContext() is only useful in case some request detach the activity context.
            mRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue (Request<T> req) {
        getRequestQueue().add(req);
    }

    /**
     * With a query string, each "k=v" value is encrypted and URL-encoded, e.g. "a/b?x=5&y" becomes
     * "a/b?x=<enc(5)>&y". Without one, a numeric last path segment is moved into a query, e.g.
     * "a/b/42" becomes "a/b?id=<enc(42)>".
     */
    private String urlEncryptParams (String url) {
        int beginIndex = -1;
        String query;

        // Encriptar os parâmetros da url.
        if ((beginIndex = url.indexOf("?")) >= 0) {
            query = url.substring(beginIndex).replace("?", "");
            String[] split = query.split("&");
            query = "";
            for (int i = 0; i < split.length; i++) {
                String param = split[i];
                // A pair without exactly one "=" (such as "y", or "k=a=b") is copied unchanged.
                String[] keyValue = param.split("=");
                query += (i == 0 ? "" : "&");

                if (keyValue.length == 2) {
                    String value = keyValue[1] == null ? "" : keyValue[1];

                    try {
                        value = URLEncoder.encode(CryptoSecurity.serverEncrypt(value), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    query += keyValue[0] + "=" + value;
                } else {
                    query += param;
                }
            }

            if (!TextUtils.isEmpty(query)) {
                // This is a String.replace on the whole URL, so every occurrence of the old query
                // text is swapped, not only the part after "?".
                url = url.replace(url.substring(beginIndex).replace("?", ""), query);
            }
        } else {
            // Considerar que o id passado seja o ultimo item do caminho
            beginIndex = url.lastIndexOf("/");
            if (beginIndex >= 0) {
                String idString = url.substring(beginIndex).replace("/", "");
                // Only all-digit segments are rewritten, so a path ending in a word keeps its
                // shape; a URL ending in "/" gives an empty segment, which is not rewritten.
                if (StringUtils.isNumeric(idString)) {
                    try {
                        idString = URLEncoder.encode(CryptoSecurity.serverEncrypt(idString), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    url = url.substring(0, beginIndex) + "?id=" + idString;
                }
            }
        }

        return url;
    }

    /**
     * Appends params as a query, after "&" when the URL already has one. A null value is sent as
     * an empty string.
     */
    private String urlGetParams (String url, final Map<String, String> params, boolean encrypt) {
        String value;
        boolean first = !url.contains("?");
        for (Map.Entry<String, String> param : params.entrySet()) {
            try {
                // A chamada request.getBody() não tem efeito par as requisições GET pois o volley apenas
                // valida o método. Portango deve se tratar manualmente no caso de um get
                value = param.getValue() == null ? "" : URLEncoder.encode(encrypt ? CryptoSecurity.serverEncrypt(param.getValue()) : param.getValue(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If encoding fails, the raw value is appended unencrypted.
                value = param.getValue();
            }

            url += (first ? "?" : "&") + param.getKey() + "=" + value;
            first = false;
        }

        return url;
    }

    /**
     * Requests to the configured webservices URL are refused when that URL contains "suspenso".
     */
    private static boolean isWebApiOff (String url) {
        final String serverUrl = AppConfig.Defaults.getServerUrlWebservices();
        if (url.contains (serverUrl) && serverUrl.contains("suspenso")) {
            LogUtil.d(TAG, "isWebApiOff: Cancelar o request.");
            return true;
        }
        return false;
    }

    /**
     * Returns null only when both parts are empty. With one part null it gives e.g. "null_abc" or
     * "base_null".
     */
    private String mountTag (final String tagBase, final String tagSub) {
        return TextUtils.isEmpty(tagBase) && TextUtils.isEmpty(tagSub) ? null : tagBase + "_" + tagSub;
    }

    /**
     * Never returns null: an unparseable payload becomes a blank ErrorMessage, which callers treat
     * as an "empty" error and use to trigger the backup fallback.
     */
    private ErrorMessage getErrorMessage (String jsonString) {
        ErrorMessage msg = null;
        try {
            msg = ErrorMessage.parseJSON(getJSONErrorMessage(jsonString));
        } catch (Exception e) {
            e.printStackTrace();
            msg = new ErrorMessage();
        }
        return msg;
    }

    private JSONObject getJSONErrorMessage (String jsonString) throws JSONException {
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            // A non-JSON error body such as an HTML page or null is replaced by a code-0 empty
            // message, so it looks like a server-down case.
            jsonObject = ErrorMessage.getJSON(0, "");
        }

        return jsonObject;
    }

    /**
     * An exception thrown inside the caller's onSuccess is turned into one onError call; a null
     * callback only logs.
     */
    private void callOnSuccess (VolleyCallback callback, JSONObject jsonObject) {
        try {
            callback.onSuccess(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            callOnError(callback, new ErrorMessage());
        } catch (NullPointerException e) {
            // Ocorre quando o callback não é declarado, ou quando o onSuccess falha
            e.printStackTrace();
            if (callback != null) callOnError(callback, new ErrorMessage());
        }
    }

    private void callOnError (VolleyCallback callback, ErrorMessage errorMessage) {
        try {
            callback.onError(errorMessage);
        } catch (NullPointerException e) {
            // Ocorre quando o callback não é declarado
            e.printStackTrace();
        }
    }

    private void callOnSuccess (VolleyCallbackParams callback, JSONObject jsonObject, Map<String, Object> params) {
        try {
            callback.onSuccess(jsonObject, params);
        } catch (JSONException e) {
            e.printStackTrace();
            callOnError(callback, new ErrorMessage(), params);
        } catch (NullPointerException e) {
            // Ocorre quando o callback não é declarado, ou quando o onSuccess falha
            e.printStackTrace();
            if (callback != null) callOnError(callback, new ErrorMessage(), params);
        }
    }

    private void callOnError (VolleyCallbackParams callback, ErrorMessage errorMessage, Map<String, Object> params) {
        try {
            callback.onError(errorMessage, params);
        } catch (NullPointerException e) {
            // Ocorre quando o callback não é declarado
            e.printStackTrace();
        }
    }

    public void makeRequest (final int method, final String url, final Map<String, String> params, final VolleyCallback callback) {
        makeRequest (method, url, params, callback, null, null);
    }

    public void makeRequest (final int method, final String url, final Map<String, String> params, final VolleyCallback callback, final String tag) {
        // Here the given tag is the tagSub, so the request is tagged "null_<tag>", which matches
        // cancelRequest(String).
        makeRequest (method, url, params, callback, null, tag, true, false);
    }

    public void makeRequest (final int method, final String url, final Map<String, String> params,
                             final VolleyCallback callback, final String tagBase, final String tagSub) {
        makeRequest (method, url, params, callback, tagBase, tagSub, true, false);
    }

    /**
     * Flow: refuse when suspended, optionally encrypt the URL, add GET params to the query, send
     * the request, and on an empty error retry once against the backup server.
     */
    public void makeRequest (final int method, final String url, final Map<String, String> params,
                             final VolleyCallback callback, final String tagBase, final String tagSub,
                             final boolean encodeParams, final boolean backup) {
        if (isWebApiOff(url)) {
            callOnError (callback, new ErrorMessage());
            return;
        }

        String urlParsed = url;
        if (encodeParams) {
            // Encriptar os parâmetros da url do método GET.
            urlParsed = urlEncryptParams (url);
        }

        // A chamada request.getBody() não tem efeito par as requisições GET pois o volley apenas
        // valida o método. Portango deve se tratar manualmente no caso de um get
        if (method == Request.Method.GET) {
            urlParsed = urlGetParams (urlParsed, params, encodeParams);
        }

        // encodeParams is passed as the request's authenticate flag, so it also controls Basic
        // auth, body encryption and response decryption.
        VolleyHttpRequest request = new VolleyHttpRequest (method, urlParsed, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callOnSuccess(callback, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse (VolleyError error) {
                ErrorMessage errorMessage = getErrorMessage (error.getMessage());

                // fallback (server-down): caso o servidor pare de funcionar automaticamente
                // a chamada será direcionada para o servidor de backup.
                // TODO Não implementado um sistema confiável para detectar quando o server-down
                // e retornar para usar o server-up
                if (errorMessage.isEmptyError()
                        && !backup
                        && url.contains (AppConfig.Defaults.getServerUrlWebservices())) {
                    LogUtil.d(TAG, "makeRequest: BACKUP");
                    String urlBackup = url.replace(AppConfig.Defaults.getServerUrlWebservices(), AppConfig.Defaults.SERVER_URL_WEBSERVICES_BACKUP);

                    makeRequest (method, urlBackup, params, callback, tagBase, tagSub, encodeParams, true);
                } else {
                    callOnError (callback, errorMessage);
                }
            }
        }, encodeParams);
        request.setTag (mountTag (tagBase, tagSub));
        addToRequestQueue (request);

        LogUtil.v(TAG, "Request: " + method + " | " + request.getTag() + " | " + urlParsed);
    }
    
    // Parâmetro VolleyCallbackParams onSuccess e onError e array de parâmetros Map<String, Object>
    public void makeRequest (final int method, final String url, final Map<String, String> params, final VolleyCallbackParams callback, final Map<String, Object> callbackParams, final String tagExtra) {
        // Passes null as tagBase, so the tag is "null_<tagExtra>".
        makeRequest (method, url, params, callback, callbackParams, null, tagExtra, true, false);
    }

    public void makeRequest (final int method, final String url, final Map<String, String> params,
                             final VolleyCallbackParams callback, final Map<String, Object> callbackParams,
                             final String tagBase, final String tagExtra) {
        makeRequest (method, url, params, callback, callbackParams, tagBase, tagExtra, true, false);
    }

    public void makeRequest (final int method, final String url, final Map<String, String> params,
                             final VolleyCallbackParams callback, final Map<String, Object> callbackParams,
                             final String tagBase, final String tagExtra, final boolean encodeParams,
                             final boolean backup) {
        if (isWebApiOff(url)) {
            callOnError (callback, new ErrorMessage(), callbackParams);
            return;
        }

        String urlParsed = url;
        if (encodeParams) {
            // Encriptar os parâmetros da url do método GET.
            urlParsed = urlEncryptParams (url);
        }

        // A chamada request.getBody() não tem efeito par as requisições GET pois o volley apenas
        // valida o método. Portango deve se tratar manualmente no caso de um get
        if (method == Request.Method.GET) {
            urlParsed = urlGetParams (urlParsed, params, encodeParams);
        }

        VolleyHttpRequest request = new VolleyHttpRequest(method, urlParsed, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callOnSuccess(callback, response, callbackParams);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse (VolleyError error) {
                ErrorMessage errorMessage = getErrorMessage (error.getMessage());

                // fallback (server-down): caso o servidor pare de funcionar automaticamente
                // a chamada será direcionada para o servidor de backup.
                // TODO Não implementado um sistema confiável para detectar quando o server-down
                // e retornar para usar o server-up
                if (errorMessage.isEmptyError()
                        && !backup
                        && url.contains (AppConfig.Defaults.getServerUrlWebservices())) {
                    LogUtil.d(TAG, "makeRequest: BACKUP");
                    String urlBackup = url.replace(AppConfig.Defaults.getServerUrlWebservices(), AppConfig.Defaults.SERVER_URL_WEBSERVICES_BACKUP);

                    makeRequest (method, urlBackup, params, callback, callbackParams, tagBase, tagExtra, encodeParams, true);
                } else {
                    callOnError (callback, errorMessage, callbackParams);
                }
            }
        }, encodeParams);
        request.setTag (mountTag (tagBase, tagExtra));
        addToRequestQueue (request);
        LogUtil.v(TAG, "Request: " + method + " | " + request.getTag() + " | " + urlParsed);
    }

    /**
     * A single tag is matched as "null_<tag>", the same form built by the one-tag makeRequest
     * overloads.
     */
    public void cancelRequest (final String requestTag) {
        cancelRequest(null, requestTag);
    }

    // Cancela um ou mais requests pelo tag
    public void cancelRequest (final String tagBase, final String... requestTags) {
        for (String tagExtra : requestTags) {
            cancelAll (mountTag (tagBase, tagExtra));
        }
        LogUtil.v(TAG, "Cancel Request: " + tagBase + " " + Arrays.toString(requestTags));
    }

    private void cancelAll (final Object tag) {
        if (tag == null) {
            // Cannot happen through mountTag with a non-null requestTags element, because at least
            // one side is then non-empty.
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }

        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // do I have to cancel this?
                return request.getTag() != null && request.getTag().equals(tag);
            }
        });
    }

    /**
     * Blocks the calling thread until the response arrives, so it must not be called on the main
     * thread, which is where Volley delivers the result to the future.
     */
    public JSONObject synchronousRequest (final int method, final String url, final Map<String, String> params, final String tagBase, final String tagSub) {
        return synchronousRequest (method, url, params, tagBase, tagSub, true, false);
    }

    public JSONObject synchronousRequest (final int method, final String url, final Map<String, String> params, final String tagBase, final String tagSub, final boolean encodeParams) {
        return synchronousRequest (method, url, params, tagBase, tagSub, encodeParams, false);
    }

    public JSONObject synchronousRequest (final int method, final String url, final Map<String, String> params,
                                          final String tagBase, final String tagSub, final boolean encodeParams,
                                          final boolean backup) {
        if (isWebApiOff(url)) {
            // Returns null both when the API is suspended and on interruption or any failure that
            // isn't a VolleyError; a server error comes back as its JSON body instead.
            return null;
        }

        String urlParsed = url;
        if (encodeParams) {
            // Encriptar os parâmetros da url do método GET.
            urlParsed = urlEncryptParams (url);
        }

        // A chamada request.getBody() não tem efeito par as requisições GET pois o volley apenas
        // valida o método. Portango deve se tratar manualmente no caso de um get
        if (method == Request.Method.GET) {
            urlParsed = urlGetParams (urlParsed, params, encodeParams);
        }

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        VolleyHttpRequest request = new VolleyHttpRequest(method, urlParsed, params, future, future, encodeParams);
        request.setTag (mountTag (tagBase, tagSub));
        addToRequestQueue(request);

        LogUtil.v(TAG, "Request (Sync): " + method + " | " + request.getTag() + " | " + urlParsed);

        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            if (e instanceof InterruptedException) {
                // Keeps the interrupt for the worker's caller to see.
                Thread.currentThread().interrupt();
            }
            if (e.getCause() instanceof VolleyError) {
                try {
                    VolleyError volleyError = (VolleyError)e.getCause();
                    ErrorMessage errorMessage = getErrorMessage (volleyError.getMessage());

                    // fallback (server-down): caso o servidor pare de funcionar automaticamente
                    // a chamada será direcionada para o servidor de backup.
                    // TODO Não implementado um sistema confiável para detectar quando o server-down
                    // e retornar para usar o server-up
                    if (errorMessage.isEmptyError()
                            && !backup
                            && url.contains (AppConfig.Defaults.getServerUrlWebservices())) {
                        LogUtil.d(TAG, "synchronousRequest: BACKUP");
                        String urlBackup = url.replace(AppConfig.Defaults.getServerUrlWebservices(), AppConfig.Defaults.SERVER_URL_WEBSERVICES_BACKUP);
                        return synchronousRequest (method, urlBackup, params, tagBase, tagSub, encodeParams, true);
                    } else {
                        // On a non-empty error the server's error JSON is returned as if it were a
                        // normal result, so callers must check its content.
                        return getJSONErrorMessage(volleyError.getMessage());
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            return null;
        }
    }
}
