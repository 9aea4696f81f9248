/*
 * Shows past requests as rows with date and time, an optional value and a static map image. The
 * map provider is chosen once per adapter in init from the app's shared preferences, together with
 * its key and, for provider 3, the extra id and code its URL needs. Each bind builds a 640 by 320
 * map URL for the row's request through StaticMapUrl and loads it with Glide. Taps are forwarded
 * with the row position to the adapter's onClick.
 */
package br.com.wellaren.cluberlibrary.prestador.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.SolicitacaoLista;
import br.com.wellaren.cluberlibrary.prestador.generic.GenericAdapter;
import br.com.wellaren.cluberlibrary.prestador.generic.GenericViewHolder;
import br.com.wellaren.cluberlibrary.prestador.generic.RecyclerViewListenerHack;
import br.com.wellaren.cluberlibrary.prestador.location.StaticMapUrl;
import br.com.wellaren.cluberlibrary.prestador.util.AppUtil;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class HistoricoAdapter extends GenericAdapter<SolicitacaoLista, HistoricoAdapter.ViewHolder> {

    private static final String TAG = "HistoricoAdapter";

    /**
     * Set only in init; a later change to the stored preference does not reach an existing
     * adapter.
     */
    private int mapsApi;
    private String webservicesKey;
    private String appId;
    private String appCode;

    public HistoricoAdapter(Context context, List<SolicitacaoLista> list) {
        super(context, list);
        init(context);
    }

    public HistoricoAdapter(Context context, List<SolicitacaoLista> list, RecyclerViewListenerHack.OnClickListener onClickListener, RecyclerViewListenerHack.OnLongClickListener onLongClickListener) {
        super(context, list, onClickListener, onLongClickListener);
        init(context);
    }

    /**
     * With STATIC_MAPS_MAPS_API stored as 2, for example, only the Mapbox key is read and appId
     * and appCode stay null; a value outside 1 to 3 leaves the key null as well.
     */
    private void init(Context context) {
        SharedPreferences sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(context.getApplicationContext());
        // Falls back to the value in AppConfig.Defaults when the preference was never stored.
        mapsApi = sharedPreferences.getInt("STATIC_MAPS_MAPS_API", AppConfig.Defaults.STATIC_MAPS_MAPS_API);

        if (mapsApi == 1) {
            webservicesKey = sharedPreferences.getString("GOOGLE_WEBSERVICES_API_KEY", "");
        } else if (mapsApi == 2) {
            webservicesKey = sharedPreferences.getString("MAPBOX_WEBSERVICES_API_KEY", "");
        } else if (mapsApi == 3) {
            webservicesKey = sharedPreferences.getString("HERE_WEBSERVICES_API_KEY", "");
            appId = sharedPreferences.getString("HERE_APP_ID", "");
            appCode = sharedPreferences.getString("HERE_APP_CODE", "");
        }
    }

    @Override
    public HistoricoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_historico, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SolicitacaoLista solicitacaoLista = mList.get(position);

        Resources res = mContext.getResources();

        holder.viewDataHora.setText(AppUtil.formatDateTime(
                solicitacaoLista.getDataHoraCriacao(),
                "dd/MM/yy HH:mm"));
        // The R.string.valor resource is a format taking the R.string.moeda text and then the
        // value, in that order.
        holder.viewValor.setText(String.format(res.getString(R.string.valor),
                res.getString(R.string.moeda),
                solicitacaoLista.getValor()));
        holder.viewValor.setVisibility(solicitacaoLista.isExibirValor() ? View.VISIBLE : View.GONE);

        // Stays null when mapsApi is not 1, 2 or 3, and that null is what Glide is given.
        String url = null;
        if (mapsApi == 1) {
            url = StaticMapUrl.getStaticMapGoogle(mContext, solicitacaoLista, 640, 320, webservicesKey);
        } else if (mapsApi == 2) {
            url = StaticMapUrl.getStaticMapMapbox(mContext, solicitacaoLista, 640, 320, webservicesKey);
        } else if (mapsApi == 3) {
            url = StaticMapUrl.getStaticMapHere(mContext, solicitacaoLista, 640, 320, webservicesKey, appId, appCode);
        }

        // RESOURCE caches the image after decoding rather than the downloaded data, so a repeat of
        // the same URL skips the decode.
        Glide.with(mContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.viewImageMap);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends GenericViewHolder {

        private TextView viewDataHora;
        private TextView viewValor;
        private ImageView viewImageMap;

        public ViewHolder(View itemView) {
            super(itemView);

            viewDataHora = itemView.findViewById(R.id.item_historico_datahora);
            viewValor = itemView.findViewById(R.id.item_historico_valor);
            viewImageMap = itemView.findViewById(R.id.item_historico_map_foto);
        }

        @Override
        public void onClick(View view) {
            HistoricoAdapter.this.onClick(view, getAdapterPosition());
        }

    }

}
