/*
 * Builds two parallel lists from the dashboard in the intent, the period objects and their display
 * texts, shows the texts, and returns the period at the tapped position. A missing dashboard or a
 * missing period list leaves only the final "no period" entry.
 */
package br.com.wellaren.cluberlibrary.prestador.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.Dashboard;
import br.com.wellaren.cluberlibrary.prestador.classe.DashboardPeriodicidadePrePago;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the prepaid periods of the dashboard it is given, and a last "no period" entry; the chosen
 * one goes back to the caller under DashboardPeriodicidadePrePago.EXTRA_KEY.
 */
public class DashboardPeriodicidadePrePagoActivity extends AppCompatActivity {

    /**
     * Kept index-aligned with the adapter's texts, because the tapped position picks the period
     * here. Both lists must therefore grow in the same order.
     */
    private final List<DashboardPeriodicidadePrePago> periodos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_periodicidade_prepago);

        Dashboard dashboard = (Dashboard) getIntent().getSerializableExtra(Dashboard.EXTRA_KEY);
        if (dashboard != null && dashboard.getLstDashboardPeriodicidadePrePago() != null) {
            periodos.addAll(dashboard.getLstDashboardPeriodicidadePrePago());
        }

        List<String> textos = new ArrayList<>();
        for (DashboardPeriodicidadePrePago periodo : periodos) {
            // Each text is the period description followed by the total, formatted with the
            // currency string through R.string.valor.
            textos.add(periodo.getObjPeriodicidadePrePago().getPeriodicidadePrePagoDesc() + " - "
                    + getString(R.string.valor, getString(R.string.moeda), periodo.getValorTotal()));
        }
        // Appended after the loop so it is both the last row and the last object, which keeps the
        // two lists aligned. It is added even when the dashboard has no periods.
        periodos.add(DashboardPeriodicidadePrePago.nenhumPeriodo());
        textos.add(getString(R.string.prepago_periodo_nenhum));

        ListView listView = findViewById(R.id.dashboard_periodicidade_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, textos));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes periodos directly, which is valid because periodos and textos
                // have the same length and order.
                setResult(RESULT_OK, new Intent().putExtra(DashboardPeriodicidadePrePago.EXTRA_KEY, periodos.get(position)));
                finish();
            }
        });
    }
}
