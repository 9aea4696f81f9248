/*
 * Turns a text field into a picker. A click builds a dialog from the labels of the current items,
 * and choosing one goes through setSelectedItem, which stores the item and shows its label.
 */
package br.com.wellaren.cluberlibrary.prestador.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

/**
 * A read-only field that opens a list of items when tapped; the picked item's text (toString)
 * fills the field. setItems replaces the list and clears the choice.
 */
public class ClickToSelectEditText<T> extends TextInputEditText {

    private List<T> mItems;
    private T mSelectedItem;

    public ClickToSelectEditText(Context context) {
        super(context);
        init();
    }

    public ClickToSelectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClickToSelectEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Not focusable, so a tap raises a click instead of the keyboard; long-press is off, so no
        // text menu appears.
        setFocusable(false);
        setLongClickable(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    private void showDialog() {
        // Before setItems is called, or with an empty list, a tap does nothing.
        if (mItems == null || mItems.isEmpty()) {
            return;
        }
        CharSequence[] labels = new CharSequence[mItems.size()];
        for (int i = 0; i < labels.length; i++) {
            // String.valueOf shows a null item as "null" instead of failing.
            labels[i] = String.valueOf(mItems.get(i));
        }
        // The field's hint becomes the dialog title. The picked position indexes mItems as it
        // stands at the moment of the choice.
        new AlertDialog.Builder(getContext())
                .setTitle(getHint())
                .setItems(labels, (dialog, which) -> setSelectedItem(mItems.get(which)))
                .show();
    }

    public void setItems(List<T> items) {
        mItems = items;
        setSelectedItem(null);
    }

    public List<T> getItems() {
        return mItems;
    }

    public void setSelectedItem(T item) {
        mSelectedItem = item;
        // A null item empties the field's text, which is how setItems clears the previous choice
        // on screen.
        setText(item == null ? null : String.valueOf(item));
    }

    public T getSelectedItem() {
        return mSelectedItem;
    }
}
