/*
 * Checks what one history row shows once it is bound: the map image URL passed to Glide, the date
 * and the value. Each test first writes the provider number and its encrypted keys to the app
 * preferences. It then binds a row built from a fixed JSON request and reads back the model of the
 * Glide request attached to the map view. Google, Mapbox and HERE each get their own URL shape.
 * HERE uses an app id and app code URL when no api key is stored, and provider 4 gives no URL at
 * all.
 */
package br.com.wellaren.cluberlibrary.prestador.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.SolicitacaoLista;
import br.com.wellaren.cluberlibrary.prestador.util.CryptoSecurity;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The static map of a history row for each provider STATIC_MAPS_MAPS_API selects: a request with
 * an origin and two destinations, the provider's key stored encrypted as ConfigSistema keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoricoAdapterTest {

    /**
     * One request with an origin and two destinations. The Gson date format set in urlMapa matches
     * DataHoraCriacao, and Valor 23.5 must render as R$ 23.50.
     */
    private static final String SOLICITACAO = "{\"DataHoraCriacao\":\"2024-05-10T14:03:00\",\"Valor\":23.5,"
            + "\"ExibirValor\":true,\"OrigemLat\":\"-23.5\",\"OrigemLon\":\"-46.6\",\"lstDestino\":["
            + "{\"Lat\":\"-23.51\",\"Lon\":\"-46.61\"},{\"Lat\":\"-23.52\",\"Lon\":\"-46.62\"}]}";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Base URL of the pin icons; every expected marker appends PinOrigem.png or PinDestino.png to
     * it.
     */
    private final String blob = context.getString(R.string.sa_blob_url_images);
    /**
     * These views are set only by urlMapa, so any check on them must come after a call to it.
     */
    private ImageView mapa;
    private TextView dataHora;
    private TextView valor;

    @Test
    public void google() {
        // One markers parameter per point, origin first, then destinations in list order, with %7C
        // as the encoded pipe before lat,lon. The key was stored encrypted but must appear in
        // plain text.
        assertEquals(context.getString(R.string.google_api_static_maps_url)
                        + "?markers=icon:" + blob + "PinOrigem.png%7C-23.5,-46.6"
                        + "&markers=icon:" + blob + "PinDestino.png%7C-23.51,-46.61"
                        + "&markers=icon:" + blob + "PinDestino.png%7C-23.52,-46.62"
                        + "&style=feature:poi%7Cvisibility:off&size=640x320&key=chave-google",
                urlMapa(1, "GOOGLE_WEBSERVICES_API_KEY", "chave-google"));
        assertEquals("10/05/24 14:03", dataHora.getText().toString());
        assertEquals("R$ 23.50", valor.getText().toString());
    }

    @Test
    public void mapbox() throws Exception {
        // Mapbox expects the icon URL itself URL-encoded and prefixed with url-, and its
        // coordinates as lon,lat, the reverse of Google's order.
        String pin = "url-" + URLEncoder.encode(blob, "UTF-8");
        assertEquals(context.getString(R.string.mapbox_api_static_maps_url)
                        + pin + "PinOrigem.png(-46.6,-23.5)"
                        + "," + pin + "PinDestino.png(-46.61,-23.51)"
                        + "," + pin + "PinDestino.png(-46.62,-23.52)"
                        + "/auto/640x320?access_token=chave-mapbox",
                urlMapa(2, "MAPBOX_WEBSERVICES_API_KEY", "chave-mapbox"));
    }

    @Test
    public void hereComApiKey() {
        // HERE takes every point in a single poi list in lat,lon order, with each comma encoded as
        // %2C.
        assertEquals(context.getString(R.string.here_api_static_maps_url)
                        + "?poi=-23.5%2C-46.6%2C-23.51%2C-46.61%2C-23.52%2C-46.62"
                        + "&poitxs=20&poitxc=white&poifc=black&w=640&h=320&ml=por&apikey=chave-here",
                urlMapa(3, "HERE_WEBSERVICES_API_KEY", "chave-here"));
    }

    @Test
    public void hereSemApiKeyUsaAppIdEAppCode() {
        // With no HERE_WEBSERVICES_API_KEY stored, the other HERE base URL is expected,
        // authenticated by app_id and app_code instead of apikey.
        assertEquals(context.getString(R.string.here_api_static_maps_url_code)
                        + "?poi=-23.5%2C-46.6%2C-23.51%2C-46.61%2C-23.52%2C-46.62"
                        + "&poitxs=20&poitxc=white&poifc=black&w=640&h=320&ml=por&app_id=id-here&app_code=code-here",
                urlMapa(3, "HERE_APP_ID", "id-here", "HERE_APP_CODE", "code-here"));
    }

    @Test
    public void outroValorNaoMontaUrl() {
        // Provider 4 builds no URL, so the Glide request's model is null.
        assertNull(urlMapa(4, "GOOGLE_WEBSERVICES_API_KEY", "chave-google"));
    }

    /**
     * Binds one row and returns the url the adapter handed to Glide for the map image.
     */
    private String urlMapa(int mapsApi, String... chavesValores) {
        // chavesValores holds pairs: even indexes are preference keys, odd ones their plain
        // values, each stored through CryptoSecurity.encrypt.
        SharedPreferences.Editor editor = SharedPreferencesUtil.getAppSharedPreferences(context).edit()
                .putInt("STATIC_MAPS_MAPS_API", mapsApi);
        for (int i = 0; i < chavesValores.length; i += 2) {
            editor.putString(chavesValores[i], CryptoSecurity.encrypt(chavesValores[i + 1]));
        }
        // commit writes synchronously, so the values are in place before the row is bound.
        editor.commit();

        SolicitacaoLista solicitacao = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
                .fromJson(SOLICITACAO, SolicitacaoLista.class);
        HistoricoAdapter adapter = new HistoricoAdapter(context, Collections.singletonList(solicitacao));
        // createViewHolder and bindViewHolder drive the adapter directly, without a RecyclerView;
        // the FrameLayout only serves as the parent for inflation.
        HistoricoAdapter.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder(holder, 0);

        mapa = holder.itemView.findViewById(R.id.item_historico_map_foto);
        dataHora = holder.itemView.findViewById(R.id.item_historico_datahora);
        valor = holder.itemView.findViewById(R.id.item_historico_valor);
        // Glide keeps its request as the tag of the view, so a fresh target on the same ImageView
        // returns the request the adapter started.
        Request request = new DrawableImageViewTarget(mapa).getRequest();
        try {
            // SingleRequest keeps the model in a private field. Reading it by reflection yields
            // the URL without loading an image, and any reflection failure becomes an
            // AssertionError.
            Field model = SingleRequest.class.getDeclaredField("model");
            model.setAccessible(true);
            return (String) model.get(request);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
