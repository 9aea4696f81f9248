/*
 * Lists the user's settlement payment methods and lets the user pick one, delete a credit card, or
 * open card registration. Loading has two steps: verificarTipoPagamento queries payment type 1,
 * and its callback sets flagCartaoCredito from whether that type is active before
 * listarFormaPagamento fetches the list. The flag decides whether an add-card row and an
 * empty-view button appear. When opened with EXTRA_PARCERIA, tapping an approved method returns it
 * as the activity result and closes the screen. Pending requests under the three request names are
 * cancelled in onPause_onDestroy, and a successful card registration reloads the list.
 */
package br.com.wellaren.cluberlibrary.prestador.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.BaseActivity;
import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.adapter.FormaPagamentoAcertoAdapter;
import br.com.wellaren.cluberlibrary.prestador.classe.FormaPagamentoAcerto;
import br.com.wellaren.cluberlibrary.prestador.classe.TipoPagamentoAcerto;
import br.com.wellaren.cluberlibrary.prestador.generic.GenericObject;
import br.com.wellaren.cluberlibrary.prestador.generic.RecyclerViewListenerHack;
import br.com.wellaren.cluberlibrary.prestador.network.ErrorMessage;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyCallback;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyCallbackParams;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyController;
import br.com.wellaren.cluberlibrary.prestador.util.LogUtil;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

public class FormaPagamentoAcertoActivity extends BaseActivity {

	public final static String TAG = "FormaPagamentoAcertoActivity";

	/**
	 * Request code for the card registration screen; onActivityResult reloads the list only for
	 * this code with RESULT_OK.
	 */
	public static final int REQUEST_CRUD = 1001;
	public static final String EXTRA_PARCERIA = "EXTRA_PARCERIA";
	/**
	 * Key under which verificarTipoPagamento stores the queried type id in the callback params.
	 */
	private static final String PARAM_TIPO_PAGAMENTO_ID = "PARAM_TIPO_PAGAMENTO_ID";

	
	private Activity activity;
	private RecyclerView recyclerView;
	private ProgressBar progressBar;
	private FormaPagamentoAcertoAdapter adapter;
	private SharedPreferences sharedPreferences;

