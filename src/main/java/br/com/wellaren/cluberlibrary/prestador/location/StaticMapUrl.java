package br.com.wellaren.cluberlibrary.prestador.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.Destino;
import br.com.wellaren.cluberlibrary.prestador.classe.DestinoLista;
import br.com.wellaren.cluberlibrary.prestador.classe.Parceiro;
import br.com.wellaren.cluberlibrary.prestador.classe.Solicitacao;
import br.com.wellaren.cluberlibrary.prestador.classe.SolicitacaoLista;
import br.com.wellaren.cluberlibrary.prestador.classe.SolicitacaoPrestador;
import br.com.wellaren.cluberlibrary.prestador.util.CryptoSecurity;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds static map image urls for Google, Mapbox or Here for requests and partners. All methods
 * are static and produce strings only; nothing is fetched here.
 */
public class StaticMapUrl {

    private static final String TAG = "StaticMapUrl";

    /**
     * Uses the maps api stored in the shared preferences
     *
     * @param context                 app context
     * @param objSolicitacaoPrestador request object
     * @param width                   url image width
     * @param height                  url image height
     * @return static map image url, or null for an unknown maps api
     */
    public static String getStaticMap(final Context context, final SolicitacaoPrestador objSolicitacaoPrestador,
                                      final int width, final int height) {
        // The application context is used to read preferences, so the Context passed in is not
        // held for that purpose. The stored maps api decides the provider.
        SharedPreferences sp = SharedPreferencesUtil.getAppSharedPreferences(context.getApplicationContext());
        // The stored value is passed as mapsApi; if it is zero or less, the inner method reads the
        // same preference again and gets the same value.
        return getStaticMapInner(context, sp, objSolicitacaoPrestador, width, height, sp.getInt("STATIC_MAPS_MAPS_API", AppConfig.Defaults.STATIC_MAPS_MAPS_API));
    }

    /**
     * @param context                 app context
     * @param objSolicitacaoPrestador request object
     * @param width                   url image width
     * @param height                  url image height
     * @param mapsApi                 maps api
     * @return static map image url, or null for an unknown maps api
     */
    public static String getStaticMap(final Context context, final SolicitacaoPrestador objSolicitacaoPrestador,
                                      final int width, final int height, final int mapsApi) {
        // This overload takes an explicit mapsApi. A value of zero or less still falls back to the
        // stored preference.
        SharedPreferences sp = SharedPreferencesUtil.getAppSharedPreferences(context.getApplicationContext());
        return getStaticMapInner(context, sp, objSolicitacaoPrestador, width, height, mapsApi);
    }

    /**
     * Uses the maps api stored in the shared preferences
     *
     * @param context     app context
     * @param objParceiro partner object
     * @param width       url image width
     * @param height      url image height
     * @return static map image url, or null for an unknown maps api
     */
    public static String getStaticMap(final Context context, final Parceiro objParceiro,
                                      final int width, final int height) {
        // The application context is used for preferences. The stored maps api picks the provider.
        SharedPreferences sp = SharedPreferencesUtil.getAppSharedPreferences(context.getApplicationContext());
        return getStaticMapInner(context, sp, objParceiro, width, height, sp.getInt("STATIC_MAPS_MAPS_API", AppConfig.Defaults.STATIC_MAPS_MAPS_API));
    }

    /**
     * @param context     app context
     * @param objParceiro partner object
     * @param width       url image width
     * @param height      url image height
     * @param mapsApi     maps api
     * @return static map image url, or null for an unknown maps api
     */
    public static String getStaticMap(final Context context, final Parceiro objParceiro,
                                      final int width, final int height, final int mapsApi) {
        // An explicit mapsApi overrides the stored one unless it is zero or less.
        SharedPreferences sp = SharedPreferencesUtil.getAppSharedPreferences(context.getApplicationContext());
        return getStaticMapInner(context, sp, objParceiro, width, height, mapsApi);
    }

