/*
 * Shows the post-paid balance due and its due date from a Dashboard passed in the launching
 * Intent, lets the user pick a settlement payment method in FormaPagamentoAcertoActivity, and
 * after confirmation posts a top-up request to the web service. The chosen FormaPagamentoAcerto is
 * the shared state: onActivityResult sets it or onCreate restores it from the saved Bundle,
 * exibirFormaPagamento draws it on the button, validar checks it and recarga reads it. A success
 * response with a "Pix" field hands off to PixActivity. Any other success shows a message and
 * finishes with RESULT_OK. An error may open a card completion screen, and an OK result from that
 * screen resends the same request.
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SaldoAcertoActivity extends BaseActivity {
    private static final String TAG = SaldoAcertoActivity.class.getSimpleName() ;
    /**
     * These request codes tell apart the two screens whose results come back through
     * onActivityResult: payment method selection and card completion.
     */
    private static final int REQUEST_TIPO_PAGAMENTO = 1003;
    private static final int REQUEST_CARTAO_COMPLEMENTO = 1004;
    /**
     * Bundle key under which the selected payment method survives recreation of the activity, such
     * as a rotation.
     */
    private static final String STATE_FORMA_PAGAMENTO = "STATE_FORMA_PAGAMENTO" ;

    private Activity activity;
    private SharedPreferences sharedPreferences;

    private Dashboard objDashboard;
    private FormaPagamentoAcerto objFormaPagamento;

    private TextView textValor;
    private TextView textVencimento;
    private Button btnFormaPagamento;
    private Button btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saldo_acerto);

        activity = this;
        sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());

        // The Dashboard extra is required, because exibirDados uses it without a null check.
        objDashboard = (Dashboard) getIntent().getSerializableExtra(Dashboard.EXTRA_KEY);

        textValor = findViewById(R.id.saldo_acerto_text_valor);
        textVencimento = findViewById(R.id.saldo_acerto_text_vencimento);

        btnFormaPagamento = findViewById(R.id.saldo_acerto_btn_forma_pagamento);
        btnOk = findViewById(R.id.saldo_acerto_btn_ok);

        btnFormaPagamento.setOnClickListener(btnFormaPagamentoClickListener);
        btnOk.setOnClickListener(btnOkClickListener);

        // On a first launch the bundle is null, so objFormaPagamento stays null until the user
        // picks a method. On recreation the earlier choice is restored and redrawn on the button.
        if (savedInstanceState != null) {
            objFormaPagamento = (FormaPagamentoAcerto) savedInstanceState.getSerializable(STATE_FORMA_PAGAMENTO);
            exibirFormaPagamento();
        }

        exibirDados();
    }

    private void exibirDados() {
        // The amount fills the R.string.valor template, with the currency string first and the
        // Dashboard post-paid value second.
        textValor.setText(getString(R.string.valor, getString(R.string.moeda), objDashboard.getPosPago_Valor()));
        textVencimento.setText(AppUtil.formatDate(objDashboard.getPosPago_DataVencimento()));
    }

    private void exibirFormaPagamento() {
        if (objFormaPagamento != null) {
            Resources res = getResources();

            btnFormaPagamento.setText(objFormaPagamento.getDescricao());
            // The text and the trailing arrow are set first, so the button is complete even when
            // there is no icon or the download fails.
            btnFormaPagamento.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ResourcesCompat.getDrawable(res, R.drawable.ic_forma_pagamento_arrow_24, null), null);

            // Glide runs only for a non-empty icon reference. Otherwise the button keeps just the
            // description and the arrow.
            if (!TextUtils.isEmpty(objFormaPagamento.getIcone())) {
                // 16 dp converted to pixels, for example 32 px on a 2x density screen, gives a
                // square override so the icon keeps a size that fits the button text.
                int tamanhoIconePx = AppUtil.convertDpToPx(activity, 16);
                Glide.with(activity)
                        .asDrawable()
                        .load(objFormaPagamento.getIcone())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .apply(new RequestOptions().override(tamanhoIconePx, tamanhoIconePx))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // This call replaces all four compound drawables, so the arrow
                                // must be set again on the right while the loaded icon goes on the
                                // left.
                                btnFormaPagamento.setCompoundDrawablesWithIntrinsicBounds(resource, null,
                                        ResourcesCompat.getDrawable(res, R.drawable.ic_forma_pagamento_arrow_24, null), null);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            }
        }
    }

    private View.OnClickListener btnFormaPagamentoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, FormaPagamentoAcertoActivity.class);
            intent.putExtra("EXTRA_PARCERIA", true);
            startActivityForResult(intent, REQUEST_TIPO_PAGAMENTO);
        }
    };

    private View.OnClickListener btnOkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A confirmation dialog sits between the tap and the request, and cancelling it sends
            // nothing.
            if(validar()) {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.msg_dialog_saldo_acerto_recarga)
                        .setPositiveButton(R.string.dialog_confirmar, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                recarga();
                            }
                        })
                        .setNegativeButton(R.string.dialog_cancelar, null)
                        .show();
            }
        }
    };

    /**
     * The only rule is that a payment method has been chosen. When none is chosen, a long toast
     * explains why and false stops the click.
     */
    private boolean validar() {
        boolean valido = true;
        String mensagem = null;

        if(objFormaPagamento == null) {
            valido = false;
            mensagem = getString(R.string.msg_saldo_adicionar_forma_pagamento_nao_selecionado);
        }

        if(!TextUtils.isEmpty(mensagem)) {
            Toast.makeText(activity, mensagem, Toast.LENGTH_LONG).show();
        }

        return valido;
    }

    private void recarga() {
        // All request data travel in the query string, and the params map stays empty.
        // tipoClientePrestadorID is fixed at 2 and valorRecargaID at 0, and usuarioID is 0 when
        // USUARIO_ID was never stored.
        String url = AppConfig.Defaults.getServerUrlWebservices() + "PagamentoAcerto/Recarga";
        url += "?tipoClientePrestadorID=2";
        url += "&usuarioID=" + sharedPreferences.getLong("USUARIO_ID", 0);
        url += "&tipoPagamentoAcertoID=" + objFormaPagamento.getTipoPagamentoAcertoID();
        url += "&valorRecargaID=" + 0;
        // cartaoID is added only when the chosen method carries a card. For example, a card with
        // ID 5 adds "&cartaoID=5" after "&valorRecargaID=0".
        if(objFormaPagamento.getCartao() != null) {
            url += "&cartaoID=" + objFormaPagamento.getCartao().getCartaoID();
        }

        Map<String, String> params = new HashMap<>();
        // Both callbacks dismiss this dialog before doing anything else.
        showProgressDialog(activity, "", getString(R.string.msg_saldo_acerto_recarga_processando), true);
        // TAG plus "RECARGA" label the request so that onPause_onDestroy can cancel it.
        VolleyController.getInstance(activity).makeRequest(Request.Method.POST, url, params, recargaVolleyCallback, TAG, "RECARGA");
    }

    private VolleyCallback recargaVolleyCallback = new VolleyCallback() {
        @Override
        public void onSuccess(JSONObject response) throws JSONException {
            dismissProgressDialog();
            if(activity != null) {
                // A "Pix" field means payment continues on the Pix screen, and this screen closes
                // right away.
                if (response.has("Pix")) {
                    Pix pix = Pix.decodeJson(response.getString("Pix"));
                    startActivity(new Intent(activity, PixActivity.class)
                            .putExtra(Pix.EXTRA_KEY, pix));
                    activity.finish();
                } else {
                    // The result is set before the dialog, so the caller sees RESULT_OK once the
                    // screen finishes. If the "mensagem" key is missing, getString throws
                    // JSONException.
                    activity.setResult(Activity.RESULT_OK);
                    String mensagem = response.getString("mensagem");

                    // An empty server message is replaced by the local success text.
                    if (mensagem.isEmpty())
                        mensagem = getString(R.string.msg_saldo_acerto_recarga_ok);

                    // The dialog cannot be cancelled, so the only way out is OK, which closes the
                    // screen.
                    new android.app.AlertDialog.Builder(activity)
                            .setMessage(mensagem)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    activity.finish();
                                }
                            })
                            .show();
                }
            }
        }

        @Override
        public void onError(ErrorMessage errorMessage) {
            LogUtil.d(TAG, "recargaVolleyCallback: onError: " + errorMessage);
            dismissProgressDialog();
            if(activity != null) {
                // The error payload decides the next step: getIntentCartaoToken returns an Intent
                // when the card needs completing, otherwise null.
                Intent intent = Cartao.getIntentCartaoToken(activity, errorMessage.getObj());

                if(intent != null) {
                    // That screen's result comes back under REQUEST_CARTAO_COMPLEMENTO, where
                    // RESULT_OK calls recarga again with the same chosen method.
                    startActivityForResult(intent, REQUEST_CARTAO_COMPLEMENTO);
                } else {
                    String mensagem = errorMessage.getMessageOrDefault(getString(R.string.msg_saldo_acerto_recarga_erro_default));
                    AppUtil.showAlertDialogOK(activity, mensagem);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result that is not RESULT_OK leaves the state unchanged, so a cancelled picker keeps
        // the earlier method on the button.
        if(requestCode == REQUEST_TIPO_PAGAMENTO) {
            if (resultCode == RESULT_OK) {
                // A successful selection replaces the current method and redraws the button,
                // including a new icon load.
                objFormaPagamento = (FormaPagamentoAcerto) data.getSerializableExtra(FormaPagamentoAcerto.EXTRA_KEY);
                exibirFormaPagamento();
            }
        } else {
            if(requestCode == REQUEST_CARTAO_COMPLEMENTO) {
                if(resultCode == RESULT_OK) {
                    recarga();
                }
            }
        }
    }

    @Override
    protected void onPause_onDestroy() {
        // The pending top-up is cancelled using the same TAG and "RECARGA" labels that recarga
        // gave it when it queued the request.
        VolleyController.getInstance(activity).cancelRequest(TAG, "RECARGA");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // This may store null when nothing was chosen, and onCreate then restores null, which
        // still fails validation.
        outState.putSerializable(STATE_FORMA_PAGAMENTO, objFormaPagamento);
        super.onSaveInstanceState(outState);
    }
}
