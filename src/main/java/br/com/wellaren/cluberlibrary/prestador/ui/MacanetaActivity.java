/*
 * Runs a two-step screen: first the provider picks a service item from a list fetched from the
 * server, then sees the route, price and payment method and creates a request. In MODE_SERVICO,
 * changeMode loads the list through Volley. Tapping an item builds objSolicitacaoMacaneta and
 * opens DestinoActivity, and its result switches the screen to MODE_ROTA. In MODE_ROTA each step
 * starts the next one from its own callback: getDirections, then inserirSimulacao, then
 * calcularValorOuCombinado; confirming posts the request and iniciarEmbarque records its ID and
 * finishes. The mode, the solicitation, the payment method and the map size go through
 * onSaveInstanceState, so a recreated activity resumes at the same step, while a bound GPS service
 * supplies the position handed to DestinoActivity.
 */
package br.com.wellaren.cluberlibrary.prestador.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.BaseActivity;
import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.adapter.ServicoItemAdapter;
import br.com.wellaren.cluberlibrary.prestador.classe.CalculoServicoItem;
import br.com.wellaren.cluberlibrary.prestador.classe.Cliente;
import br.com.wellaren.cluberlibrary.prestador.classe.Destino;
import br.com.wellaren.cluberlibrary.prestador.classe.FormaPagamento;
import br.com.wellaren.cluberlibrary.prestador.classe.ServicoItem;
import br.com.wellaren.cluberlibrary.prestador.classe.SolicitacaoMacaneta;
import br.com.wellaren.cluberlibrary.prestador.fragment.ValorCombinadoDialogFragment;
import br.com.wellaren.cluberlibrary.prestador.generic.RecyclerViewListenerHack;
import br.com.wellaren.cluberlibrary.prestador.location.Directions;
import br.com.wellaren.cluberlibrary.prestador.location.DirectionsRequest;
import br.com.wellaren.cluberlibrary.prestador.location.Geocode;
import br.com.wellaren.cluberlibrary.prestador.network.ErrorMessage;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyCallback;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyController;
import br.com.wellaren.cluberlibrary.prestador.service.GpsServiceBind;
import br.com.wellaren.cluberlibrary.prestador.util.AppUtil;
import br.com.wellaren.cluberlibrary.prestador.util.KeyboardUtils;
import br.com.wellaren.cluberlibrary.prestador.util.LogUtil;
import br.com.wellaren.cluberlibrary.prestador.util.MaskUtil;
import br.com.wellaren.cluberlibrary.prestador.util.PermissionUtil;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;
import br.com.wellaren.cluberlibrary.prestador.view.ClickToSelectEditText;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

public class MacanetaActivity extends BaseActivity implements OnMapReadyCallback, ValorCombinadoDialogFragment.ValorCombinadoDialogListener {

	private static final String TAG = MacanetaActivity.class.getSimpleName();

	/**
	 * Chooses which of the two layouts is shown. onCreate sets it from saved state, and changeMode
	 * rewrites it and rebuilds the screen for it.
	 */
	private int mMode = MODE_SERVICO;
	private static final int MODE_SERVICO = 1;
	private static final int MODE_ROTA = 2;

	/**
	 * Request codes for startActivityForResult; onActivityResult branches on them to read either
	 * the address result or the payment method.
	 */
	public static final int REQUEST_ENDERECO = 1001;
	public static final int REQUEST_FORMA_PAGAMENTO = 1002;

	/**
	 * Bundle keys written in onSaveInstanceState and read back in onCreate; both sides must use
	 * the same constant.
	 */
	private static final String STATE_MODE = "STATE_MODE";
	private static final String STATE_JSON_LISTA_SERVICO_ITEM = "STATE_JSON_LISTA_SERVICO_ITEM";
	private static final String STATE_SOLICITACAO_MACANETA = "STATE_SOLICITACAO_MACANETA";
	private static final String STATE_FORMA_PAGAMENTO = "STATE_FORMA_PAGAMENTO";
	private static final String STATE_MAP_VIEW_WIDTH = "STATE_MAP_VIEW_WIDTH";
	private static final String STATE_MAP_VIEW_HEIGHT = "STATE_MAP_VIEW_HEIGHT";

	private Activity activity;
	private SharedPreferences sharedPreferences;

	/**
	 * Null until onMapReady runs, which can happen after changeMode. Every drawing method
	 * therefore checks it, and restaurarMapa draws whatever was skipped.
	 */
	private GoogleMap mMap;
	private MapView mMapView;
	/**
	 * Last measured MapView size, recorded when a bounds move succeeds. boundLocations uses it as
	 * the explicit size when the map cannot measure itself yet, and it survives recreation through
	 * the saved state.
	 */
	private int mMapViewWidth;
	private int mMapViewHeight;

	private ProgressBar progressBar;
	private ErrorView errorViewFooter;
	private ViewGroup layoutServico;
	private ViewGroup layoutValor;
	private ViewGroup layoutMaps;
	private ViewGroup layoutValorBtns;

	private ViewGroup layoutServicoItem;
	private RecyclerView recyclerView;
	private ServicoItemAdapter adapter;
	/**
	 * Raw JSON of the service list from the server. It is handed to SolicitacaoMacaneta together
	 * with the tapped item, and listarServicos clears it before each fetch.
	 */
	private String jsonLstServicoItem;

	private TextView textServicoNome;
	private TextView textValor;
	private ImageView imgServico;
	private ImageView imgServicoValorDetalhe;
	private ImageView imgServicoValorTarifaDinamica;
	private Button btnCalcularValor;
	private Button btnInformarValor;
	private Button btnFormaPagamento;
	private Button btnConfirmar;

	private ViewGroup layoutCliente;
	private ClickToSelectEditText<Cliente> editClientes;
	private EditText editCelular;
	private EditText editNome;
	private TextInputLayout textInputClientes;
	private TextInputLayout textInputNome;
	private TextInputLayout textInputCelular;
	private ImageButton btnSearchCelular;
	private CheckBox checkCliente;

	/**
	 * Created on the first printPolyline call; later calls only replace its points instead of
	 * adding a second line.
	 */
	private Polyline polyline;

	/**
	 * Null in MODE_SERVICO until an item is tapped and set back to null by resetMode. The
	 * MODE_ROTA handlers dereference it without a check, so they rely on it being set.
	 */
	private SolicitacaoMacaneta objSolicitacaoMacaneta;
	private FormaPagamento objFormaPagamento;

	/**
	 * Provider ID read from preferences ("USUARIO_ID", 0 when absent) and sent with every request
	 * made here.
	 */
	private long usuarioId;

