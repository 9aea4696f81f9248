package br.com.wellaren.cluberlibrary.prestador.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.Pix;

/**
 * Shows the Pix charge a settlement returned: its value and the code to copy into the bank app.
 */
public class PixActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pix);

        // The caller must put the Pix under Pix.EXTRA_KEY. Without it, pix is null and the two
        // lines below throw.
        Pix pix = (Pix) getIntent().getSerializableExtra(Pix.EXTRA_KEY);

        ((TextView) findViewById(R.id.pix_text_valor)).setText(getString(R.string.valor, getString(R.string.moeda), pix.getValor()));
        ((TextView) findViewById(R.id.pix_text_codigo)).setText(pix.getCodigo());
    }
}
