/*
 * Reads the CalculoServicoItem passed in the intent and writes each term of the calculation into
 * its own labelled text view: distance, time, base, per-km, per-minute and minimum values, the
 * dynamic-table factor, and the total. Every money value goes through valor, which pairs the
 * currency string with the number, and the total's format depends on EXTRA_FLAG_DESTINO.
 */
package br.com.wellaren.cluberlibrary.prestador.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.CalculoServicoItem;

/**
 * Shows how the value of a service item was calculated. Without destinations (EXTRA_FLAG_DESTINO
 * false) the total is a lower bound.
 */
public class ServicoItemDetalheActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servico_item_detalhe);

        // The extra is required, because every line below dereferences calculo.
        CalculoServicoItem calculo = (CalculoServicoItem) getIntent().getSerializableExtra(CalculoServicoItem.EXTRA_KEY);
        // An intent without the flag counts as having destinations, so the total uses the plain
        // R.string.valor format unless a caller explicitly passes false.
        boolean flagDestino = getIntent().getBooleanExtra("EXTRA_FLAG_DESTINO", true);

        ((TextView) findViewById(R.id.servico_item_detalhe_distancia)).setText(getString(R.string.servico_item_detalhe_distancia, calculo.getDistancia()));
        ((TextView) findViewById(R.id.servico_item_detalhe_tempo)).setText(getString(R.string.servico_item_detalhe_tempo, calculo.getTempo()));
        ((TextView) findViewById(R.id.servico_item_detalhe_base)).setText(getString(R.string.servico_item_detalhe_base, valor(calculo.getValorBase(), R.string.valor)));
        ((TextView) findViewById(R.id.servico_item_detalhe_km)).setText(getString(R.string.servico_item_detalhe_km, valor(calculo.getValorKm(), R.string.valor)));
        ((TextView) findViewById(R.id.servico_item_detalhe_minuto)).setText(getString(R.string.servico_item_detalhe_minuto, valor(calculo.getValorMinuto(), R.string.valor)));
        ((TextView) findViewById(R.id.servico_item_detalhe_minimo)).setText(getString(R.string.servico_item_detalhe_minimo, valor(calculo.getValorMinimo(), R.string.valor)));
        ((TextView) findViewById(R.id.servico_item_detalhe_fator)).setText(getString(R.string.servico_item_detalhe_fator, calculo.getFatorTabelaDinamicaAux()));
        ((TextView) findViewById(R.id.servico_item_detalhe_total)).setText(getString(R.string.servico_item_detalhe_total,
                valor(calculo.getValorTotal(), flagDestino ? R.string.valor : R.string.valor_maior)));
    }

    /**
     * The formato resource takes two arguments, the currency string and then the number. For
     * example, valor(12.5, R.string.valor) returns getString(R.string.valor,
     * getString(R.string.moeda), 12.5), and R.string.valor_maior gets the same two arguments.
     */
    private String valor(double valor, int formato) {
        return getString(formato, getString(R.string.moeda), valor);
    }
}
