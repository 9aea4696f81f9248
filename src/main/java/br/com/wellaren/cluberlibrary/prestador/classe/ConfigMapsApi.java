/*
 * Map and geocoding settings that Gson decodes from server JSON, whose keys must match the field
 * names exactly. Several getters replace a missing value with a constant from AppConfig.Defaults
 * or clamp it; 0 is Gson's default for an absent int. saveConfig writes these derived values, not
 * the raw fields, into the app's SharedPreferences under fixed keys.
 */
package br.com.wellaren.cluberlibrary.prestador.classe;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import com.google.gson.GsonBuilder;

public class ConfigMapsApi {

    //region Attrs
    private String GoogleWebServicesApiKey;
    private String MapboxWebServicesApiKey;
    private String HereWebServicesApiKey;
    private String HereAppID;
    private String HereAppCode;
    /**
     * Zero means the server sent no value, and the getters below then fall back to defaults; only
     * the StaticMaps and MapaWeb IDs have such getters.
     */
    private int MapaWeb_MapsApiID, StaticMaps_MapsApiID, Places_MapsApiID;
    private float TS_Places;
    private boolean GeocodeGoogleContingencia;
    private boolean DirectionsGoogleContingencia;
    private boolean GeocodeMapaNativoAndroid;
    private int ModoDirectionsRota;
    private boolean PlacesDevBase;
    //endregion

    //region Gets

    public String getGoogleWebServicesApiKey() {
        return GoogleWebServicesApiKey;
    }

    public String getMapboxWebServicesApiKey() {
        return MapboxWebServicesApiKey;
    }

    public String getHereWebServicesApiKey() {
        return HereWebServicesApiKey;
    }

    public String getHereAppID() {
        return HereAppID;
    }

    public String getHereAppCode() {
        return HereAppCode;
    }

    public int getStaticMaps_MapsApiID() {
        return StaticMaps_MapsApiID == 0 ? AppConfig.Defaults.STATIC_MAPS_MAPS_API : StaticMaps_MapsApiID;
    }

    public int getMapaWeb_MapsApiID() {
        return MapaWeb_MapsApiID == 0 ? AppConfig.Defaults.MAPA_WEB_MAPS_API : MapaWeb_MapsApiID;
    }

    /**
     * With Places_MapsApiID equal to 1 the interval is forced to 0 and then lifted to the 0.75
     * floor. Otherwise TS_Places is floored at 0.75, so 0.5 becomes 0.75 and 1.2 stays 1.2.
     */
    public float getTS_Places() {
        float tsPlaces = Places_MapsApiID == 1 ? 0f : this.TS_Places;
        return Math.max(tsPlaces, 0.75f);
    }

    public boolean isGeocodeGoogleContingencia() {
        return GeocodeGoogleContingencia;
    }

    public boolean isDirectionsGoogleContingencia() {
        return DirectionsGoogleContingencia;
    }

    public int getModoDirectionsRota() {
        return ModoDirectionsRota == 0 ? AppConfig.Defaults.MODO_DIRECTIONS_ROTA : ModoDirectionsRota;
    }

    public boolean isPlacesDevBase() {
        return PlacesDevBase;
    }

    /**
     * Stores the getter results, so readers of the preferences see the defaults and the 0.75 floor
     * rather than the raw server values; commit writes synchronously on the calling thread.
     */
    public void saveConfig(Context c) {
        SharedPreferences.Editor editor = SharedPreferencesUtil.getAppSharedPreferences(c).edit();
        editor.putString("GOOGLE_WEBSERVICES_API_KEY", getGoogleWebServicesApiKey());
        editor.putString("MAPBOX_WEBSERVICES_API_KEY", getMapboxWebServicesApiKey());
        editor.putString("HERE_WEBSERVICES_API_KEY", getHereWebServicesApiKey());

        editor.putString("HERE_APP_ID", getHereAppID());
        editor.putString("HERE_APP_CODE", getHereAppCode());


        editor.putInt("STATIC_MAPS_MAPS_API", getStaticMaps_MapsApiID());
        editor.putFloat("TS_PLACES", getTS_Places());
        editor.putBoolean("GEOCODE_GOOGLE_CONTINGENCIA", isGeocodeGoogleContingencia());
        editor.putBoolean("DIRECTIONS_GOOGLE_CONTINGENCIA", isDirectionsGoogleContingencia());
        editor.putBoolean("GEOCODE_MAPA_NATIVO", isGeocodeMapaNativo());
        editor.putInt("MODO_DIRECTIONS_ROTA", getModoDirectionsRota());
        editor.putBoolean("PLACES_DEVBASE", isPlacesDevBase());
        editor.commit();

    }

    public boolean isGeocodeMapaNativo() {
        return GeocodeMapaNativoAndroid;
    }

    /**
     * Gson returns null for a null or empty string, so the result must be checked before calling
     * saveConfig on it.
     */
    public static ConfigMapsApi decodeJson(String json) {

        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create()
                .fromJson(json, ConfigMapsApi.class);
    }

    //endregion

}
