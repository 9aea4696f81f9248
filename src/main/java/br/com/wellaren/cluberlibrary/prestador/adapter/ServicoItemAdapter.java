/*
 * Binds each ServicoItem in the list to one row layout: its icon, loaded by Glide, and its service
 * name. The list goes to GenericAdapter as given, and getItemCount reads mList's size on every
 * call. A tapped row reports its view and current position to the adapter's onClick.
 */
package br.com.wellaren.cluberlibrary.prestador.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.ServicoItem;
import br.com.wellaren.cluberlibrary.prestador.generic.GenericAdapter;
import br.com.wellaren.cluberlibrary.prestador.generic.GenericViewHolder;
import br.com.wellaren.cluberlibrary.prestador.generic.RecyclerViewListenerHack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Lists the provider's service items (icon and name); tapping a row chooses it.
 */
public class ServicoItemAdapter extends GenericAdapter<ServicoItem, GenericViewHolder> {

    public ServicoItemAdapter(Context context, List<ServicoItem> list, RecyclerViewListenerHack.OnClickListener onClickListener, RecyclerViewListenerHack.OnLongClickListener onLongClickListener) {
        super(context, list, onClickListener, onLongClickListener);
    }

    @Override
    public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_servico_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GenericViewHolder holder, int position) {
        ((ViewHolder) holder).bindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        // Reads the size of mList, the list held by GenericAdapter; a null list would throw here.
        return mList.size();
    }

    public class ViewHolder extends GenericViewHolder {

        private TextView viewNome;
        private ImageView viewImg;

        public ViewHolder(View itemView) {
            super(itemView);
            viewNome = itemView.findViewById(R.id.item_servico_item_nome);
            viewImg = itemView.findViewById(R.id.item_servico_item_img);
        }

        private void bindViewHolder(int position) {
            ServicoItem servicoItem = mList.get(position);
            // Cleared first so a recycled row never shows the previous item's icon, whether or not
            // this item has one.
            viewImg.setImageDrawable(null);
            // With a null or empty icon no request is made and the image stays blank. Otherwise
            // Glide keeps the decoded image in its disk cache.
            if (!TextUtils.isEmpty(servicoItem.getIcone())) {
                Glide.with(mContext)
                        .load(servicoItem.getIcone())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(viewImg);
            }
            viewNome.setText(servicoItem.getServicoNome());
        }

        @Override
        public void onClick(View view) {
            // Reports the clicked view and the row's position at click time to the outer adapter.
            ServicoItemAdapter.this.onClick(view, getAdapterPosition());
        }
    }
}