    /**
     * A maps api of zero or less falls back to the one stored in the shared preferences
     *
     * @param context                 app context
     * @param sp                      Shared Preferences
     * @param objSolicitacaoPrestador request object
     * @param width                   url image width
     * @param height                  url image height
     * @param mapsApi                 maps api
     * @return static map image url, or null for an unknown maps api
     */
    private static String getStaticMapInner(final Context context, final SharedPreferences sp,
                                            final SolicitacaoPrestador objSolicitacaoPrestador,
                                            final int width, final int height, final int mapsApi) {
        int mapsApiTemp = mapsApi;

        // Zero or negative means "not specified", so the stored preference is used instead. Only 1
        // (Google), 2 (Mapbox) and 3 (Here) are handled; any other value returns null.
        if (mapsApiTemp <= 0) {
            mapsApiTemp = sp.getInt("STATIC_MAPS_MAPS_API", AppConfig.Defaults.STATIC_MAPS_MAPS_API);
        }

        String result = null;

        if (mapsApiTemp == 1) {
            // Google
            String googleKey = sp.getString("GOOGLE_WEBSERVICES_API_KEY", "");
            result = getStaticMapGoogle(context, objSolicitacaoPrestador, width, height, googleKey);
        } else if (mapsApiTemp == 2) {
            // Mapbox
            String mapboxKey = sp.getString("MAPBOX_WEBSERVICES_API_KEY", "");
            result = getStaticMapMapbox(context, objSolicitacaoPrestador, width, height, mapboxKey);
        } else if (mapsApiTemp == 3) {
            // Here
            String appId = sp.getString("HERE_APP_ID", "");
            String appCode = sp.getString("HERE_APP_CODE", "");
            // If the api key is empty, the Here builder switches to app id and app code.
            String apiKey = sp.getString("HERE_WEBSERVICES_API_KEY", "");
            result = getStaticMapHere(context, objSolicitacaoPrestador, width, height, apiKey, appId, appCode);
        }

        return result;
    }

    /**
     * A maps api of zero or less falls back to the one stored in the shared preferences
     *
     * @param context     app context
     * @param sp          Shared Preferences
     * @param objParceiro partner object
     * @param width       url image width
     * @param height      url image height
     * @param mapsApi     maps api
     * @return static map image url, or null for an unknown maps api
     */
    private static String getStaticMapInner(final Context context, final SharedPreferences sp,
                                            final Parceiro objParceiro,
                                            final int width, final int height, final int mapsApi) {
        int mapsApiTemp = mapsApi;

        // A value of zero or less falls back to the stored preference. Values outside 1..3 leave
        // the result null.
        if (mapsApiTemp <= 0) {
            mapsApiTemp = sp.getInt("STATIC_MAPS_MAPS_API", AppConfig.Defaults.STATIC_MAPS_MAPS_API);
        }

        String result = null;

        if (mapsApiTemp == 1) {
            // Google
            String googleKey = sp.getString("GOOGLE_WEBSERVICES_API_KEY", "");
            result = getStaticMapGoogle(context, objParceiro, width, height, googleKey);
        } else if (mapsApiTemp == 2) {
            // Mapbox
            String mapboxKey = sp.getString("MAPBOX_WEBSERVICES_API_KEY", "");
            result = getStaticMapMapbox(context, objParceiro, width, height, mapboxKey);
        } else if (mapsApiTemp == 3) {
            // Here
            String appId = sp.getString("HERE_APP_ID", "");
            String appCode = sp.getString("HERE_APP_CODE", "");
            // An empty api key makes the Here builder use app id and app code instead.
            String apiKey = sp.getString("HERE_WEBSERVICES_API_KEY", "");
            result = getStaticMapHere(context, objParceiro, width, height, apiKey, appId, appCode);
        }

        return result;
    }