	/**
	 * mService may be used only while mBound is true; onServiceConnected sets both, and onStop or
	 * a disconnect clears the flag.
	 */
	private GpsServiceBind mService;
	private boolean mBound = false;

	/**
	 * Handles a tap on a service item: it builds a fresh solicitation that replaces any earlier
	 * one, attaches the optional pre-client and opens DestinoActivity for the address.
	 */
	private RecyclerViewListenerHack.OnClickListener<ServicoItem> listClickListener = new RecyclerViewListenerHack.OnClickListener<ServicoItem>() {
		@Override
		public void onClickListener(View view, int position, ServicoItem object) {
			// Full pre-client check (false means not a phone search): with the checkbox ticked,
			// the tap is ignored until the lookup was done and a client was picked or a valid name
			// was typed.
			if (validarPreCliente(false)) {
				objSolicitacaoMacaneta = new SolicitacaoMacaneta();
				objSolicitacaoMacaneta.setObjServicoItem(object, jsonLstServicoItem);
				long clienteID = 0;
				// The client ID stays 0 when the lookup found nobody and the user typed a new
				// name, so only the name and phone identify the pre-client.
				if (checkCliente.isChecked()) {
					String celular = MaskUtil.unmask(editCelular.getText().toString());
					if (editClientes.getSelectedItem() != null) {
						clienteID = editClientes.getSelectedItem().getClienteID();
					}
					objSolicitacaoMacaneta.setPreCliente(editNome.getText().toString(), celular, clienteID);
				} else {
					objSolicitacaoMacaneta.setPreCliente(null, null, 0);
				}
				Intent intent = new Intent(activity, DestinoActivity.class);
				// The current position is passed only when the GPS service is bound and has a fix;
				// otherwise DestinoActivity gets no coordinates.
				if (mBound) {
					Location location = mService.getLocation();
					if (location != null) {
						intent.putExtra("EXTRA_LATITUDE", location.getLatitude());
						intent.putExtra("EXTRA_LONGITUDE", location.getLongitude());
					}
				}
				intent.putExtra("EXTRA_CLIENTEID", objSolicitacaoMacaneta.getClienteID());
				startActivityForResult(intent, REQUEST_ENDERECO);
			}
		}
	};