	/**
	 * Set from the intent in onCreate; when true, tapping an approved item returns it to the
	 * caller.
	 */
	private boolean flagParceria;
	/**
	 * Stays false until tipoPagamentoVolleyCallback succeeds with an active type, so a failed type
	 * query leaves the add-card options hidden.
	 */
	private boolean flagCartaoCredito = false;

	
	/**
	 * Items are either FormaPagamentoAcerto rows or the GenericObject add-card row. Rows go to
	 * deletion or selection depending on the tapped view and mode, and the GenericObject with id
	 * 11 opens card registration.
	 */
	private RecyclerViewListenerHack.OnClickListener listClickListener = new RecyclerViewListenerHack.OnClickListener<Object>() {

		@Override
		public void onClickListener(View view, int position, Object object) {
			int id = view.getId();

			if (object instanceof FormaPagamentoAcerto) {
				// The delete button is checked before flagParceria, so deleting works in both
				// modes.
				if (id == R.id.item_forma_pagamento_btn_cartao_excluir) {
					// Excluir o cartão de crédito
					FormaPagamentoAcerto formaPagamento = (FormaPagamentoAcerto) object;
					excluirCartao(formaPagamento.getCartao().getCartaoID(), position);
				} else if (flagParceria) {
					// Notificar a Activity para adicionar a FormaPagamento na proposta de serviço
					FormaPagamentoAcerto formaPagamento = (FormaPagamentoAcerto) object;
					// Taps on items that are not approved are ignored.
					if (formaPagamento.isAprovado()) {
						Intent intent = new Intent();
						intent.putExtra(FormaPagamentoAcerto.EXTRA_KEY, formaPagamento);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}
			} else {
				// Adicionar novo cartão de crédito
				@SuppressWarnings("rawtypes")
				GenericObject genericObject = (GenericObject) object;
				// Id 11 matches the add-card row appended in formaPagamentoVolleyCallback.
				if (genericObject.getId() == 11) {
					// Novo cartão de crédito
					startActivityCadastroCartao("C");
				}
			}
		}
		
	};
	
	private VolleyCallback formaPagamentoVolleyCallback = new VolleyCallback() {

		@Override
		public void onSuccess(JSONObject result) throws JSONException {
			progressBar.setVisibility(View.GONE);

			// The "FormaPagamento" array is deserialized by Gson into a new list, and a new
			// adapter replaces the previous one on every load.
			JSONArray jsonArray = result.getJSONArray("FormaPagamento");
			Type type = new TypeToken<ArrayList<FormaPagamentoAcerto>>(){}.getType();

			Gson gson = new Gson();
			List<FormaPagamentoAcerto> list = gson.fromJson(jsonArray.toString(), type);

			if (activity != null && list != null) {
				if (!list.isEmpty()) {
					adapter = new FormaPagamentoAcertoAdapter(activity, list, listClickListener, null);
					recyclerView.setAdapter(adapter);

					// The add-card row is appended after the loaded items, so it is always the
					// last row.
					if (flagCartaoCredito) {
						// Caso seja necessário exibir o botão "Novo Cartão de Crédito" para o pref ter maior facilidade de encontrá-lo
						adapter.add(new GenericObject(11, getString(R.string.forma_pagamento_listar_btn_ins_cartao_credito)));
					}
				} else {
					// An empty list shows the empty view, whose button depends on
					// flagCartaoCredito.
					showEmptyView();
				}
			}
		}

		@Override
		public void onError(ErrorMessage errorMessage) {
			LogUtil.d(TAG, "formaPagamentoVolleyCallback: onError: " + errorMessage);

			progressBar.setVisibility(View.GONE);

			// Defined string to default error message
			showErrorView(errorMessage, getString(R.string.msg_forma_pagamento_listar_erro_default),
					new ErrorView.RetryListener() {
						@Override
						public void onRetry() {
							// Retry restarts from the type query rather than the listing, so
							// flagCartaoCredito is refreshed too.
							verificarTipoPagamento(1L);
						}
					});
		}

	};

	private VolleyCallbackParams tipoPagamentoVolleyCallback = new VolleyCallbackParams() {

		@Override
		public void onSuccess(JSONObject result, Map<String, Object> callbackParams) throws JSONException {
			Gson gson = new Gson();
			TipoPagamentoAcerto tipoPagamentoAcerto = gson.fromJson(result.getString("TipoPagamentoAcerto"), TipoPagamentoAcerto.class);

			if (activity != null) {
				long tipoPagamentoId = (Long) callbackParams.get(PARAM_TIPO_PAGAMENTO_ID);

				// A null or inactive type sets the flag to false.
				flagCartaoCredito = tipoPagamentoAcerto != null && tipoPagamentoAcerto.isAtivo();

				// The listing is only requested after the flag is set, so the add-card decision
				// uses the current value.
				listarFormaPagamento();
			}
		}

		@Override
		public void onError(ErrorMessage errorMessage, Map<String, Object> callbackParams) {
			// Type-query failures go through the listing error handler, so the same error view and
			// retry appear.
			LogUtil.d(TAG, "tipoPagamentoVolleyCallback: onError: " + errorMessage);

			// Calling onError of formaPagamentoVolleyCallback
			formaPagamentoVolleyCallback.onError(errorMessage);
		}

	};
	
	private VolleyCallbackParams excluirVolleyCallback = new VolleyCallbackParams() {

		@Override
		public void onSuccess(JSONObject result, Map<String, Object> callbackParams) throws JSONException {
			progressBar.setVisibility(View.GONE);

			// The deleted card's row is looked up again, as earlier deletes may have moved it. The
			// list is not reloaded afterwards.
			int position = adapter.indexOf(callbackParams.get("formaPagamento"));
			if (position >= 0) adapter.removeItem(position);

			// The count includes the add-card row when present, so the empty view appears only
			// when no rows remain at all.
			if (adapter.getItemCount() <= 0) {
				showEmptyView();
			}
		}

		@Override
		public void onError(ErrorMessage errorMessage, Map<String, Object> callbackParams) {
			LogUtil.d(TAG, "excluirVolleyCallback: onError: " + errorMessage);

			progressBar.setVisibility(View.GONE);

			showErrorToast(activity, errorMessage, getString(R.string.msg_cartao_excluir_erro_default));
		}
		
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forma_pagamento);
		setDisplayHomeAsUpEnabled(true, true);
		// The error view is set up before any request, because the load and error paths call
		// hideErrorView and showErrorView.
		setupErrorView(R.id.error_view, R.id.view_data);

		activity = this;
		sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());
		
		flagParceria = getIntent().getBooleanExtra(EXTRA_PARCERIA, false);


		progressBar = findViewById(R.id.forma_pagamento_progress);
		recyclerView = findViewById(R.id.forma_pagamento_recyclerView);

		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.addItemDecoration(
				RecyclerViewListenerHack.createDivider(activity, LinearLayoutManager.VERTICAL, 16, 16));


