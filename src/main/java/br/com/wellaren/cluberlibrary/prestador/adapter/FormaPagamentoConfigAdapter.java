/*
 * Lists payment methods with an icon, a description and a status mark, and lets a tap flip whether
 * the provider has the method enabled. Binding is delegated from the adapter to the holder's
 * bindViewHolder, which reads the item from the shared mList. A click notifies the adapter's
 * onClick, toggles the item's flag in place and asks the RecyclerView to rebind that row, so the
 * status mark is redrawn from the new state.
 */
package br.com.wellaren.cluberlibrary.prestador.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.FormaPagamentoConfig;
import br.com.wellaren.cluberlibrary.prestador.generic.GenericAdapter;
import br.com.wellaren.cluberlibrary.prestador.generic.GenericViewHolder;
import br.com.wellaren.cluberlibrary.prestador.generic.RecyclerViewListenerHack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class FormaPagamentoConfigAdapter extends GenericAdapter<FormaPagamentoConfig, GenericViewHolder> {

    private static final String TAG = "FormaPagamentoConfigAdapter";

    public FormaPagamentoConfigAdapter(Context context, List<FormaPagamentoConfig> list) {
        super(context, list);
    }

    public FormaPagamentoConfigAdapter(Context context, List<FormaPagamentoConfig> list, RecyclerViewListenerHack.OnClickListener onClickListener, RecyclerViewListenerHack.OnLongClickListener onLongClickListener) {
        super(context, list, onClickListener, onLongClickListener);
    }

    @Override
    public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_forma_pagamento_config, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GenericViewHolder holder, int position) {
        ((ViewHolder) holder).bindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends GenericViewHolder {

        private TextView viewDescricao;
        private ImageView viewImg;
        private ImageView viewImgStatus;

        public ViewHolder(View itemView) {
            super(itemView);

            viewDescricao = itemView.findViewById(R.id.item_forma_pagamento_config_desc);
            viewImg = itemView.findViewById(R.id.item_forma_pagamento_config_img);
            viewImgStatus = itemView.findViewById(R.id.item_forma_pagamento_config_img_status);
        }

        private void bindViewHolder(int position) {
            FormaPagamentoConfig formaPagamentoConfig = mList.get(position);

            // Cleared first because holders are reused: an item with no icon would otherwise keep
            // the previous item's image, and Glide only replaces it when its load finishes.
            viewImg.setImageDrawable(null);

            if (!TextUtils.isEmpty(formaPagamentoConfig.getIcone())) {
                Glide.with(mContext)
                        .load(formaPagamentoConfig.getIcone())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(viewImg);
            }

            viewDescricao.setText(formaPagamentoConfig.getTipoPagamentoDesc());
            // Status mark: a method the provider may not disable gets the gray check, an enabled
            // one that may be disabled gets the green check, and a disabled one gets 0, which
            // hides the mark with INVISIBLE so the row keeps its space.
            int res;
            if (!formaPagamentoConfig.isPermitePrestadorDesabilitar()) {
                res = R.drawable.ic_check_gray_24dp;
            } else if (formaPagamentoConfig.isHabilitadoPrestador()) {
                res = R.drawable.ic_check_green_24dp;
            } else {
                res = 0;
            }
            viewImgStatus.setImageResource(res);
            viewImgStatus.setVisibility(res > 0 ? View.VISIBLE : View.INVISIBLE);

            // Rows the provider may not change are disabled, and a disabled view does not perform
            // clicks from touch.
            itemView.setEnabled(formaPagamentoConfig.isPermitePrestadorDesabilitar());
        }

        @Override
        public void onClick(View view) {
            // The listener runs before the toggle, so it sees the item's state as it was before
            // this tap.
            FormaPagamentoConfigAdapter.this.onClick(view, getAdapterPosition());
            mList.get(getAdapterPosition()).toggleHabilitadoPrestador();
            // Rebinding the row redraws the status mark from the toggled flag.
            notifyItemChanged(getAdapterPosition());
        }

    }

}
