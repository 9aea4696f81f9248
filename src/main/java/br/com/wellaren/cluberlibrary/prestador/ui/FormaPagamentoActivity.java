/*
 * Requests the provider's service items from the web service on creation. When the answer arrives,
 * it keeps the payment methods of the items whose id equals EXTRA_SERVICO_ITEM_ID, lists them by
 * their toString text, and on a tap returns the chosen one as the result and finishes. An empty
 * selection or a server error hides the progress bar and shows a message instead. The request is
 * tagged with TAG and "SERVICO_LISTAR" so onDestroy can cancel it.
 */
package br.com.wellaren.cluberlibrary.prestador.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.FormaPagamento;
import br.com.wellaren.cluberlibrary.prestador.classe.ServicoItem;
import br.com.wellaren.cluberlibrary.prestador.network.ErrorMessage;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyCallback;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyController;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the payment methods of the service item EXTRA_SERVICO_ITEM_ID (as the provider's service
 * list carries them); tapping one returns it under FormaPagamento.EXTRA_KEY.
 */
public class FormaPagamentoActivity extends AppCompatActivity {

    /**
     * Also the request tag shared by makeRequest and cancelRequest.
     */
    private static final String TAG = FormaPagamentoActivity.class.getSimpleName();

    private ProgressBar progressBar;
    private TextView textMensagem;
    private ListView listView;

    private VolleyCallback servicosVolleyCallback = new VolleyCallback() {
        @Override
        public void onSuccess(JSONObject result) throws JSONException {
            progressBar.setVisibility(View.GONE);
            // The answer carries the items as a JSON string under "ServicoItem". getString throws
            // JSONException when that key is missing, which is why onSuccess declares it.
            List<ServicoItem> lstServicoItem = new Gson().fromJson(result.getString("ServicoItem"),
                    new TypeToken<ArrayList<ServicoItem>>() {
                    }.getType());
            // A missing extra gives 0, which then matches only items whose id is 0.
            long servicoItemID = getIntent().getLongExtra("EXTRA_SERVICO_ITEM_ID", 0);
            final List<FormaPagamento> lstFormaPagamento = new ArrayList<>();
            if (lstServicoItem != null) {
                for (ServicoItem servicoItem : lstServicoItem) {
                    // Every matching item contributes, so items sharing the id merge their lists;
                    // items with a null list are skipped.
                    if (servicoItem.getServicoItemID() == servicoItemID && servicoItem.getLstFormaPagamento() != null) {
                        lstFormaPagamento.addAll(servicoItem.getLstFormaPagamento());
                    }
                }
            }
            // Returns before the adapter is set, leaving the list empty and only the message
            // visible.
            if (lstFormaPagamento.isEmpty()) {
                textMensagem.setText(R.string.msg_forma_pagamento_servico_vazio);
                return;
            }
            // ArrayAdapter shows each FormaPagamento through its toString.
            listView.setAdapter(new ArrayAdapter<>(FormaPagamentoActivity.this,
                    android.R.layout.simple_list_item_1, lstFormaPagamento));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent data = new Intent();
                    // lstFormaPagamento is not changed after the adapter gets it, so the tapped
                    // position picks the same object that row shows.
                    data.putExtra(FormaPagamento.EXTRA_KEY, lstFormaPagamento.get(position));
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }

        @Override
        public void onError(ErrorMessage errorMessage) {
            progressBar.setVisibility(View.GONE);
            // The server's text is shown when it is non-empty; otherwise the screen's default
            // error text is shown.
            textMensagem.setText(errorMessage.getMessageOrDefault(getString(R.string.msg_forma_pagamento_servico_erro_default)));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forma_pagamento_servico);
        progressBar = findViewById(R.id.forma_pagamento_servico_progress);
        textMensagem = findViewById(R.id.forma_pagamento_servico_text_msg);
        listView = findViewById(R.id.forma_pagamento_servico_list);

        // The user id stored in app preferences is sent as prestadorID; it is 0 when none is
        // stored.
        long usuarioId = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext()).getLong("USUARIO_ID", 0L);
        Map<String, String> params = new HashMap<>();
        params.put("prestadorID", String.valueOf(usuarioId));
        VolleyController.getInstance(this).makeRequest(Request.Method.GET,
                AppConfig.Defaults.getServerUrlWebservices() + "ServicoItem/ListaServicoItemPrestador", params,
                servicosVolleyCallback, TAG, "SERVICO_LISTAR");
    }

    @Override
    protected void onDestroy() {
        // Cancelling with the same tag pair stops a late answer from reaching callbacks that touch
        // this destroyed screen's views.
        VolleyController.getInstance(this).cancelRequest(TAG, "SERVICO_LISTAR");
        super.onDestroy();
    }
}