    /**
     * Points of interest are hidden (feature:poi|visibility:off)
     *
     * @param context                 app context
     * @param objSolicitacaoPrestador request object
     * @param width                   url image width
     * @param height                  url image height
     * @param key                     encrypted webservices api Key
     * @return image url for Google api
     */
    public static String getStaticMapGoogle(final Context context, final SolicitacaoPrestador objSolicitacaoPrestador,
                                            final int width, final int height, final String key) {
        // The origin comes from the wrapped request, while destinations come from the outer
        // object.
        Solicitacao objSolicitacao = objSolicitacaoPrestador.getObjSolicitacao();

        String blobUrlImages = context.getString(R.string.sa_blob_url_images);

        StringBuilder sb = new StringBuilder(context.getString(R.string.google_api_static_maps_url))
                .append("?markers=icon:")
                .append(blobUrlImages).append("PinOrigem.png%7C")
                .append(objSolicitacao.getOrigemLat()).append(",").append(objSolicitacao.getOrigemLon());

        // Each destination adds its own markers parameter with the destination pin. An empty list
        // yields a map with only the origin.
        for (Destino destinoTemp : objSolicitacaoPrestador.getLstDestino()) {
            sb.append("&markers=icon:")
                    .append(blobUrlImages).append("PinDestino.png%7C")
                    .append(destinoTemp.getLat()).append(",").append(destinoTemp.getLon());
        }
        sb.append("&style=feature:poi%7Cvisibility:off")
                .append("&size=").append(width).append("x").append(height)
                .append("&key=").append(CryptoSecurity.decrypt(key));

        return sb.toString();
    }

    /**
     * Points of interest are hidden (feature:poi|visibility:off)
     *
     * @param context        app context
     * @param objSolicitacao request list object
     * @param width          url image width
     * @param height         url image height
     * @param key            encrypted webservices api Key
     * @return image url for Google api
     */
    public static String getStaticMapGoogle(final Context context, final SolicitacaoLista objSolicitacao,
                                            final int width, final int height, final String key) {
        String blobUrlImages = context.getString(R.string.sa_blob_url_images);

        StringBuilder sb = new StringBuilder(context.getString(R.string.google_api_static_maps_url))
                .append("?markers=icon:")
                .append(blobUrlImages).append("PinOrigem.png%7C")
                .append(objSolicitacao.getOrigemLat()).append(",").append(objSolicitacao.getOrigemLon());

        for (DestinoLista destinoTemp : objSolicitacao.getLstDestino()) {
            sb.append("&markers=icon:")
                    .append(blobUrlImages).append("PinDestino.png%7C")
                    .append(destinoTemp.getLat()).append(",").append(destinoTemp.getLon());
        }
        sb.append("&style=feature:poi%7Cvisibility:off")
                .append("&size=").append(width).append("x").append(height)
                .append("&key=").append(CryptoSecurity.decrypt(key));

        return sb.toString();
    }

    /**
     * Points of interest are hidden (feature:poi|visibility:off)
     *
     * @param context     app context
     * @param objParceiro partner object
     * @param width       url image width
     * @param height      url image height
     * @param key         encrypted webservices api Key
     * @return image url for Google api
     */
    public static String getStaticMapGoogle(final Context context, final Parceiro objParceiro,
                                            final int width, final int height, final String key) {
        StringBuilder sb = new StringBuilder(context.getString(R.string.google_api_static_maps_url))
                .append("?markers=")
                .append(objParceiro.getLatitude()).append(",").append(objParceiro.getLongitude())
                .append("&style=feature:poi%7Cvisibility:off")
                .append("&size=").append(width).append("x").append(height)
                .append("&key=").append(CryptoSecurity.decrypt(key));
        return sb.toString();
    }

