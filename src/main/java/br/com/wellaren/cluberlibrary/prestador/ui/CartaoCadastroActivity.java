package br.com.wellaren.cluberlibrary.prestador.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.wellaren.cluberlibrary.prestador.R;

/**
 * New card screen, opened from the payment methods with EXTRA_TIPO_CARTAO ("C" credit, else
 * debit): shows the card type it is for.
 */
public class CartaoCadastroActivity extends AppCompatActivity {

    public static final String EXTRA_TIPO_CARTAO = "EXTRA_TIPO_CARTAO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartao);

        // The match ignores case, so "c" also means credit. A missing or any other value shows
        // debit.
        String tipoCartao = getIntent().getStringExtra(EXTRA_TIPO_CARTAO);

        ((TextView) findViewById(R.id.cartao_text_tipo)).setText(
                "C".equalsIgnoreCase(tipoCartao) ? R.string.cartao_tipo_credito : R.string.cartao_tipo_debito);
    }
}
