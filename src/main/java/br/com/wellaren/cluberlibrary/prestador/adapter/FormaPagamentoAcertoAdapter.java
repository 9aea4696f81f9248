/*
 * Shows two kinds of entries in one row layout: settlement payment methods and GenericObject
 * action entries. The constructor moves the methods into an Object list so such entries can be
 * added beside them. Each bind resets the row and then fills it according to the entry's class. A
 * card's delete button reports the click, with the row's position, to GenericAdapter's onClick.
 */
package br.com.wellaren.cluberlibrary.prestador.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.Cartao;
import br.com.wellaren.cluberlibrary.prestador.classe.FormaPagamentoAcerto;
import br.com.wellaren.cluberlibrary.prestador.generic.GenericAdapter;
import br.com.wellaren.cluberlibrary.prestador.generic.GenericObject;
import br.com.wellaren.cluberlibrary.prestador.generic.GenericViewHolder;
import br.com.wellaren.cluberlibrary.prestador.generic.RecyclerViewListenerHack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the settlement payment methods; a card row has a delete button. Besides the methods the
 * list may hold a GenericObject entry (the "new card" action), drawn as a plain text row.
 */
public class FormaPagamentoAcertoAdapter extends GenericAdapter<Object, GenericViewHolder> {

    public FormaPagamentoAcertoAdapter(Context context, List<FormaPagamentoAcerto> list, RecyclerViewListenerHack.OnClickListener onClickListener, RecyclerViewListenerHack.OnLongClickListener onLongClickListener) {
        // The methods are copied into a new Object list, so later changes to the caller's list are
        // not seen here. A null list throws NullPointerException.
        super(context, new ArrayList<Object>(list), onClickListener, onLongClickListener);
    }

    @Override
    public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One view type for every entry, whatever its class.
        View view = mLayoutInflater.inflate(R.layout.item_forma_pagamento_acerto, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GenericViewHolder holder, int position) {
        ((ViewHolder) holder).bindViewHolder(position);
    }

    public class ViewHolder extends GenericViewHolder {

        private ImageView viewImg;
        private TextView viewDescricao;
        private TextView viewStatus;
        private View btnExcluir;

        public ViewHolder(View itemView) {
            super(itemView);

            viewImg = itemView.findViewById(R.id.item_forma_pagamento_img);
            viewDescricao = itemView.findViewById(R.id.item_forma_pagamento_desc);
            viewStatus = itemView.findViewById(R.id.item_forma_pagamento_status);
            btnExcluir = itemView.findViewById(R.id.item_forma_pagamento_btn_cartao_excluir);
            // The delete button sends its clicks to onClick below, so the listener gets the button
            // as the clicked view.
            btnExcluir.setOnClickListener(this);
        }

        private void bindViewHolder(int position) {
            Object item = mList.get(position);

            // Rows are recycled, so the icon, delete button and status are cleared on every bind.
            // Otherwise an action row could keep the icon or delete button of the card row it
            // reused.
            viewImg.setImageDrawable(null);
            btnExcluir.setVisibility(View.GONE);
            viewStatus.setVisibility(View.GONE);

            if (item instanceof FormaPagamentoAcerto) {
                FormaPagamentoAcerto formaPagamento = (FormaPagamentoAcerto) item;
                viewDescricao.setText(formaPagamento.getDescricao());

                // With a null or empty icon the image stays cleared. Glide keeps the decoded image
                // in its disk cache (DiskCacheStrategy.RESOURCE).
                if (!TextUtils.isEmpty(formaPagamento.getIcone())) {
                    Glide.with(mContext)
                            .load(formaPagamento.getIcone())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(viewImg);
                }

                Cartao cartao = formaPagamento.getCartao();
                if (cartao != null) {
                    // For a card with type text "T" and status "S", the status line reads "T - S".
                    // A null or empty status shows "T" alone.
                    viewStatus.setText(TextUtils.isEmpty(cartao.getStatusCartaoDesc())
                            ? cartao.getTipoCartaoText(mContext.getResources())
                            : cartao.getTipoCartaoText(mContext.getResources()) + " - " + cartao.getStatusCartaoDesc());
                    viewStatus.setVisibility(View.VISIBLE);
                    // Only methods that carry a card get the status line and the delete button.
                    btnExcluir.setVisibility(View.VISIBLE);
                }
            } else {
                // Any other entry must be a GenericObject, or this cast throws ClassCastException.
                viewDescricao.setText(((GenericObject) item).getDescricao());
            }
        }

        @Override
        public void onClick(View view) {
            // Passes the row's position at click time, which may differ from the bound position
            // after inserts or removals.
            FormaPagamentoAcertoAdapter.this.onClick(view, getAdapterPosition());
        }

    }

}