	private OnClickListener btnCalcularValorClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			calcularValor();
		}
	};
	private OnClickListener btnInformarValorClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Seeds the dialog with the current value; the confirmed amount comes back through
			// onDialogPositiveClick.
			DialogFragment alertDialog = ValorCombinadoDialogFragment.newInstance(objSolicitacaoMacaneta.getValor());
			alertDialog.show(getSupportFragmentManager(), "ValorCombinadoDialogFragment");
		}
	};

	private View.OnClickListener btnFormaPagamentoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Passes the chosen item's ID and a solicitation flag; the selected method returns
			// under REQUEST_FORMA_PAGAMENTO and is shown by exibirFormaPagamento.
			long servicoItemID = objSolicitacaoMacaneta.getObjServicoItem().getServicoItemID();
			Intent intent = new Intent(activity, FormaPagamentoActivity.class);
            intent.putExtra("EXTRA_SOLICITACAO", true);
            intent.putExtra("EXTRA_SERVICO_ITEM_ID", servicoItemID);
			startActivityForResult(intent, REQUEST_FORMA_PAGAMENTO);
		}
	};
	private OnClickListener btnConfirmarClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (validar()) {
				// A value of exactly 0 passes validar but needs an explicit yes in a dialog; the
				// negative button only closes it, and the user stays on the screen.
				if (objSolicitacaoMacaneta.getValor() == 0) {
					new AlertDialog.Builder(activity)
							.setMessage(R.string.msg_dialog_macaneta_valor_0)
							.setPositiveButton(R.string.dialog_macaneta_valor_0_sim, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									btnConfirmarAvancar();
								}
							})
							.setNegativeButton(R.string.dialog_macaneta_valor_0_nao, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {

								}
							})
							.show();
				} else {
					btnConfirmarAvancar();
				}
			}
		}
	};

	private OnClickListener btnSearchCelularClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			listarClientes();
		}
	};

	private OnClickListener layoutServicoItemClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The detail screen opens only when one of the two value icons is visible, which
			// exibirValor does only for a calculated value, and only if a calculation object
			// exists.
			if (imgServicoValorDetalhe.getVisibility() == View.VISIBLE || imgServicoValorTarifaDinamica.getVisibility() == View.VISIBLE) {
				if (objSolicitacaoMacaneta.getObjCalculoServicoItem() != null) {
					Intent intent = new Intent(activity, ServicoItemDetalheActivity.class);
					intent.putExtra(CalculoServicoItem.EXTRA_KEY, objSolicitacaoMacaneta.getObjCalculoServicoItem());
					intent.putExtra("EXTRA_FLAG_DESTINO", !objSolicitacaoMacaneta.getLstDestino().isEmpty());
					startActivity(intent);
				}
			}
		}
	};

	private CompoundButton.OnCheckedChangeListener checkClienteCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
			// setText(null) also fires celularTextWatcher, so the lookup results are cleared
			// twice; hiding the whole block then leaves the pre-client unused.
			editCelular.setText(null);
			resetaPreCliente();
			layoutCliente.setVisibility(checked ? View.VISIBLE : View.GONE);
		}
	};

	private TextView.OnEditorActionListener editCelularDoneAction = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean consume = false;
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				// Done on the phone keyboard acts like the search button. The listener returns
				// false, so the keyboard's default handling still runs.
				btnSearchCelular.performClick();
			}
			return consume;
		}
	};

	private TextWatcher celularTextWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start,
									  int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start,
								  int before, int count) {
			// Any edit to the phone throws away an earlier lookup (client list or name field).
			// validarPreCliente(false) then fails until the user searches again.
			resetaPreCliente();
		}
	};

	private TextView.OnEditorActionListener editNomeDoneAction = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean consume = false;
			// Validates the name as soon as the user moves on with Next. This listener is attached
			// only after a lookup returned 404.
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				validarPreCliente(false);
			}
			return consume;
		}
	};

	private View.OnFocusChangeListener editNomeFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			// Same check on focus loss, so a short name is flagged before the user taps an item.
			if (!hasFocus) {
				validarPreCliente(false);
			}
		}
	};

	private VolleyCallback preClienteVolleyCallback = new VolleyCallback() {
		@Override
		public void onSuccess(JSONObject result) throws JSONException {
			dismissProgressDialog();

			Type type = new TypeToken<ArrayList<Cliente>>() {
			}.getType();
			// Reads "lstCliente" as a JSON array of Cliente via a TypeToken, because the generic
			// list type is erased at runtime.
			List<Cliente> list = new Gson().fromJson(result.getString("lstCliente"), type);

			// Exactly one match is preselected; zero or several are offered in the picker without
			// a selection, and validarPreCliente then requires a choice.
			if (list.size() == 1) {
				Cliente objCliente = list.get(0);
				editClientes.setItems(list);
				editClientes.setSelectedItem(objCliente);
			} else {
				editClientes.setItems(list);
			}
			textInputClientes.setVisibility(View.VISIBLE);
			textInputNome.setVisibility(View.GONE);
			editCelular.clearFocus();
			KeyboardUtils.hideKeyboard(activity);
		}

		@Override
		public void onError(ErrorMessage errorMessage) {
			LogUtil.d(TAG, "PreClienteCallback: onError: " + errorMessage);
			dismissProgressDialog();
			// 404 means no client exists for the phone, so the picker is replaced by a name field
			// for a new pre-client and its validation listeners are attached; any other error only
			// shows a toast.
			if (errorMessage.getCode() == 404) {
				editClientes.setItems(null);
				textInputClientes.setVisibility(View.GONE);
				textInputNome.setVisibility(View.VISIBLE);
				editNome.setOnEditorActionListener(editNomeDoneAction);
				editNome.setOnFocusChangeListener(editNomeFocusChangeListener);
				editNome.requestFocus();
			} else {
				showErrorToast(activity, errorMessage, getString(R.string.msg_macaneta_listar_clientes_erro_default));
			}
		}
	};

	private VolleyCallback servicosVolleyCallback = new VolleyCallback() {
		@Override
		public void onSuccess(JSONObject result) throws JSONException {
			progressBar.setVisibility(View.GONE);
			// Keeps the raw JSON as well as the parsed list, because setObjServicoItem takes both.
			jsonLstServicoItem = result.getString("ServicoItem");
			Type type = new TypeToken<ArrayList<ServicoItem>>() {
			}.getType();
			List<ServicoItem> listServicoItem = new Gson().fromJson(jsonLstServicoItem, type);
			if (activity != null && listServicoItem != null) {
				// An empty list gets the empty view, a non-empty one a new adapter; activity is
				// checked because the response can arrive after the screen has been cleared.
				if (listServicoItem.isEmpty()) {
					showEmptyView(getString(R.string.msg_macaneta_listar_servicos_vazio));
				} else {
					adapter = new ServicoItemAdapter(activity, listServicoItem, listClickListener, null);
					recyclerView.setAdapter(adapter);
				}
			}
		}

		@Override
		public void onError(ErrorMessage errorMessage) {
			LogUtil.d(TAG, "servicosVolleyCallback: onError: " + errorMessage);
			progressBar.setVisibility(View.GONE);
			// The retry button repeats the whole list fetch.
			showErrorView(errorMessage, getString(R.string.msg_macaneta_listar_servicos_erro_default), new ErrorView.RetryListener() {
				@Override
				public void onRetry() {
					listarServicos();
				}
			});
		}
	};

	private VolleyCallback inserirSimulacaoVolleyCallback = new VolleyCallback() {
		@Override
		public void onSuccess(JSONObject result) throws JSONException {
			// Storing SimulacaoID makes changeMode skip straight to pricing after recreation
			// (SimulacaoID > 0) instead of simulating again.
			dismissProgressDialog();
			// set SimulacaoID
			objSolicitacaoMacaneta.setSimulacaoID(result.getLong("SimulacaoID"));
			// Pricing runs only after the simulation exists.
			calcularValorOuCombinado();
		}

		@Override
		public void onError(ErrorMessage errorMessage) {
			dismissProgressDialog();
			String errorMsg = errorMessage.getMessageOrDefault(getString(R.string.msg_macaneta_simulacao_criar_erro_default));
			// When the value buttons are showing, the user can still act from them, so the error
			// is a toast. Otherwise the value area is replaced by the footer error, whose retry
			// repeats this step.
			if (layoutValorBtns.getVisibility() == View.VISIBLE) {
				// Exibe o erro em Toast
				Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
			} else {
				// continua na tela de Rota (Footer)
				layoutValor.setVisibility(View.GONE);
				errorViewFooter.setVisibility(View.VISIBLE);
				errorViewFooter.setSubtitle(errorMsg);
				errorViewFooter.setRetryListener(new ErrorView.RetryListener() {
					@Override
					public void onRetry() {
						inserirSimulacao();
					}
				});
			}
		}
	};

	private VolleyCallback calcularValorVolleyCallback = new VolleyCallback() {
		@Override
		public void onSuccess(JSONObject result) throws JSONException {
			dismissProgressDialog();

			String jsonCalculo = result.getString("CalculoServicoItem");
			CalculoServicoItem objCalculoServicoItem = new Gson().fromJson(jsonCalculo, CalculoServicoItem.class);
			objSolicitacaoMacaneta.setValorCalculado(objCalculoServicoItem, jsonCalculo);
			exibirValor();
		}

		@Override
		public void onError(ErrorMessage errorMessage) {
			dismissProgressDialog();
			String errorMsg = errorMessage.getMessageOrDefault(getString(R.string.msg_macaneta_calcular_valor_erro_default));
			// Same split as the simulation error: a toast when the value buttons are visible,
			// otherwise the footer error with a retry that calls calcularValor again.
			if (layoutValorBtns.getVisibility() == View.VISIBLE) {
				// Exibe o erro em Toast
				Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
			} else {
				// continua na tela de Rota (Footer)
				layoutValor.setVisibility(View.GONE);
				errorViewFooter.setVisibility(View.VISIBLE);
				errorViewFooter.setSubtitle(errorMsg);
				errorViewFooter.setRetryListener(new ErrorView.RetryListener() {
					@Override
					public void onRetry() {
						calcularValor();
					}
				});
			}
		}
	};

	private VolleyCallback criarSolicitacaoVolleyCallback = new VolleyCallback() {
		@Override
		public void onSuccess(JSONObject result) throws JSONException {
			dismissProgressDialog();
			// optLong yields 0 when "SolicitacaoID" is missing, and that 0 is passed on to
			// iniciarEmbarque as is.
			long solicitacaoID = result.optLong("SolicitacaoID");
			iniciarEmbarque(solicitacaoID);
		}

		@Override
		public void onError(ErrorMessage errorMessage) {
			LogUtil.d(TAG, "criarSolicitacaoVolleyCallback: onError: " + errorMessage);
			dismissProgressDialog();
			String errorMsg = errorMessage.getMessageOrDefault(getString(R.string.msg_macaneta_solicitacao_criar_erro_default));
			AppUtil.showAlertDialogOK(activity, errorMsg);
		}
	};

	private DirectionsRequest.DirectionsCallback directionsCallback = new DirectionsRequest.DirectionsCallback() {
		@Override
		public void onSuccess(Directions result, Map<String, Object> callbackParams) {
			if (activity != null) {
				// The route is stored first because printPolyline and inserirSimulacao both read
				// it from objSolicitacaoMacaneta.
				objSolicitacaoMacaneta.setRota(result);
				printPolyline();
				inserirSimulacao();
			}
		}

		@Override
		public void onError(Exception e, Map<String, Object> callbackParams) {
			processErrorOrNotFound();
		}

		@Override
		public void notFound(Map<String, Object> callbackParams) {
			processErrorOrNotFound();
		}

		// A failed request and an empty route end the same way: a toast, then resetMode drops the
		// selection and returns to the service list.
		private void processErrorOrNotFound() {
			if (activity != null) {
				Toast.makeText(activity, R.string.msg_maps_directions_rota_erro, Toast.LENGTH_LONG).show();
				resetMode();
			}
		}
	};

	/**
	 * Defines callbacks for service binding, passed to bindService()
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className,
									   IBinder service) {
			// Bound to GpsServiceBind, cast the IBinder and get the service instance
			GpsServiceBind.GpsServiceBinder binder = (GpsServiceBind.GpsServiceBinder) service;
			// After this, the item click listener can read the last location from the service.
			mService = binder.getService();
			mBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			mBound = false;
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_macaneta);
		setDisplayHomeAsUpEnabled(true, true);

		setupErrorView(R.id.error_view, R.id.view_data);

		activity = this;
		// Preferences serve both the user ID here and the active-ride IDs written by
		// iniciarEmbarque.
		sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());
		usuarioId = sharedPreferences.getLong("USUARIO_ID", 0L);

		// The views must be looked up before changeMode at the end of this method, because it
		// shows and hides them.
		mMapView = findViewById(R.id.mapView);
		// MapView needs the lifecycle calls forwarded to it: created here, resumed, paused,
		// destroyed and told of low memory with the activity.
		mMapView.onCreate(savedInstanceState);

		// Gets to GoogleMap from the MapView and does initialization stuff
		try {
			// An initialization failure is only printed; the map is still requested.
			MapsInitializer.initialize(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// onMapReady arrives later, so any drawing done before it is repeated by restaurarMapa.
		mMapView.getMapAsync(this);

		errorViewFooter = findViewById(R.id.macaneta_error_footer);
		progressBar = findViewById(R.id.macaneta_progress_servico);
		recyclerView = findViewById(R.id.macaneta_recyclerView_servico);
		layoutServico = findViewById(R.id.macaneta_layout_servico);
		layoutValor = findViewById(R.id.macaneta_layout_valor);
		layoutMaps = findViewById(R.id.macaneta_layout_maps);
		layoutValorBtns = findViewById(R.id.macaneta_layout_valor_btns);
		layoutServicoItem = findViewById(R.id.macaneta_layout_servico_item);
		layoutCliente = findViewById(R.id.macaneta_layout_cliente);
		textInputClientes = findViewById(R.id.macaneta_textInput_nomes);
		editClientes = findViewById(R.id.macaneta_edit_nomes);
		textInputNome = findViewById(R.id.macaneta_textInput_nome);
		textInputCelular = findViewById(R.id.macaneta_textInput_celular);
		checkCliente = findViewById(R.id.macaneta_check_cliente);
		editNome = findViewById(R.id.macaneta_edit_nome);
		editCelular = findViewById(R.id.macaneta_edit_celular);
		textServicoNome = findViewById(R.id.macaneta_text_servico_desc);
		textValor = findViewById(R.id.macaneta_text_servico_valor);
		imgServico = findViewById(R.id.macaneta_img_servico);
		imgServicoValorDetalhe = findViewById(R.id.macaneta_img_servico_valor_detalhe);
		imgServicoValorTarifaDinamica = findViewById(R.id.macaneta_img_servico_valor_tarifa_dinamica);
		btnCalcularValor = findViewById(R.id.macaneta_btn_calcular_valor);
		btnInformarValor = findViewById(R.id.macaneta_btn_informar_valor);
		btnFormaPagamento = findViewById(R.id.macaneta_btn_forma_pagamento);
		btnConfirmar = findViewById(R.id.macaneta_btn_confirmar);
		btnSearchCelular = findViewById(R.id.macaneta_celular_btn_search);

		btnCalcularValor.setOnClickListener(btnCalcularValorClickListener);
		btnInformarValor.setOnClickListener(btnInformarValorClickListener);
		btnFormaPagamento.setOnClickListener(btnFormaPagamentoClickListener);
		btnConfirmar.setOnClickListener(btnConfirmarClickListener);
		layoutServicoItem.setOnClickListener(layoutServicoItemClickListener);
		checkCliente.setOnCheckedChangeListener(checkClienteCheckedChangeListener);

		// Two watchers on the phone field, in this order: the mask first, then the one that resets
		// the lookup.
		editCelular.addTextChangedListener(MaskUtil.insert(MaskUtil.MaskType.TEL, editCelular));
		editCelular.addTextChangedListener(celularTextWatcher);
		editCelular.setOnEditorActionListener(editCelularDoneAction);
		btnSearchCelular.setOnClickListener(btnSearchCelularClickListener);

		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);

		// On recreation the saved step is restored; otherwise the screen starts on the service
		// list.
		if (savedInstanceState != null) {
			mMode = savedInstanceState.getInt(STATE_MODE);
			jsonLstServicoItem = savedInstanceState.getString(STATE_JSON_LISTA_SERVICO_ITEM);
			objSolicitacaoMacaneta = savedInstanceState.getParcelable(STATE_SOLICITACAO_MACANETA);
			objFormaPagamento = (FormaPagamento) savedInstanceState.getSerializable(STATE_FORMA_PAGAMENTO);
			mMapViewWidth = savedInstanceState.getInt(STATE_MAP_VIEW_WIDTH);
			mMapViewHeight = savedInstanceState.getInt(STATE_MAP_VIEW_HEIGHT);
		} else {
			mMode = MODE_SERVICO;
		}
		// Re-runs the restored mode. MODE_SERVICO fetches the list again, and MODE_ROTA resumes
		// from the flags kept in the solicitation.
		changeMode(mMode);
	}

	private void listarServicos() {
		// Clears the old list and adapter before the request, so a failure shows the error view
		// instead of stale items.
		jsonLstServicoItem = null;

		String url = AppConfig.Defaults.getServerUrlWebservices() + "ServicoItem/ListaServicoItemPrestador";

		Map<String, String> params = new HashMap<>();
		params.put("prestadorID", String.valueOf(usuarioId));

		hideErrorView();
		progressBar.setVisibility(View.VISIBLE);
		recyclerView.setAdapter(null);
		// The tag lets onPause_onDestroy cancel this request.
		VolleyController.getInstance(activity).makeRequest(Request.Method.GET, url, params,
				servicosVolleyCallback, TAG, "SERVICO_LISTAR");
	}

	private void listarClientes() {
		// A phone search only checks that a phone was typed; name and selection are not required
		// yet.
		if (validarPreCliente(true)) {
			showProgressDialog(activity, "", getString(R.string.msg_macaneta_solicitacao_criar_processando), true);
			editNome.setText(null);
			editClientes.setItems(null);
			String celular = MaskUtil.unmask(editCelular.getText().toString());
			// The unmasked phone goes in the query string, so the params map stays empty.
			String url = AppConfig.Defaults.getServerUrlWebservices() + "Cliente/PreCliente?celular=" + celular;
			HashMap<String, String> params = new HashMap<>();
			VolleyController.getInstance(activity).makeRequest(Request.Method.GET, url, params,
					preClienteVolleyCallback, TAG, "SOLICITACAO_CONSULTAR_CLIENTE");
		}
	}

	private void setOrigemDestino(Geocode geocodeOrigem, List<Geocode> geocodeDestinos) {
		objSolicitacaoMacaneta.setOrigem(geocodeOrigem);
		objSolicitacaoMacaneta.setDestino(geocodeDestinos);
		// Switching to MODE_ROTA starts the route, simulation and pricing chain for the new
		// addresses.
		changeMode(MODE_ROTA);
	}

	private void inserirSimulacao() {
		// Shows the value area and hides any earlier footer error, so a retry from the footer
		// starts clean.
		layoutValor.setVisibility(View.VISIBLE);
		errorViewFooter.setVisibility(View.GONE);

		String url = AppConfig.Defaults.getServerUrlWebservices() + "Simulacao/Inserir";

		Map<String, String> params = new HashMap<>();
		params.put("PrestadorID", String.valueOf(usuarioId));
		params.put("EnderecoOrigem", objSolicitacaoMacaneta.getOrigemEndereco());
		params.put("EnderecoDestino", objSolicitacaoMacaneta.getUltimoDestinoEndereco());
		// Needs the route from directionsCallback: getObjDirections supplies the route data and
		// the encoded polyline.
		params.put("objInformacoesDirections", objSolicitacaoMacaneta.getObjDirections().getJsonObject());
		params.put("RotaSimulacao", objSolicitacaoMacaneta.getObjDirections().getPolylineEncoded());
		params.put("Ambiente", "A");
		params.put("MapsApiID", String.valueOf(objSolicitacaoMacaneta.getObjDirections().getMapsApiId()));
		VolleyController.getInstance(activity).makeRequest(Request.Method.POST, url, params,
				inserirSimulacaoVolleyCallback, TAG, "SIMULACAO_INSERIR");
	}

	private void calcularValorOuCombinado() {
		// Items with an agreed value show the buttons so the user enters the amount; other items
		// are priced by the server unless a value is already set, which avoids a second request
		// after recreation.
		if (objSolicitacaoMacaneta.getObjServicoItem().isValorCombinado()) {
			layoutValorBtns.setVisibility(View.VISIBLE);
		} else {
			if (!objSolicitacaoMacaneta.isFlagValor()) {
				calcularValor();
			}
		}
	}

	private void calcularValor() {
		layoutValor.setVisibility(View.VISIBLE);
		errorViewFooter.setVisibility(View.GONE);

		// Sends nothing while isShowingProgressDialog reports true, so a second tap does not start
		// a parallel request.
		if (!isShowingProgressDialog()) {
			showProgressDialog(activity, "", getString(R.string.msg_macaneta_calcular_valor_processando), true);

			String url = AppConfig.Defaults.getServerUrlWebservices() + "ServicoItem/CalcularValoresPrestador";

			Map<String, String> params = new HashMap<>();
			params.put("distancia", String.valueOf(objSolicitacaoMacaneta.getDistanciaEstimada()));
			params.put("tempo", String.valueOf(objSolicitacaoMacaneta.getTempoEstimado()));
			params.put("latitude", objSolicitacaoMacaneta.getOrigemLat());
			params.put("longitude", objSolicitacaoMacaneta.getOrigemLon());
			params.put("quantidadeDestinos", String.valueOf(objSolicitacaoMacaneta.getQuantidadeDestinos()));
			params.put("servicoItemID", String.valueOf(objSolicitacaoMacaneta.getObjServicoItem().getServicoItemID()));
			params.put("origemCidade", objSolicitacaoMacaneta.getCidadeDesc());
			params.put("origemEstado", objSolicitacaoMacaneta.getEstadoSigla());
			// The destination cities go as a JSON array inside a single form field.
			params.put("ListaDestinoCidade", new Gson().toJson(objSolicitacaoMacaneta.getListDestCidades()));

			VolleyController.getInstance(activity).makeRequest(Request.Method.POST, url, params,
					calcularValorVolleyCallback, TAG, "CALCULAR_VALOR");
		}
	}

	private void exibirValor() {
		// An agreed value hides both icons, which also disables the detail tap in
		// layoutServicoItemClickListener.
		if (objSolicitacaoMacaneta.isValorCombinado()) {
			textValor.setText(getString(R.string.macaneta_valor_combinado,
					getString(R.string.valor,
							getString(R.string.moeda), objSolicitacaoMacaneta.getValor())));
			imgServicoValorDetalhe.setVisibility(View.GONE);
			imgServicoValorTarifaDinamica.setVisibility(View.GONE);
		} else {
			// With no destination the text uses valor_maior instead of valor for the calculated
			// amount.
			int servicoDetalheTipoValorText =
					objSolicitacaoMacaneta.getLstDestino().isEmpty()
							? R.string.valor_maior
							: R.string.valor;
			textValor.setText(getString(R.string.macaneta_valor_calculado,
					getString(servicoDetalheTipoValorText,
							getString(R.string.moeda), objSolicitacaoMacaneta.getValor())));
			// A dynamic-tariff factor other than 1 (for example 1.5) shows the tariff icon; a
			// factor of 1 or no calculation shows the plain detail icon.
			if (objSolicitacaoMacaneta.getObjCalculoServicoItem() != null &&
					objSolicitacaoMacaneta.getObjCalculoServicoItem().getFatorTabelaDinamicaAux() != 1) {
				imgServicoValorDetalhe.setVisibility(View.GONE);
				imgServicoValorTarifaDinamica.setVisibility(View.VISIBLE);
			} else {
				imgServicoValorDetalhe.setVisibility(View.VISIBLE);
				imgServicoValorTarifaDinamica.setVisibility(View.GONE);
			}
		}
	}

	private void exibirFormaPagamento() {
		final Resources res = getResources();
		// The arrow stays on the right in every case; a chosen method also gets its description as
		// the label.
		if (objFormaPagamento != null) {
			btnFormaPagamento.setText(objFormaPagamento.getDescricao());
			btnFormaPagamento.setCompoundDrawablesWithIntrinsicBounds(
					null, null, ResourcesCompat.getDrawable(res, R.drawable.ic_forma_pagamento_arrow_24, null), null);

			if (!TextUtils.isEmpty(objFormaPagamento.getIcone())) {
				// The icon is loaded asynchronously at 16 dp square and, once ready, set on the
				// left next to the arrow. Until then the button shows text and arrow only.
				int size = AppUtil.convertDpToPx(activity, 16);
				Glide.with(activity).asDrawable()
						.load(objFormaPagamento.getIcone())
						.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
						.apply(new RequestOptions().override(size, size))
						.into(new CustomTarget<Drawable>() {
							@Override
							public void onResourceReady(@NonNull Drawable resource,
														@Nullable Transition<? super Drawable> transition) {
								btnFormaPagamento.setCompoundDrawablesWithIntrinsicBounds(resource, null,
										ResourcesCompat.getDrawable(res, R.drawable.ic_forma_pagamento_arrow_24, null), null);
							}

							@Override
							public void onLoadCleared(@Nullable Drawable placeholder) {

							}
						});
			}
		} else {
			// With no method chosen, the button falls back to its default label.
			btnFormaPagamento.setText(R.string.macaneta_btn_forma_pagamento);
			btnFormaPagamento.setCompoundDrawablesWithIntrinsicBounds(
					null, null, ResourcesCompat.getDrawable(res, R.drawable.ic_forma_pagamento_arrow_24, null), null);
		}
	}

	private boolean validar() {
		String errorMsg = null;
		// Only the first problem is reported: a missing payment method comes before an invalid
		// value.
		if (objFormaPagamento == null) {
			errorMsg = getString(R.string.msg_macaneta_forma_pagamento_nao_selecionado);
		} else if (!objSolicitacaoMacaneta.isFlagValor() || objSolicitacaoMacaneta.getValor() < 0) {
			errorMsg = getString(R.string.msg_macaneta_valor_invalido);
		}
		if (!TextUtils.isEmpty(errorMsg)) {
			Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	private boolean validarPreCliente(boolean searchCelular) {
		boolean isValid = true;
		limparErrosPreCliente();

		// With the checkbox unticked there is no pre-client and the check always passes.
		if (checkCliente.isChecked()) {
			String celular = editCelular.getText().toString().trim();
			if (celular.isEmpty()) {
				textInputCelular.setError(getString(R.string.msg_macaneta_celular_vazio));
				isValid = false;
			} else if (!searchCelular &&
					textInputClientes.getVisibility() != View.VISIBLE &&
					textInputNome.getVisibility() != View.VISIBLE) {
				textInputCelular.setError(getString(R.string.msg_macaneta_celular_pesquise_vazio));
				isValid = false;
			}
			// The full check also requires a finished lookup and reports every failing field, not
			// just the first.
			if (!searchCelular) {
				String nome = editNome.getText().toString().trim();
				Long clienteID = editClientes.getSelectedItem() == null ? null : editClientes.getSelectedItem().getId();
				// A typed name must have at least 3 characters after trimming; "Al" fails and
				// "Ana" passes.
				if (textInputNome.getVisibility() == View.VISIBLE) {
					if (nome.isEmpty()) {
						textInputNome.setError(getString(R.string.msg_macaneta_nome_vazio));
						isValid = false;
					} else if (nome.length() < 3) {
						textInputNome.setError(getString(R.string.msg_macaneta_nome_invalido));
						isValid = false;
					}
				}
				// When the picker is visible, a client must be selected.
				if (clienteID == null && textInputClientes.getVisibility() == View.VISIBLE) {
					textInputClientes.setError(getString(R.string.msg_macaneta_cliente_vazio));
					isValid = false;
				}
			}
		}
		return isValid;
	}

	private void limparErrosPreCliente() {
		// Only the name and phone errors are cleared here; disabling the error also removes the
		// space the error line takes.
		textInputNome.setError(null);
		textInputNome.setErrorEnabled(false);
		textInputCelular.setError(null);
		textInputCelular.setErrorEnabled(false);
	}

	private void resetaPreCliente() {
		limparErrosPreCliente();
		// Hides and empties whichever lookup result is showing, so the next validation asks for a
		// new search.
		if (textInputClientes.getVisibility() == View.VISIBLE) {
			editClientes.setItems(null);
			textInputClientes.setVisibility(View.GONE);
		}
		if (textInputNome.getVisibility() == View.VISIBLE) {
			editNome.setText(null);
			textInputNome.setVisibility(View.GONE);
		}
	}

	private void criarSolicitacao() {
		// Uses the solicitation as filled in so far; btnConfirmarAvancar sets TipoPagamentoID
		// right before this call.
		showProgressDialog(activity, "", getString(R.string.msg_macaneta_solicitacao_criar_processando), true);
		String url = AppConfig.Defaults.getServerUrlWebservices() + "Solicitacao/CriarSolicitacao";
		Map<String, String> params = new HashMap<>();
		params.put("PrestadorID", String.valueOf(usuarioId));
		params.put("Ambiente", "A");
		params.put("SimulacaoID", String.valueOf(objSolicitacaoMacaneta.getSimulacaoID()));
		params.put("CorridaPrestador", String.valueOf(true));
		params.put("OrigemEndereco", objSolicitacaoMacaneta.getOrigemEndereco());
		params.put("OrigemLat", objSolicitacaoMacaneta.getOrigemLat());
		params.put("OrigemLon", objSolicitacaoMacaneta.getOrigemLon());
		params.put("OrigemCEP", objSolicitacaoMacaneta.getOrigemCEP());
		params.put("OrigemPlaceID", objSolicitacaoMacaneta.getOrigemPlaceID());
		params.put("MapsApiID", String.valueOf(objSolicitacaoMacaneta.getMapsApiID()));
		params.put("CidadeDesc", objSolicitacaoMacaneta.getCidadeDesc());
		params.put("EstadoSigla", objSolicitacaoMacaneta.getEstadoSigla());
		params.put("DistanciaEstimada", String.valueOf(objSolicitacaoMacaneta.getDistanciaEstimada()));
		params.put("TempoEstimado", String.valueOf(objSolicitacaoMacaneta.getTempoEstimado()));
		params.put("TipoPagamentoID", String.valueOf(objSolicitacaoMacaneta.getTipoPagamentoID()));
		params.put("Valor", String.valueOf(objSolicitacaoMacaneta.getValor()));
		params.put("ValorCombinado", String.valueOf(objSolicitacaoMacaneta.isValorCombinado()));
		params.put("objCalculoServicoItem", objSolicitacaoMacaneta.getJsonServicoItemOuCalculo());
		params.put("PreClienteCelular", objSolicitacaoMacaneta.getPreClienteCelular());
		params.put("PreClienteNome", objSolicitacaoMacaneta.getPreClienteNome());
		params.put("ClienteID", String.valueOf(objSolicitacaoMacaneta.getClienteID()));
		params.put("PreCliente", String.valueOf(objSolicitacaoMacaneta.isPreCliente()));
		// The destinations go as a JSON array in one form field.
		params.put("lstDestino", new Gson().toJson(objSolicitacaoMacaneta.getLstDestino()));

		VolleyController.getInstance(activity).makeRequest(Request.Method.POST, url, params,
				criarSolicitacaoVolleyCallback, TAG, "SOLICITACAO_CRIAR");
	}

	private void iniciarEmbarque(long solicitacaoID) {
		// 0 means no ride is active: the new ID becomes the active ride, GEOLOCALIZACAO_INDEX is
		// removed and ACTION_INICIAR_EMBARQUE is broadcast. Otherwise the ID is stored as the next
		// request and ACTION_PROXIMA_SOLICITACAO is broadcast.
		if (sharedPreferences.getLong("ATIVO_SOLICITACAO_ID", 0) == 0) {
			// Não possui corrida ativa.

			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putLong("ATIVO_SOLICITACAO_ID", solicitacaoID);
			editor.remove("GEOLOCALIZACAO_INDEX");
			// commit writes the preferences synchronously, so the value is stored before the
			// broadcast goes out.
			editor.commit();

			Intent intent = new Intent("ACTION_INICIAR_EMBARQUE");
			LocalBroadcastManager.getInstance(getApplicationContext())
					.sendBroadcast(intent);
		} else {
			// Já possui corrida ativa.
			// Salva o ID da Próxima Solicitacao e avisa por broadcast.

			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putLong("ATIVO_PROXIMA_SOLICITACAO_ID ", solicitacaoID);
			editor.commit();

			Intent intent = new Intent("ACTION_PROXIMA_SOLICITACAO");
			intent.putExtra("EXTRA_PROXIMA_SOLICITACAO", true);
			LocalBroadcastManager.getInstance(getApplicationContext())
					.sendBroadcast(intent);
		}

		// Both branches close the screen once the request is handed off.
		finish();
	}

	private void changeMode(int mode) {
		mMode = mode;

		// Removes every marker and the route line from the map before the new mode draws its own.
		if (mMap != null) {
			mMap.clear();
		}

		if (mMode == MODE_SERVICO) {
			layoutServico.setVisibility(View.VISIBLE);
			layoutMaps.setVisibility(View.GONE);
			layoutValorBtns.setVisibility(View.GONE);
			listarServicos();

		} else if (mMode == MODE_ROTA) {
			layoutServico.setVisibility(View.GONE);
			layoutMaps.setVisibility(View.VISIBLE);
			layoutValorBtns.setVisibility(View.GONE);

			// The icon is loaded only when the item has a URL; otherwise imgServico keeps whatever
			// it showed before.
			if (!TextUtils.isEmpty(objSolicitacaoMacaneta.getObjServicoItem().getIcone())) {
				Glide.with(activity).load(objSolicitacaoMacaneta.getObjServicoItem().getIcone())
						.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
						.into(imgServico);
			}
			textServicoNome.setText(objSolicitacaoMacaneta.getObjServicoItem().getServicoNome());
			textValor.setText(null);

			// Chooses the step to resume from the solicitation's state. No destination: price
			// only. Simulation already stored: pricing. Route known: simulate. Otherwise: fetch
			// directions. For example, a rotation after directions but before SimulacaoID sends
			// the simulation again.
			if (objSolicitacaoMacaneta.getLstDestino().isEmpty()) {
				modeRotaSemDestino();
			} else {
				if (objSolicitacaoMacaneta.getSimulacaoID() > 0) {
					calcularValorOuCombinado();
				} else {
					if (objSolicitacaoMacaneta.isFlagDirections()) {
						inserirSimulacao();
					} else {
						getDirections();
					}
				}
			}
			// A value that was already set is shown right away, without waiting for a new
			// calculation.
			if (objSolicitacaoMacaneta.isFlagValor()) {
				exibirValor();
			}
			exibirFormaPagamento();
		}
	}

	private void resetMode() {
		// Drops the selection and the payment method before returning to the list, so the next
		// item starts from a new solicitation.
		objSolicitacaoMacaneta = null;
		objFormaPagamento = null;
		adapter = null;
		recyclerView.setAdapter(null);
		exibirFormaPagamento();
		changeMode(MODE_SERVICO);
	}

	private void modeRotaSemDestino() {
		calcularValorOuCombinado();
		moverMapaRotaSemDestino();
	}

	private void moverMapaRotaSemDestino() {
		// Does nothing until the map is ready; restaurarMapa repeats this from onMapReady.
		if (objSolicitacaoMacaneta.getOrigemLatLng() != null && mMap != null) {
			LatLng origemLatLng = objSolicitacaoMacaneta.getOrigemLatLng();
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(origemLatLng, 15));
			mMap.addMarker(new MarkerOptions()
					.position(origemLatLng)
					.icon(AppUtil.bitmapDescriptorFromVector(activity, R.drawable.ic_person_pin_circle_black_24dp)));
		}
	}

	private void printPolyline() {
		// The first polyline point gets the origin marker and each destination its own marker; the
		// camera is fitted to the line without animation.
		if (objSolicitacaoMacaneta.getPolyline() != null && mMap != null) {
			List<LatLng> polylineLatLng = objSolicitacaoMacaneta.getPolyline();

			if (polyline == null) {
				PolylineOptions polylineOptions = new PolylineOptions();
				polylineOptions.addAll(polylineLatLng)
						.width(getResources().getDimension(R.dimen.maps_polyline))
						.color(getResources().getColor(R.color.maps_polyline))
						.geodesic(true);
				polyline = mMap.addPolyline(polylineOptions);
			} else {
				polyline.setPoints(polylineLatLng);
			}

			boundLocations(polylineLatLng, false);

			mMap.addMarker(new MarkerOptions()
					.position(polylineLatLng.get(0))
					.icon(AppUtil.bitmapDescriptorFromVector(activity, R.drawable.ic_person_pin_circle_black_24dp)));

			for (Destino destino : objSolicitacaoMacaneta.getLstDestino()) {
				mMap.addMarker(new MarkerOptions()
						.position(destino.getLatLng())
						.icon(AppUtil.bitmapDescriptorFromVector(activity, R.drawable.ic_place_black_24dp)));
			}
		}
	}

	private void boundLocations(List<LatLng> listLatLng, boolean animate) {
		try {
			// An empty list makes builder.build() throw; that is caught and printed, and the
			// camera stays as it was.
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (LatLng latLng : listLatLng) {
				builder.include(latLng);
			}
			try {
				// Without an explicit size this overload throws IllegalStateException while the
				// map has no layout; on success the measured size is recorded for that case.
				mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
				mMapViewWidth = mMapView.getWidth();
				mMapViewHeight = mMapView.getHeight();
			} catch (IllegalStateException e) {
				// Falls back to the last saved size, which may be 0 if the map was never measured.
				e.printStackTrace();
				mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
						builder.build(), mMapViewWidth, mMapViewHeight, 0));
			}
			// Zooms out half a level with the bounds as padding 0, so the edge points are not
			// flush with the border; for example, 14.0 becomes 13.5.
			float zoomLevel = mMap.getCameraPosition().zoom;
			if (zoomLevel > 0) {
				zoomLevel = zoomLevel - 0.5f;
			}
			if (animate) {
				mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						mMap.getCameraPosition().target, zoomLevel));
			} else {
				mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						mMap.getCameraPosition().target, zoomLevel));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getDirections() {
		LatLng origemLatLng = objSolicitacaoMacaneta.getOrigemLatLng();
		List<LatLng> listLatLngDestino = objSolicitacaoMacaneta.getListLatLngDestino();
		// The result arrives in directionsCallback, which stores the route and continues with
		// inserirSimulacao.
		DirectionsRequest.getDirections(activity, TAG, origemLatLng, listLatLngDestino, directionsCallback, null, 1);
	}

	private void btnConfirmarAvancar() {
		// The payment type is copied into the solicitation here, because criarSolicitacao reads it
		// from there.
		objSolicitacaoMacaneta.setTipoPagamentoID(objFormaPagamento.getTipoPagamentoID());
		criarSolicitacao();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Bind to GpsServiceBind
		Intent intent = new Intent(activity, GpsServiceBind.class);
		// Bound from onStart to onStop, so mService is only used while the screen is visible.
		bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unbind from the service, also when it has not connected yet
		unbindService(mConnection);
		// onServiceDisconnected is not called for a normal unbind, so the flag is cleared here.
		mBound = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mMapView.onLowMemory();
	}

	@Override
	protected void onPause_onDestroy() {
		// Cancels pending requests under this TAG for each of the five tags used in this screen.
		VolleyController.getInstance(activity).cancelRequest(TAG, "SERVICO_LISTAR", "SOLICITACAO_CONSULTAR_CLIENTE",
				"CALCULAR_VALOR", "SIMULACAO_INSERIR", "SOLICITACAO_CRIAR");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so the current step stays as it was.
		if (requestCode == REQUEST_ENDERECO) {
			if (resultCode == RESULT_OK) {
				setOrigemDestino(
						(Geocode) data.getSerializableExtra(Geocode.EXTRA_KEY),
						(ArrayList<Geocode>) data.getSerializableExtra("EXTRA_DESTINOS"));
			}
		} else if (requestCode == REQUEST_FORMA_PAGAMENTO) {
			if (resultCode == RESULT_OK) {
				// Replaces the payment method and refreshes the button label and icons.
				objFormaPagamento = (FormaPagamento) data.getSerializableExtra(FormaPagamento.EXTRA_KEY);
				exibirFormaPagamento();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Written before super, together with the map size, so onCreate can resume the same step.
		outState.putInt(STATE_MODE, mMode);
		outState.putString(STATE_JSON_LISTA_SERVICO_ITEM, jsonLstServicoItem);
		outState.putParcelable(STATE_SOLICITACAO_MACANETA, objSolicitacaoMacaneta);
		outState.putSerializable(STATE_FORMA_PAGAMENTO, objFormaPagamento);
		outState.putInt(STATE_MAP_VIEW_WIDTH, mMapViewWidth);
		outState.putInt(STATE_MAP_VIEW_HEIGHT, mMapViewHeight);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
		LogUtil.e(TAG, "onMapReady");
		// The my-location layer is enabled only when location permission is granted; the button,
		// rotation and toolbar are always turned off.
		if (PermissionUtil.checkLocationPermission(activity)) {
			mMap.setMyLocationEnabled(true);
		}
		mMap.getUiSettings().setMyLocationButtonEnabled(false);
		mMap.getUiSettings().setRotateGesturesEnabled(false);
		mMap.getUiSettings().setMapToolbarEnabled(false);
		// Draws what changeMode could not draw before the map existed.
		restaurarMapa();
	}

	private void restaurarMapa() {
		// Works only once origin and destination are set: no destination centres on the origin,
		// and a known route redraws the line and markers.
		if (objSolicitacaoMacaneta != null && objSolicitacaoMacaneta.isFlagOrigemDestino()) {
			if (objSolicitacaoMacaneta.getLstDestino().isEmpty()) {
				// Rota sem destino
				modeRotaSemDestino();
			} else if (objSolicitacaoMacaneta.isFlagDirections()) {
				// Directions obtida
				printPolyline();
			}
		}
	}

	@Override
	public void onDialogPositiveClick(double valor) {
		// The amount from the dialog becomes the agreed value and replaces the text on screen.
		objSolicitacaoMacaneta.setValorCombinado(valor);
		exibirValor();
	}
}
