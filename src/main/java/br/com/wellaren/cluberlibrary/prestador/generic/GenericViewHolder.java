package br.com.wellaren.cluberlibrary.prestador.generic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder whose item view reports clicks and long clicks to the holder; subclasses pass them
 * on to their GenericAdapter.
 */
public class GenericViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public GenericViewHolder(View itemView) {
        super(itemView);
        // Both listeners are registered on every row, so rows are clickable and long-clickable
        // even when a subclass ignores the events.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves a long click unconsumed, so the normal click still fires on
        // release.
        return false;
    }
}
