/*
 * A screen for paying a prepaid period and settling an account balance, built from a Dashboard
 * passed in the launching intent. onCreate restores or picks the current selection, and
 * exibirDados draws the balance, period price, total and expiry from it. The period and
 * payment-method buttons open picker screens, whose results come back through onActivityResult and
 * update the shared fields objDashboard, objDashboardPeriodicidadePrePago and objFormaPagamento.
 * OK runs validar, asks for confirmation, then recarga POSTs everything as query parameters.
 * Depending on the reply, recargaVolleyCallback opens a Pix screen, shows a message and finishes,
 * sends the user to complete card data and retry, or redraws from a dashboard found in the error
 * body.
 */
package br.com.wellaren.cluberlibrary.prestador.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.BaseActivity;
import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.Cartao;
import br.com.wellaren.cluberlibrary.prestador.classe.Dashboard;
import br.com.wellaren.cluberlibrary.prestador.classe.DashboardPeriodicidadePrePago;
import br.com.wellaren.cluberlibrary.prestador.classe.FormaPagamentoAcerto;
import br.com.wellaren.cluberlibrary.prestador.classe.Pix;
import br.com.wellaren.cluberlibrary.prestador.network.ErrorMessage;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyCallback;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyController;
import br.com.wellaren.cluberlibrary.prestador.util.AppUtil;
import br.com.wellaren.cluberlibrary.prestador.util.LogUtil;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PrePagoPeriodoAdicionarActivity extends BaseActivity {

    /**
     * Used both as the log tag and as the Volley request tag, so the cancelRequest call in
     * onPause_onDestroy matches the request made in recarga.
     */
    private static final String TAG = PrePagoPeriodoAdicionarActivity.class.getSimpleName();

    /**
     * Bundle keys for the three fields kept across recreation in onSaveInstanceState.
     */
    private static final String STATE_FORMA_PAGAMENTO = "STATE_FORMA_PAGAMENTO";
    private static final String STATE_DASHBOARD_PERIODICIDADE_PREPAGO = "STATE_DASHBOARD_PERIODICIDADE_PREPAGO";
    private static final String STATE_DASHBOARD = "STATE_DASHBOARD";

    /**
     * Request codes that onActivityResult uses to tell the picker, card-completion and period
     * screens apart; they must stay distinct.
     */
    private static final int REQUEST_TIPO_PAGAMENTO = 1003;
    private static final int REQUEST_CARTAO_COMPLEMENTO = 1004;
    private static final int REQUEST_PERIODOS = 1005;

    /**
     * Context handed to Volley, Glide, Toasts and dialogs; the callbacks check it for null before
     * touching the UI.
     */
    private Activity activity;

    /**
     * Screen state: a null period means none is chosen, so its rows are hidden; a null payment
     * method means none is chosen yet.
     */
    private Dashboard objDashboard;
    private DashboardPeriodicidadePrePago objDashboardPeriodicidadePrePago;
    private FormaPagamentoAcerto objFormaPagamento;

    private SharedPreferences sharedPreferences;

    private TextView textValorSaldo;
    private TextView textValorPeriodo;
    private TextView textValor;
    private TextView textVencimento;
    private TextView labelValor;
    private TextView labelTitulo;

    private Button btnFormaPagamento;
    private Button btnOk;
    private Button btnPeriodos;

    private TableRow rowSaldo;
    private TableRow rowPeriodo;
    private TableRow rowTotal;
    private TableRow rowVencimento;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepago_periodo_adicionar);

        activity = this;

        sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());

        // Required input: inicializa and exibirDados read objDashboard without a null check, so
        // the caller must put a Dashboard under Dashboard.EXTRA_KEY.
        objDashboard = (Dashboard) getIntent().getSerializableExtra(Dashboard.EXTRA_KEY);

        textValor = findViewById(R.id.prepago_periodo_adicionar_text_valor);
        textValorSaldo = findViewById(R.id.prepago_periodo_adicionar_text_valor_saldo);
        textValorPeriodo = findViewById(R.id.prepago_periodo_adicionar_text_valor_periodo);
        textVencimento = findViewById(R.id.prepago_periodo_adicionar_text_vencimento);
        labelValor = findViewById(R.id.prepago_periodo_adicionar_text_valor_periodo_label);
        labelTitulo = findViewById(R.id.prepago_periodo_adicionar_text_msg);
        btnFormaPagamento = findViewById(R.id.prepago_periodo_adicionar_btn_forma_pagamento);
        btnPeriodos = findViewById(R.id.prepago_periodo_adicionar_btn_periodos);
        btnOk = findViewById(R.id.prepago_periodo_adicionar_btn_ok);
        rowSaldo = findViewById(R.id.prepago_periodo_adicionar_row_saldo);
        rowPeriodo = findViewById(R.id.prepago_periodo_adicionar_row_periodo);
        rowTotal = findViewById(R.id.prepago_periodo_adicionar_row_total);
        rowVencimento = findViewById(R.id.prepago_periodo_adicionar_row_vencimento);

        btnFormaPagamento.setOnClickListener(btnFormaPagamentoClickListener);
        btnPeriodos.setOnClickListener(btnPeriodosClickListener);
        btnOk.setOnClickListener(btnOkClickListener);

        // Saved values win over the intent, because objDashboard may have been replaced by the
        // error callback. On a fresh start no payment method exists yet, so only the restore path
        // redraws the payment button here.
        if (savedInstanceState != null) {
            objFormaPagamento = (FormaPagamentoAcerto) savedInstanceState.getSerializable(STATE_FORMA_PAGAMENTO);
            objDashboardPeriodicidadePrePago = (DashboardPeriodicidadePrePago) savedInstanceState.getSerializable(STATE_DASHBOARD_PERIODICIDADE_PREPAGO);
            objDashboard = (Dashboard) savedInstanceState.getSerializable(STATE_DASHBOARD);
            exibirFormaPagamento();
        } else {
            inicializa();
        }

        // Runs on both paths, after the selection has been settled.
        exibirDados();
    }

    @Override
    protected void onPause_onDestroy() {
        // Drops an in-flight recharge by its tag pair when BaseActivity invokes this hook.
        VolleyController.getInstance(activity).cancelRequest(TAG, "RECARGA");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_TIPO_PAGAMENTO) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the picker is expected to return a FormaPagamentoAcerto under its
                // EXTRA_KEY; only the button is redrawn, since amounts do not depend on the
                // method.
                objFormaPagamento = (FormaPagamentoAcerto) data.getSerializableExtra(FormaPagamentoAcerto.EXTRA_KEY);
                exibirFormaPagamento();
            }
        } else if (requestCode == REQUEST_CARTAO_COMPLEMENTO) {
            if (resultCode == RESULT_OK) {
                recarga();
            }
        } else if(requestCode == REQUEST_PERIODOS) {
            if(resultCode == RESULT_OK) {
                objDashboardPeriodicidadePrePago = (DashboardPeriodicidadePrePago) data.getSerializableExtra(DashboardPeriodicidadePrePago.EXTRA_KEY);
                // A "no period" choice is stored as null, so display and validation treat it
                // exactly like having nothing selected.
                if(objDashboardPeriodicidadePrePago.isNenhumPeriodo()) {
                    objDashboardPeriodicidadePrePago = null;
                }
                exibirDados();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(STATE_FORMA_PAGAMENTO, objFormaPagamento);
        outState.putSerializable(STATE_DASHBOARD_PERIODICIDADE_PREPAGO, objDashboardPeriodicidadePrePago);
        outState.putSerializable(STATE_DASHBOARD, objDashboard);

        super.onSaveInstanceState(outState);
    }

    private void inicializa() {
        // The first list entry becomes the default only when the dashboard has a positive period
        // id and a non-empty list. For example, an id of 0 gives null even if the list has
        // entries.
        if (objDashboard.getPrePagoPeriodo_PeriodicidadePrePagoID() > 0L && objDashboard.getLstDashboardPeriodicidadePrePago() != null && objDashboard.getLstDashboardPeriodicidadePrePago().size() > 0) {
            objDashboardPeriodicidadePrePago = objDashboard.getLstDashboardPeriodicidadePrePago().get(0);
        } else {
            objDashboardPeriodicidadePrePago = null;
        }
    }

    private void exibirDados() {
        Resources resources = getResources();

        // Shown first on every redraw, so picking a period with a positive total brings the button
        // back after a zero-total period hid it.
        btnFormaPagamento.setVisibility(View.VISIBLE);
        // Balance 0 hides the balance and total rows; a negative balance colours the amount as
        // negative, a positive one as positive. The period and total rows can still be hidden
        // further down when no period is selected.
        if (objDashboard.getSaldo() == 0) {
            rowSaldo.setVisibility(View.GONE);
            rowTotal.setVisibility(View.GONE);
            rowPeriodo.setVisibility(View.VISIBLE);
        } else {
            if (objDashboard.getSaldo() < 0) {
                rowSaldo.setVisibility(View.VISIBLE);
                rowPeriodo.setVisibility(View.VISIBLE);
                rowTotal.setVisibility(View.VISIBLE);
                textValorSaldo.setTextColor(resources.getColor(R.color.dashboard_negativo));
            } else {
                rowSaldo.setVisibility(View.VISIBLE);
                rowPeriodo.setVisibility(View.VISIBLE);
                rowTotal.setVisibility(View.VISIBLE);
                textValorSaldo.setTextColor(resources.getColor(R.color.dashboard_positivo));
            }
        }

        // The title embeds the expiry date-time of the current period from the dashboard.
        labelTitulo.setText(getString(R.string.prepago_periodo_adicionar_text, AppUtil.formatDateTime(objDashboard.getPrePagoPeriodo_DataHoraExpiracaoPeriodicidade())));
        textValorSaldo.setText(getString(R.string.valor, getString(R.string.moeda), objDashboard.getSaldo()));

        exibirPeriodo();

        if (objDashboardPeriodicidadePrePago != null) {
            // A total of 0 or less means nothing to pay: the button is hidden and the chosen
            // method is cleared. Because validar checks the button's visibility, it then skips the
            // payment-method check.
            if (objDashboardPeriodicidadePrePago.getValorTotal() <= 0D) {
                btnFormaPagamento.setVisibility(View.GONE);
                objFormaPagamento = null;
                exibirFormaPagamento();
            }
            rowVencimento.setVisibility(View.VISIBLE);
            // Total and final expiry come from the selected entry. The period price and day count
            // need the nested object; when it is null, those two views keep their previous text.
            textValor.setText(getString(R.string.valor, getString(R.string.moeda), objDashboardPeriodicidadePrePago.getValorTotal()));
            textVencimento.setText(AppUtil.formatDate(objDashboardPeriodicidadePrePago.getDataHoraExpiracaoPeriodicidadeFinal()));
            if (objDashboardPeriodicidadePrePago.getObjPeriodicidadePrePago() != null) {
                textValorPeriodo.setText(getString(R.string.valor, getString(R.string.moeda), objDashboardPeriodicidadePrePago.getObjPeriodicidadePrePago().getValor()));
                // getQuantityString picks the plural form from the day count, so 1 and 30 days get
                // different wording.
                labelValor.setText(getString(R.string.prepago_periodo_adicionar_pagar_periodo, getResources().getQuantityString(R.plurals.dias, objDashboardPeriodicidadePrePago.getObjPeriodicidadePrePago().getQtdeDias(), objDashboardPeriodicidadePrePago.getObjPeriodicidadePrePago().getQtdeDias())));
            }
        } else {
            // Overrides the visibility set above when no period is selected, leaving only the
            // balance row, unless the balance is zero.
            rowPeriodo.setVisibility(View.GONE);
            rowTotal.setVisibility(View.GONE);
            rowVencimento.setVisibility(View.GONE);
        }
    }

    private void exibirFormaPagamento() {
        Resources res = getResources();

        if (objFormaPagamento != null) {
            // The arrow drawable is set at the end at once, so it shows while the icon loads;
            // onResourceReady then sets the icon at the start and keeps the arrow at the end.
            btnFormaPagamento.setText(objFormaPagamento.getDescricao());
            btnFormaPagamento.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(res, R.drawable.ic_forma_pagamento_arrow_24, null), null);
            if (!TextUtils.isEmpty(objFormaPagamento.getIcone())) {
                // The icon is forced to a 16dp square, converted to pixels, so it matches the
                // button text.
                int width = AppUtil.convertDpToPx(activity, 16f);
                int height = width;
                Glide.with(activity)
                        .asDrawable()
                        .load(objFormaPagamento.getIcone())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .apply(new RequestOptions().override(width, height))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                btnFormaPagamento.setCompoundDrawablesWithIntrinsicBounds(resource, null, ResourcesCompat.getDrawable(res, R.drawable.ic_forma_pagamento_arrow_24, null), null);
                            }

                            // Nothing is done when Glide clears the load, so the last icon stays
                            // on the button.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        } else {
            btnFormaPagamento.setText(R.string.prepago_periodo_adicionar_btn_forma_pagamento);
            btnFormaPagamento.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(res, R.drawable.ic_forma_pagamento_arrow_24, null), null);
        }
    }

    private void exibirPeriodo() {
        Resources resources = getResources();

        if (objDashboardPeriodicidadePrePago != null) {
            // The label shows the description of the selected period; with none selected, the
            // default label is shown.
            btnPeriodos.setText(objDashboardPeriodicidadePrePago.getObjPeriodicidadePrePago().getPeriodicidadePrePagoDesc());
        } else {
            btnPeriodos.setText(resources.getText(R.string.prepago_periodo_adicionar_btn_periodos));
        }
    }

    private boolean validar() {
        String mensagem = null;
        boolean valido = true;

        // Checks run in order and only the first failure is reported. Example: balance -20, no
        // period and a method chosen passes, so the request pays just the balance. Balance 0 with
        // no period fails with the nothing-to-pay message.
        if (objFormaPagamento == null && btnFormaPagamento.getVisibility() == View.VISIBLE) {
            valido = false;
            mensagem = getString(R.string.msg_prepago_periodo_adicionar_recarga_forma_pagamento_nao_selecionado);
        } else if (objDashboardPeriodicidadePrePago == null && objDashboard.getSaldo() >= 0D) {
            valido = false;
            mensagem = getString(R.string.msg_prepago_periodo_adicionar_recarga_nada_a_pagar);
        }

        if (!TextUtils.isEmpty(mensagem)) {
            Toast.makeText(activity, mensagem, Toast.LENGTH_LONG).show();
        }

        return valido;
    }

    private void recarga() {

        // Every value travels in the query string; parametros stays empty. The user id comes from
        // shared preferences under USUARIO_ID, or 0 when it is absent.
        String url = AppConfig.Defaults.getServerUrlWebservices();
        url += "PagamentoAcerto/RecargaPeriodicidade";

        url += "?prestadorID=" + sharedPreferences.getLong("USUARIO_ID", 0L);

        // Appended as Java concatenates a double, so a balance of -20 is sent as -20.0.
        url += "&ValorSaldo=" + objDashboard.getSaldo();
        // Period price and id are sent only when a period is chosen; the payment type and card id
        // only when a method, and for the id a card, is present.
        if (objDashboardPeriodicidadePrePago != null) {
            url += "&ValorPeriodicidade=" + objDashboardPeriodicidadePrePago.getObjPeriodicidadePrePago().getValor();
            url += "&periodicidadeID=" + objDashboardPeriodicidadePrePago.getObjPeriodicidadePrePago().getPeriodicidadePrePagoID();
        }

        if (objFormaPagamento != null) {
            url += "&tipoPagamentoAcertoID=" + objFormaPagamento.getTipoPagamentoAcertoID();
            if (objFormaPagamento.getCartao() != null) {
                url += "&cartaoID=" + objFormaPagamento.getCartao().getCartaoID();
            }
        }

        HashMap<String, String> parametros = new HashMap<>();

        // Both callbacks dismiss this dialog before doing anything else.
        showProgressDialog(activity, "", getString(R.string.msg_prepago_periodo_adicionar_recarga_processando), true);

        // The TAG and "RECARGA" pair must match the one passed to cancelRequest.
        VolleyController.getInstance(activity).makeRequest(Request.Method.POST, url, parametros, recargaVolleyCallback, TAG, "RECARGA");
    }

    private View.OnClickListener btnFormaPagamentoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Intent i = new Intent(activity, FormaPagamentoAcertoActivity.class);
            // Passes EXTRA_PARCERIA as true to the method picker, whose result arrives under
            // REQUEST_TIPO_PAGAMENTO.
            i.putExtra("EXTRA_PARCERIA", true);
            startActivityForResult(i, REQUEST_TIPO_PAGAMENTO);
        }
    };

    private View.OnClickListener btnPeriodosClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Intent i = new Intent(activity, DashboardPeriodicidadePrePagoActivity.class);
            // The period picker gets the current dashboard and returns its choice under
            // DashboardPeriodicidadePrePago.EXTRA_KEY.
            i.putExtra(Dashboard.EXTRA_KEY, objDashboard);
            startActivityForResult(i, REQUEST_PERIODOS);
        }
    };

    private View.OnClickListener btnOkClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The request is sent only after validation passes and the user confirms; cancelling
            // just closes the dialog.
            if (validar()) {
                final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        recarga();
                    }
                };
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.msg_dialog_prepago_periodo_adiconar)
                        .setPositiveButton(R.string.dialog_confirmar, positiveListener)
                        .setNegativeButton(R.string.dialog_cancelar, null)
                        .show();
            }
        }
    };

    private VolleyCallback recargaVolleyCallback = new VolleyCallback() {

        @Override
        public void onSuccess(JSONObject jObjResult) throws JSONException {
            dismissProgressDialog();

            if (activity != null) {
                // Set before branching so the caller knows to refresh on either success path.
                setResult(RESULT_OK);
                // A Pix object in the reply is decoded and shown on its own screen, and this
                // screen finishes at once.
                if (jObjResult.has("Pix")) {
                    Pix pix = Pix.decodeJson(jObjResult.getString("Pix"));
                    startActivity(new Intent(activity, PixActivity.class).putExtra(Pix.EXTRA_KEY, pix));
                    finish();
                } else {
                    // org.json's getString throws when "mensagem" is missing, which ends this
                    // handler with a JSONException. An empty message falls back to the default
                    // success text. The dialog cannot be cancelled, so OK is the only way out, and
                    // it finishes the screen.
                    String mensagem = jObjResult.getString("mensagem");
                    if (mensagem.isEmpty()) {
                        mensagem = getString(R.string.msg_prepago_periodo_adicionar_recarga_ok);
                    }

                    new android.app.AlertDialog.Builder(activity)
                            .setMessage(mensagem)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            })
                            .show();
                }
            }
        }

        @Override
        public void onError(ErrorMessage error) {
            LogUtil.d(TAG, "recargaVolleyCallback: onError: " + error);
            dismissProgressDialog();

            if (activity != null) {
                boolean erroCartao = false;
                // A non-null intent means the error asks for card completion; that screen is
                // opened instead of an alert, and its OK result retries the recharge.
                Intent i = Cartao.getIntentCartaoToken(activity, error.getObj());
                if (i != null) {
                    erroCartao = true;
                    startActivityForResult(i, REQUEST_CARTAO_COMPLEMENTO);
                } else {
                    // A body that is not JSON, or lacks a "Dashboard" key, throws JSONException
                    // here; it is only printed, and the alert below still appears.
                    if (!TextUtils.isEmpty(error.getObj())) {
                        try {
                            JSONObject jObjResultError = new JSONObject(error.getObj());

                            // The error body may carry a fresh dashboard. When it does, the
                            // default period is picked again and the screen is redrawn. RESULT_OK
                            // is also set, so the caller refreshes even though this recharge
                            // failed. A null one keeps the dashboard shown.
                            Dashboard dashboard = Dashboard.decodeJson(jObjResultError.getString("Dashboard"));
                            if (dashboard != null) {
                                objDashboard = dashboard;
                                inicializa();
                                exibirDados();
                                setResult(RESULT_OK);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Every error except the card case ends in an alert, even after a redraw from a
                // new dashboard. The error's own message is preferred, with the default text as
                // fallback.
                if (!erroCartao) {
                    String messageError = error.getMessageOrDefault(getString(R.string.msg_prepago_periodo_adicionar_recarga_erro_default));
                    AppUtil.showAlertDialogOK(activity, messageError);
                }
            }
        }
    };
}
