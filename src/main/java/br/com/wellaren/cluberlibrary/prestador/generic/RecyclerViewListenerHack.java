/*
 * Holds the row click listener types used by GenericAdapter, and builds a divider decoration from
 * the theme's list divider with insets given in dp.
 */
package br.com.wellaren.cluberlibrary.prestador.generic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import br.com.wellaren.cluberlibrary.prestador.util.AppUtil;

/**
 * Click listeners for RecyclerView rows (which have none of their own) and a list divider.
 */
public class RecyclerViewListenerHack {

    public interface OnClickListener<T> {
        void onClickListener(View view, int position, T object);
    }

    public interface OnLongClickListener<T> {
        boolean onLongClickListener(View view, int position, T object);
    }

    /**
     * The platform's list divider, inset by the given dp at its start and end.
     */
    public static RecyclerView.ItemDecoration createDivider(Context context, int orientation, int insetStartDp, int insetEndDp) {
        DividerItemDecoration decoration = new DividerItemDecoration(context, orientation);
        // The theme's listDivider drawable is read here, and recycle is needed to hand the
        // TypedArray back.
        android.content.res.TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable divider = a.getDrawable(0);
        a.recycle();
        // When the theme has no divider, the decoration keeps its own drawable.
        if (divider != null) {
            int start = AppUtil.convertDpToPx(context, insetStartDp);
            int end = AppUtil.convertDpToPx(context, insetEndDp);
            // A vertical list gets left and right insets on its horizontal lines, and a horizontal
            // list gets top and bottom insets.
            decoration.setDrawable(orientation == RecyclerView.VERTICAL
                    ? new InsetDrawable(divider, start, 0, end, 0)
                    : new InsetDrawable(divider, 0, start, 0, end));
        }
        return decoration;
    }
}