		// Starts the type-query-then-list chain.
		verificarDados();
	}

	private void verificarDados() {
		// The chain always queries payment type 1.
		verificarTipoPagamento(1L);
	}
	
	private void listarFormaPagamento() {
		long usuarioId = sharedPreferences.getLong("USUARIO_ID", 0);

		String url = AppConfig.Defaults.getServerUrlWebservices() +	"TipoPagamentoAcerto/FormasPagamento";
		// For user 42 this builds
		// ".../TipoPagamentoAcerto/FormasPagamento?tipoClientePrestador=2&usuarioID=42&pix=true";
		// the params map stays empty because everything goes in the query string.
		String urlFinal = url + "?tipoClientePrestador=" + 2;
		urlFinal += "&usuarioID=" + usuarioId;
		urlFinal += "&pix=true";

		Map<String, String> params = new HashMap<>();

		hideErrorView();

		progressBar.setVisibility(View.VISIBLE);
		// Clearing the adapter hides old rows while the request runs.
		recyclerView.setAdapter(null);

		VolleyController.getInstance(activity).makeRequest(
				Request.Method.GET, urlFinal, params, formaPagamentoVolleyCallback, TAG,
				"FORMA_PAGAMENTO_LISTAR");
	}

	/**
	 * Consultar o {@link TipoPagamentoAcerto} para saber se está ativo.
	 * <p>Somente quando ativo é exibida a opção de cadastrar um novo cartão de crédito.</p>
	 */
	private void verificarTipoPagamento(long tipoPagamentoId) {
		// For id 1 this requests ".../TipoPagamentoAcerto/1".
		String url = AppConfig.Defaults.getServerUrlWebservices() + "TipoPagamentoAcerto/" + tipoPagamentoId;

		Map<String, String> params = new HashMap<>();
		Map<String, Object> callbackParams = new HashMap<>();
		callbackParams.put(PARAM_TIPO_PAGAMENTO_ID, tipoPagamentoId);

		hideErrorView();

		progressBar.setVisibility(View.VISIBLE);
		recyclerView.setAdapter(null);

		VolleyController.getInstance(activity).makeRequest(
				Request.Method.GET, url, params, tipoPagamentoVolleyCallback, callbackParams, TAG,
				"TIPO_PAGAMENTO_CONSULTAR");
	}
	
	private void excluirCartao(long cartaoId, int position) {
		String url = AppConfig.Defaults.getServerUrlWebservices() +	"Cartao/" + cartaoId;

		Map<String, String> params = new HashMap<>();
		Map<String, Object> callbackParams = new HashMap<>();
		// The item object, not its position, goes into the callback params, so the success handler
		// can find the row's current index even if it has moved.
		callbackParams.put("formaPagamento", adapter.getItem(position));

		// Only the progress bar is shown; the list stays visible and usable while the delete runs.
		progressBar.setVisibility(View.VISIBLE);

		VolleyController.getInstance(activity).makeRequest(
				Request.Method.DELETE, url, params, excluirVolleyCallback, callbackParams, TAG,
				"CARTAO_CREDITO_EXCLUIR");
	}


	/**
	 * With the credit-card option active, the empty view offers a button that opens card
	 * registration; otherwise only the message is shown.
	 */
	private void showEmptyView() {
		if (flagCartaoCredito) {
			showEmptyView(getString(R.string.msg_forma_pagamento_listar_vazio),
					getString(R.string.forma_pagamento_listar_btn_vazio),
					new ErrorView.RetryListener() {
						@Override
						public void onRetry() {
							startActivityCadastroCartao("C");
						}
					});
		} else {
			showEmptyView(getString(R.string.msg_forma_pagamento_listar_vazio));
		}
	}

	private void startActivityCadastroCartao(String tipoCartao) {
		// Both callers pass "C" as the card type under "EXTRA_TIPO_CARTAO", and the result comes
		// back through onActivityResult with REQUEST_CRUD.
		startActivityForResult(new Intent(activity, CartaoCadastroActivity.class)
				.putExtra("EXTRA_TIPO_CARTAO", tipoCartao), REQUEST_CRUD);
	}

	@Override
	protected void onPause_onDestroy() {
		// Cancels every request this screen issues, by TAG and request name, so Volley does not
		// deliver their responses after the screen pauses or is destroyed.
		VolleyController.getInstance(activity).cancelRequest(TAG, "FORMA_PAGAMENTO_LISTAR",
				"TIPO_PAGAMENTO_CONSULTAR",
				"CARTAO_CREDITO_EXCLUIR");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the listing is reloaded; the type is not queried again, so flagCartaoCredito keeps
		// its value.
		if (requestCode == REQUEST_CRUD && resultCode == Activity.RESULT_OK) {
			// Atualizar a listagem
			listarFormaPagamento();
		}

	}

}
