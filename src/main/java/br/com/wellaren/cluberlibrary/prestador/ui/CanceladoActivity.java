package br.com.wellaren.cluberlibrary.prestador.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.wellaren.cluberlibrary.prestador.R;

/**
 * Screen opened by SolicitacaoService when the active request changed ("EXTRA_IDENTIFICADOR",
 * e.g. "AT" for a route change). It shows what it was opened with; mCreated tells the service
 * that the screen already exists.
 */
public class CanceladoActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by all instances and lost with the process. It is true from onCreate
     * until onDestroy.
     */
    public static boolean mCreated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCreated = true;
        setTitle(R.string.cancelado_titulo);
        TextView textView = new TextView(this);
        // A missing extra is passed to the format as null.
        textView.setText(getString(R.string.cancelado_identificador, getIntent().getStringExtra("EXTRA_IDENTIFICADOR")));
        setContentView(textView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCreated = false;
    }
}
