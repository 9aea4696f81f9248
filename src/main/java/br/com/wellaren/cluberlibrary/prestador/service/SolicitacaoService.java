/*
 * Fetches one service request for the logged-in provider from the webservice and reacts only when
 * the intent flags a route change and the server's route-change counter is newer than the one
 * stored for the active request. onHandleWork stores the request id, user id and flag in fields,
 * and the success callback reads them later. On a newer counter it either only notifies, if
 * CanceladoActivity already exists, or stores the new counter and next destination, broadcasts the
 * updated object and tries to open CanceladoActivity. If that screen can't be shown, it falls back
 * to a notification.
 */
package br.com.wellaren.cluberlibrary.prestador.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.classe.Solicitacao;
import br.com.wellaren.cluberlibrary.prestador.classe.SolicitacaoPrestador;
import br.com.wellaren.cluberlibrary.prestador.network.ErrorMessage;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyCallback;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyController;
import br.com.wellaren.cluberlibrary.prestador.ui.CanceladoActivity;
import br.com.wellaren.cluberlibrary.prestador.util.AppUtil;
import br.com.wellaren.cluberlibrary.prestador.util.LogUtil;
import br.com.wellaren.cluberlibrary.prestador.util.MyLifecycleHandler;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SolicitacaoService extends JobIntentService {
    private static final String TAG = SolicitacaoService.class.getSimpleName();
    /**
     * Job id passed to JobIntentService.enqueueWork; VerificarUsuarioService uses 1000.
     */
    static final int JOB_ID = 1005;
    public static final String EXTRA_ALTEROU_TRAJETO = "EXTRA_ALTEROU_TRAJETO";

    private SharedPreferences sharedPreferences;
    private long usuarioId;
    private long solicitacaoId;
    private boolean flagAlterouTrajeto;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SolicitacaoService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Defaults to 0 when the extra is missing, and is then sent as solicitacaoID "0".
        solicitacaoId = intent.getLongExtra("EXTRA_SOLICITACAO_ID", 0);
        sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());
        usuarioId = sharedPreferences.getLong("USUARIO_ID", 0);
        flagAlterouTrajeto = intent.getBooleanExtra(EXTRA_ALTEROU_TRAJETO, false);

        consultarSolicitacao();
    }

    /**
     * Reads the fields set in onHandleWork, so it depends on consultarSolicitacao being called
     * only after they are assigned.
     */
    private VolleyCallback solicitacaoStatusVolleyCallback = new VolleyCallback() {
        @Override
        public void onSuccess(final JSONObject result) throws JSONException {
            // Only the first array element is decoded; an empty array makes getString(0) throw
            // JSONException.
            JSONArray jsonArray = result.getJSONArray("SolicitacaoPrestador");
            SolicitacaoPrestador solicitacaoPrestador = SolicitacaoPrestador.decodeJson(jsonArray.getString(0));
            Solicitacao solicitacao = solicitacaoPrestador.getObjSolicitacao();
            // Without the route-change flag a successful response has no effect.
            if (flagAlterouTrajeto) {
                long ativoSolicitacaoIdAtual = sharedPreferences.getLong("ATIVO_SOLICITACAO_ID", 0);
                int ativoTrajetoAlteradoAtual = sharedPreferences.getInt("ATIVO_TRAJETO_ALTERADO", 0);
                // Both checks must pass: the response must be the active request, and the counter
                // must grow. For example, stored 2 and server 3 proceeds, while server 2 or 1 is
                // ignored, so repeated deliveries do not re-trigger.
                if (ativoSolicitacaoIdAtual == solicitacao.getSolicitacaoID() && (solicitacao.getTrajetoAlterado() > ativoTrajetoAlteradoAtual)) {
                    boolean notificar = false;

                    // Tela Cancelado já foi criada.
                    if (CanceladoActivity.mCreated) {
                        // In this branch the preferences are not updated and no broadcast is sent;
                        // only the notification below runs.
                        notificar = true;
                    } else {
                        // Atualiza o sharedPreferences antes de abrir a tela Cancelado.
                        sharedPreferences.edit()
                                .putInt("ATIVO_TRAJETO_ALTERADO", solicitacao.getTrajetoAlterado())
                                .putLong("KEY_ATIVO_DESTINO_ID", solicitacaoPrestador.getNextDestinoID())
                                .commit();

                        // Envia broadcast com a solicitação atualizada.
                        Intent i = new Intent("ACTION_ATUALIZAR_SOLICITACAO");
                        // The preferences were written with commit, which is synchronous, so the
                        // new counter and destination are saved before the broadcast goes out and
                        // before the screen opens.
                        i.putExtra(SolicitacaoPrestador.EXTRA_KEY, solicitacaoPrestador);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);

                        try {
                            // Any exception while opening the app or the screen falls through to
                            // the notification path.
                            if (!MyLifecycleHandler.isApplicationOpen()) {
                                // Aplicativo não está em execução.
                                AppUtil.openApplication(getApplicationContext());
                            }

                            // Se estiver em outro aplicativo deve verificar se permite sobrepor outros aplicativos.
                            if (MyLifecycleHandler.isApplicationInForeground() || AppUtil.canDrawOverlays(getApplicationContext())) {
                                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is
                                    // started from a service context, not from an activity.
                                    Intent intent = new Intent(getApplicationContext(), CanceladoActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("EXTRA_IDENTIFICADOR", "AT");

                                    startActivity(intent);
                            } else {
                                // Sem a tela, avisa por notificação.
                                notificar = true;
                            }
                        } catch (Exception e) {
                            notificar = true;
                        }
                    }

                    // Set by three paths: the screen already exists, the app is in the background
                    // without overlay permission, or opening failed.
                    if (notificar) {
                        NotificationService.startTrajeto(getApplicationContext());
                    }
                }
            }
        }

        @Override
        public void onError(ErrorMessage errorMessage) {
            // Errors are only logged; there is no retry, so the route change is missed until
            // another work item arrives.
            LogUtil.d(TAG, "solicitacaoStatusVolleyCallback: onError: " + errorMessage);
        }
    };

    private void consultarSolicitacao() {
        final String url = AppConfig.Defaults.getServerUrlWebservices() + "Prestador/Solicitacoes";

        Map<String, String> params = new HashMap<>();
        params.put("prestadorID", String.valueOf(usuarioId));
        params.put("acompOuHist", "");
        params.put("solicitacaoID", String.valueOf(solicitacaoId));
        // Booleans are sent as the text "false".
        params.put("devolucao", String.valueOf(false));
        params.put("venda", String.valueOf(false));
        VolleyController.getInstance(getApplicationContext()).makeRequest(Request.Method.GET, url, params, solicitacaoStatusVolleyCallback, "SOLICITACAO_STATUS");
    }
}
