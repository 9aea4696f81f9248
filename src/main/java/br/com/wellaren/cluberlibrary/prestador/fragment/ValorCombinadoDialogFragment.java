/*
 * A dialog with a decimal field, prefilled with the initial value when it is above 0. OK parses
 * the text and passes the number to the hosting activity, and Cancel only closes the dialog. The
 * host must implement ValorCombinadoDialogListener.
 */
package br.com.wellaren.cluberlibrary.prestador.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import br.com.wellaren.cluberlibrary.prestador.R;

import java.util.Locale;

/**
 * Asks for the value agreed with the client; OK hands it to the activity's listener.
 */
public class ValorCombinadoDialogFragment extends DialogFragment {

    /**
     * This key keeps the initial value in the fragment arguments, which survive recreation of the
     * fragment.
     */
    private static final String ARG_VALOR = "ARG_VALOR";

    public interface ValorCombinadoDialogListener {
        void onDialogPositiveClick(double valor);
    }

    private ValorCombinadoDialogListener listener;

    public static ValorCombinadoDialogFragment newInstance(double valor) {
        ValorCombinadoDialogFragment fragment = new ValorCombinadoDialogFragment();
        Bundle args = new Bundle();
        args.putDouble(ARG_VALOR, valor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host context does not implement the
        // listener.
        listener = (ValorCombinadoDialogListener) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText editValor = new EditText(getActivity());
        // A fixed id lets the typed text be saved and restored with the dialog's view state.
        editValor.setId(R.id.valor_combinado_edit_valor);
        // Digits and a decimal point are allowed, with no sign flag.
        editValor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        double valor = getArguments().getDouble(ARG_VALOR);
        // A value of 0 or less leaves the field empty. For example, 12.5 shows as "12.50", and
        // Locale.US makes it use a dot.
        if (valor > 0) {
            editValor.setText(String.format(Locale.US, "%.2f", valor));
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.valor_combinado_titulo)
                .setView(editValor)
                .setPositiveButton(R.string.valor_combinado_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A comma is turned into a dot, so "12,50" parses as 12.5.
                        String text = editValor.getText().toString().trim().replace(',', '.');
                        double valor = 0;
                        try {
                            valor = text.isEmpty() ? 0 : Double.parseDouble(text);
                        } catch (NumberFormatException e) {
                            // an unreadable value counts as no value
                        }
                        // Empty or unreadable text reaches the listener as 0, the same as a typed
                        // 0.
                        listener.onDialogPositiveClick(valor);
                    }
                })
                .setNegativeButton(R.string.valor_combinado_cancelar, null)
                .create();
    }
}
