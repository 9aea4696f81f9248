/*
 * Shows a card's type text and number on the shared card layout, reading the card from the
 * launching intent under Cartao.EXTRA_KEY.
 */
package br.com.wellaren.cluberlibrary.prestador.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.Cartao;

/**
 * The card's token step, opened by Cartao.getIntentCartaoToken: shows the card it is given.
 */
public class CartaoTokenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartao);

        // Callers must supply the card: without it the cast yields null and the calls below fail.
        Cartao cartao = (Cartao) getIntent().getSerializableExtra(Cartao.EXTRA_KEY);

        ((TextView) findViewById(R.id.cartao_text_tipo)).setText(cartao.getTipoCartaoText(getResources()));
        ((TextView) findViewById(R.id.cartao_text_numero)).setText(cartao.getNumeroCartao());
    }
}