    /**
     * @param context                 app context
     * @param objSolicitacaoPrestador request object
     * @param width                   url image width
     * @param height                  url image height
     * @param key                     encrypted webservices api Key
     * @return image url for Mapbox api
     */
    public static String getStaticMapMapbox(final Context context, final SolicitacaoPrestador objSolicitacaoPrestador,
                                            final int width, final int height, final String key) {
        // The origin is read from the inner request; destinations are read from the outer object.
        Solicitacao objSolicitacao = objSolicitacaoPrestador.getObjSolicitacao();

        String blobUrlImages = context.getString(R.string.sa_blob_url_images);
        try {
            // Mapbox takes the overlay image url inside the path, so its slashes and colon are
            // percent-encoded. If encoding throws, the raw url is kept and the marker path may
            // break.
            blobUrlImages = URLEncoder.encode(blobUrlImages, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuilder sb = new StringBuilder(context.getString(R.string.mapbox_api_static_maps_url))
                .append("url-").append(blobUrlImages).append("PinOrigem.png")
                .append("(").append(objSolicitacao.getOrigemLon()).append(",").append(objSolicitacao.getOrigemLat()).append(")");

        for (Destino destinoTemp : objSolicitacaoPrestador.getLstDestino()) {
            // Each destination is added to the comma-separated overlay list after the origin, so
            // there is no trailing comma. For example, two destinations give origin,dest1,dest2.
            sb.append(",url-").append(blobUrlImages).append("PinDestino.png")
                    .append("(").append(destinoTemp.getLon()).append(",").append(destinoTemp.getLat()).append(")");
        }
        // "auto" lets Mapbox fit the viewport to all overlays, so no center or zoom is computed.
        sb.append("/auto/")
                .append(width).append("x").append(height)
                .append("?access_token=").append(CryptoSecurity.decrypt(key));

        return sb.toString();
    }

    /**
     * @param context        app context
     * @param objSolicitacao request list object
     * @param width          url image width
     * @param height         url image height
     * @param key            encrypted webservices api Key
     * @return image url for Mapbox api
     */
    public static String getStaticMapMapbox(final Context context, final SolicitacaoLista objSolicitacao,
                                            final int width, final int height, final String key) {
        String blobUrlImages = context.getString(R.string.sa_blob_url_images);
        try {
            // The overlay image url is percent-encoded because Mapbox takes it inside the path. If
            // encoding throws, the unencoded value is used as is.
            blobUrlImages = URLEncoder.encode(blobUrlImages, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuilder sb = new StringBuilder(context.getString(R.string.mapbox_api_static_maps_url))
                .append("url-").append(blobUrlImages).append("PinOrigem.png")
                .append("(").append(objSolicitacao.getOrigemLon()).append(",").append(objSolicitacao.getOrigemLat()).append(")");

        for (DestinoLista destinoTemp : objSolicitacao.getLstDestino()) {
            sb.append(",url-").append(blobUrlImages).append("PinDestino.png")
                    .append("(").append(destinoTemp.getLon()).append(",").append(destinoTemp.getLat()).append(")");
        }
        sb.append("/auto/")
                .append(width).append("x").append(height)
                .append("?access_token=").append(CryptoSecurity.decrypt(key));

        return sb.toString();
    }

    /**
     * @param context     app context
     * @param objParceiro partner object
     * @param width       url image width
     * @param height      url image height
     * @param key         encrypted webservices api Key
     * @return image url for Mapbox api
     */
    public static String getStaticMapMapbox(final Context context, final Parceiro objParceiro,
                                            final int width, final int height, final String key) {
        StringBuilder sb = new StringBuilder(context.getString(R.string.mapbox_api_static_maps_url))
                .append("pin-s")
                .append("(").append(objParceiro.getLongitude()).append(",").append(objParceiro.getLatitude()).append(")")
                .append("/auto/")
                .append(width).append("x").append(height)
                .append("?access_token=").append(CryptoSecurity.decrypt(key));

        return sb.toString();
    }

    /**
     * Without an api key, app id and app code are used instead
     *
     * @param context                 app context
     * @param objSolicitacaoPrestador request object
     * @param width                   url image width
     * @param height                  url image height
     * @param key                     encrypted webservices api Key
     * @param appId                   encrypted api appId
     * @param appCode                 encrypted api appCode
     * @return image url for Here api
     */
    public static String getStaticMapHere(final Context context, final SolicitacaoPrestador objSolicitacaoPrestador,
                                          final int width, final int height,
                                          final String key, final String appId, final String appCode) {
        // The origin coordinates come from the wrapped request.
        Solicitacao objSolicitacao = objSolicitacaoPrestador.getObjSolicitacao();

        // The base url differs with the auth mode: an empty or null key selects the app id/app
        // code url, so the choice here must match the credential branch below.
        StringBuilder sb = new StringBuilder(context.getString(TextUtils.isEmpty(key) ? R.string.here_api_static_maps_url_code : R.string.here_api_static_maps_url))
                .append("?poi=").append(objSolicitacao.getOrigemLat()).append("%2C").append(objSolicitacao.getOrigemLon());

        for (Destino destinoTemp : objSolicitacaoPrestador.getLstDestino()) {
            // Here takes all points as one flat list separated by "%2C" (an encoded comma),
            // alternating lat and lon. For example, an origin plus one destination gives
            // lat0%2Clon0%2Clat1%2Clon1.
            sb.append("%2C").append(destinoTemp.getLat()).append("%2C").append(destinoTemp.getLon());
        }

        // The point text size and the text and fill colors are fixed; "ml" sets the map label
        // language.
        sb.append("&poitxs=20&poitxc=white&poifc=black&w=").append(width).append("&h=").append(height)
                .append("&ml=por");

        // Same emptiness test as the base url choice above; if one is changed without the other,
        // the url and the credentials disagree.
        if (TextUtils.isEmpty(key)) {
            sb.append("&app_id=").append(CryptoSecurity.decrypt(appId))
                    .append("&app_code=").append(CryptoSecurity.decrypt(appCode));
        } else {
            sb.append("&apikey=").append(CryptoSecurity.decrypt(key));
        }

        return sb.toString();
    }

    /**
     * Without an api key, app id and app code are used instead
     *
     * @param context        app context
     * @param objSolicitacao request list object
     * @param width          url image width
     * @param height         url image height
     * @param key            encrypted webservices api Key
     * @param appId          encrypted api appId
     * @param appCode        encrypted api appCode
     * @return image url for Here api
     */
    public static String getStaticMapHere(final Context context, final SolicitacaoLista objSolicitacao,
                                          final int width, final int height,
                                          final String key, final String appId, final String appCode) {
        StringBuilder sb = new StringBuilder(context.getString(TextUtils.isEmpty(key) ? R.string.here_api_static_maps_url_code : R.string.here_api_static_maps_url))
                .append("?poi=").append(objSolicitacao.getOrigemLat()).append("%2C").append(objSolicitacao.getOrigemLon());

        for (DestinoLista destinoTemp : objSolicitacao.getLstDestino()) {
            // Destinations extend the same flat poi list, alternating latitude and longitude.
            sb.append("%2C").append(destinoTemp.getLat()).append("%2C").append(destinoTemp.getLon());
        }

        sb.append("&poitxs=20&poitxc=white&poifc=black&w=").append(width).append("&h=").append(height)
                .append("&ml=por");

        if (TextUtils.isEmpty(key)) {
            sb.append("&app_id=").append(CryptoSecurity.decrypt(appId))
                    .append("&app_code=").append(CryptoSecurity.decrypt(appCode));
        } else {
            sb.append("&apikey=").append(CryptoSecurity.decrypt(key));
        }

        return sb.toString();
    }

    /**
     * Without an api key, app id and app code are used instead
     *
     * @param context     app context
     * @param objParceiro partner object
     * @param width       url image width
     * @param height      url image height
     * @param key         encrypted webservices api Key
     * @param appId       encrypted api appId
     * @param appCode     encrypted api appCode
     * @return image url for Here api
     */
    public static String getStaticMapHere(final Context context, final Parceiro objParceiro,
                                          final int width, final int height,
                                          final String key, final String appId, final String appCode) {
        // A single partner point, so there is no destination loop.
        StringBuilder sb = new StringBuilder(context.getString(TextUtils.isEmpty(key) ? R.string.here_api_static_maps_url_code : R.string.here_api_static_maps_url))
                .append("?poi=").append(objParceiro.getLatitude()).append("%2C").append(objParceiro.getLongitude())
                .append("&poitxs=20&poitxc=white&poifc=black&w=").append(width).append("&h=").append(height)
                .append("&ml=por");

        if (TextUtils.isEmpty(key)) {
            sb.append("&app_id=").append(CryptoSecurity.decrypt(appId))
                    .append("&app_code=").append(CryptoSecurity.decrypt(appCode));
        } else {
            sb.append("&apikey=").append(CryptoSecurity.decrypt(key));
        }

        return sb.toString();
    }
}
