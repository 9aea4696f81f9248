/*
 * Reloads the logged-in provider's main data from the webservice and saves it. When approval,
 * suspension or periodicity-expiry state changed, it broadcasts the change and may post a
 * notification. onHandleWork resets the attempt counter and starts the request. onError retries
 * immediately up to TENTATIVAS_QTDE attempts in total, then increments a persisted error count and
 * reschedules through an alarm until that count reaches TENTATIVAS_QTDE_MAXIMA, at which point it
 * resets to 0 and no alarm is set. A successful response clears the persisted count.
 */
package br.com.wellaren.cluberlibrary.prestador.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.Prestador;
import br.com.wellaren.cluberlibrary.prestador.network.ErrorMessage;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyCallback;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyController;
import br.com.wellaren.cluberlibrary.prestador.ui.NavigationActivity;
import br.com.wellaren.cluberlibrary.prestador.util.AlarmUtil;
import br.com.wellaren.cluberlibrary.prestador.util.LogUtil;
import br.com.wellaren.cluberlibrary.prestador.util.NotificationUtil;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificarUsuarioService extends JobIntentService {
    private static final String TAG = VerificarUsuarioService.class.getSimpleName();
    static final int JOB_ID = 1000;

    private SharedPreferences sharedPreferences;
    /**
     * Shared between onHandleWork and onError; counts requests made in the current work item.
     */
    private int mTentativa = 1;
    /**
     * Total requests per work item, including the first. A first failure makes mTentativa 2, which
     * is 2 <= 2, so it retries; a second failure makes it 3 and stops.
     */
    private static final int TENTATIVAS_QTDE = 2;
    /**
     * Limit for the persisted count of work items that exhausted their retries.
     */
    private static final int TENTATIVAS_QTDE_MAXIMA = 10;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, VerificarUsuarioService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());
        // Reset so that each work item gets the full retry budget, since one JobIntentService
        // instance can process several items.
        mTentativa = 1;
        consultarUsuario();
    }

    private VolleyCallback usuarioVolleyCallback = new VolleyCallback() {
        @Override
        public void onSuccess(final JSONObject result) throws JSONException {
            Prestador usuario = Prestador.decodeJson(result.getString("Prestador"));

            // A response for a different provider id than the stored one is not applied, but the
            // error count below is still cleared.
            if (sharedPreferences.getLong("USUARIO_ID", 0) == usuario.getPrestadorID()) {
                // Previous values must be read before atualizarDadosSharedPreferences overwrites
                // them; otherwise every comparison below would see no change.
                boolean statusAnterior = sharedPreferences.getBoolean("APROVADO", false);
                boolean suspensaoPunicaoAnterior = sharedPreferences.getBoolean("PRESTADOR_SUSPENSAO_PUNICAO", false);
                long suspensaoDataHoraFimAnterior = sharedPreferences.getLong("PRESTADOR_SUSPENSAO_DATAHORAFIM", 0L);
                boolean periodicidadeExpiradoAnterior = sharedPreferences.getBoolean("PRESTADOR_PERIODICIDADE_EXPIRADO", false);

                boolean suspensaoPunicaoAtual = usuario.isSuspensaoPunicao(getApplicationContext());
                // A missing end date maps to 0L, the same default as the stored key, so an absent
                // date on both sides counts as unchanged.
                long suspensaoDataHoraFimAtual = usuario.getSuspensaoDataHoraFim() != null ? usuario.getSuspensaoDataHoraFim().getTime() : 0L;

                usuario.atualizarDadosSharedPreferences(getApplicationContext(), sharedPreferences);
                usuario.alarmDataHoraExpiracaoPeriodicidade(getApplicationContext(), sharedPreferences);

                // A change in any one of the four values triggers the broadcast.
                if (statusAnterior != usuario.isAprovado() ||
                        suspensaoPunicaoAnterior != suspensaoPunicaoAtual ||
                        suspensaoDataHoraFimAnterior != suspensaoDataHoraFimAtual ||
                        periodicidadeExpiradoAnterior != usuario.isPeriodicidadeExpirado()
                ) {
                    Intent i = new Intent("ACTION_PRESTADOR_SUSPENSAO_OU_STATUS");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);

                    // Notifies only for tipoAcertoID 3 and only when the expiry flag itself
                    // flipped, not for approval or suspension changes.
                    if (usuario.getTipoAcertoID() == 3L && periodicidadeExpiradoAnterior != usuario.isPeriodicidadeExpirado()) {
                        String titulo;
                        String texto;

                        Intent intent = new Intent(getApplicationContext(), NavigationActivity.class);
                        // CLEAR_TASK together with NEW_TASK makes NavigationActivity the new root
                        // of its task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        if (usuario.isPeriodicidadeExpirado()) {
                            titulo = getString(R.string.msg_notification_periodicidade_expirado_titulo);
                            texto = getString(R.string.msg_notification_periodicidade_expirado_texto);
                            // Only the expired case opens a specific navigation item; the other
                            // case opens the default screen.
                            intent.putExtra("EXTRA_NAV_ITEM_ID", R.id.nav_dashboard);
                        }
                        else {
                            titulo = getString(R.string.msg_notification_periodicidade_adicionado_titulo);
                            texto = getString(R.string.msg_notification_periodicidade_adicionado_texto);
                        }

                        NotificationUtil.sendNotification(getApplicationContext(), 0, R.drawable.ic_notification, titulo, texto, intent);
                    }
                }
            }

            // Runs whether or not the provider id matched, ending any pending error streak.
            sharedPreferences.edit().remove("VERIFICAR_USUARIO_ERROR_COUNT").commit();
        }

        @Override
        public void onError(ErrorMessage errorMessage) {
            LogUtil.d(TAG, "usuarioVolleyCallback: onError: " + errorMessage);
            // Pre-increment: mTentativa is raised before the comparison, so 1 becomes 2 on the
            // first failure.
            if (++mTentativa <= TENTATIVAS_QTDE) {
                consultarUsuario();
            } else {
                // Reagenda a verificação até atingir o máximo de erros; então zera o contador.
                int errorCount = sharedPreferences.getInt("VERIFICAR_USUARIO_ERROR_COUNT", 0) + 1;
                // For example, stored 9 becomes 10, which reaches the limit: the count resets to 0
                // and no alarm is set. Stored 3 becomes 4: an alarm is set and 4 is saved.
                if (errorCount >= TENTATIVAS_QTDE_MAXIMA) {
                    errorCount = 0;
                }
                else {
                    AlarmUtil.setVerificarUsuarioAlarm(getApplicationContext(), null);
                }

                sharedPreferences.edit().putInt("VERIFICAR_USUARIO_ERROR_COUNT", errorCount).commit();
            }
        }
    };

    private void consultarUsuario() {
        long usuarioId = sharedPreferences.getLong("USUARIO_ID", 0);
        // With no stored user id, no request is made and neither callback runs, so the error count
        // is left as it was.
        if (usuarioId > 0) {
            final String url = AppConfig.Defaults.getServerUrlWebservices() + "Prestador/DadosPrincipais";

            Map<String, String> params = new HashMap<>();
            params.put("id", String.valueOf(usuarioId));
            VolleyController.getInstance(getApplicationContext()).makeRequest(Request.Method.GET, url, params, usuarioVolleyCallback, TAG, "USUARIO_VERIFICAR");
        }
    }
}
