/*
 * RecyclerView adapter base over a list the caller owns. Subclasses create and bind the rows,
 * while add and removeItem change that list and notify the view of the change. Row clicks come in
 * through onClick and onLongClick and go to the optional listeners along with the row's item.
 */
package br.com.wellaren.cluberlibrary.prestador.generic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list, handing row clicks to the listeners with the row's item.
 */
public abstract class GenericAdapter<T, VH extends GenericViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected List<T> mList;
    protected LayoutInflater mLayoutInflater;
    /**
     * Either listener may be null, and clicks of that kind are then ignored.
     */
    protected RecyclerViewListenerHack.OnClickListener<T> mOnClickListener;
    protected RecyclerViewListenerHack.OnLongClickListener<T> mOnLongClickListener;

    public GenericAdapter(Context context, List<T> list) {
        this(context, list, null, null);
    }

    public GenericAdapter(Context context, List<T> list, RecyclerViewListenerHack.OnClickListener<T> onClickListener,
                          RecyclerViewListenerHack.OnLongClickListener<T> onLongClickListener) {
        mContext = context;
        mList = list;
        // The inflater is kept for subclasses to inflate their row layouts.
        mLayoutInflater = LayoutInflater.from(context);
        mOnClickListener = onClickListener;
        mOnLongClickListener = onLongClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as having no rows.
        return mList == null ? 0 : mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    /**
     * This compares items with equals and returns -1 when the item is absent.
     */
    public int indexOf(Object item) {
        return mList.indexOf(item);
    }

    public void add(T item) {
        mList.add(item);
        // The new item is the last one, so it is inserted at size minus 1.
        notifyItemInserted(mList.size() - 1);
    }

    public void removeItem(int position) {
        mList.remove(position);
        // Rows after the removed position shift up by one, so positions held from before the
        // change are stale.
        notifyItemRemoved(position);
    }

    /** A click on a row (or a view in it); ignored while the row is being removed. */
    public void onClick(View view, int position) {
        if (mOnClickListener != null && position != RecyclerView.NO_POSITION) {
            mOnClickListener.onClickListener(view, position, mList.get(position));
        }
    }

    /**
     * The result is false when there is no listener or the row has no position; otherwise the
     * listener's answer decides whether the long click is consumed.
     */
    public boolean onLongClick(View view, int position) {
        return mOnLongClickListener != null && position != RecyclerView.NO_POSITION
                && mOnLongClickListener.onLongClickListener(view, position, mList.get(position));
    }
}
