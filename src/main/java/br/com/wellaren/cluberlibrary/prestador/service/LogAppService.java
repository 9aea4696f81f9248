/*
 * Sends app error logs to a web endpoint in two stages. The static insertLogApp turns the given
 * objects and exception into JSON and text, wraps them in a LogSistemaAPP and starts this
 * IntentService with it as an extra. onHandleIntent reads that extra back into a field and posts
 * its values as form parameters with a blocking request on the service's worker thread. The
 * boolean returned by insertLogApp lets callers such as GpsServiceBind stop logging a repeated
 * failure once one log has been handed off.
 */
package br.com.wellaren.cluberlibrary.prestador.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.classe.LogSistemaAPP;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyController;
import br.com.wellaren.cluberlibrary.prestador.util.JsonUtil;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import com.android.volley.Request;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class LogAppService extends IntentService {

    private static final String TAG = LogAppService.class.getSimpleName();

    private LogSistemaAPP objLogSistemaAPP;

    public LogAppService() {
        // IntentService uses this name for its worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The field is replaced for each intent; IntentService handles intents one at a time on a
        // single worker thread, so one request's data is not overwritten while it is being sent.
        objLogSistemaAPP = (LogSistemaAPP) intent.getSerializableExtra(LogSistemaAPP.EXTRA_KEY);
        logSistemaApp();
    }

    /**
     * Método que envia os dados do LogSistema para o webserver.
     */
    private void logSistemaApp() {

        // Parâmetros
        String url = AppConfig.Defaults.getServerUrlWebservices() + "LogSistema/LogApp";
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("PrestadorID", JsonUtil.getStringFromNullable(objLogSistemaAPP.getPrestadorID()));
        hashMap.put("ClienteID", JsonUtil.getStringFromNullable(objLogSistemaAPP.getClienteID()));
        hashMap.put("Ambiente", objLogSistemaAPP.getAmbiente());
        hashMap.put("Tabela", objLogSistemaAPP.getTabela());
        hashMap.put("Tela", objLogSistemaAPP.getTela());
        hashMap.put("Metodo", objLogSistemaAPP.getMetodo());
        hashMap.put("ObjetoAntigo", objLogSistemaAPP.getObjetoAntigo());
        hashMap.put("ObjetoNovo", objLogSistemaAPP.getObjetoNovo());
        hashMap.put("MensagemErro", objLogSistemaAPP.getMensagemErro());
        hashMap.put("StackTrace", objLogSistemaAPP.getStackTrace());

        // Requisição
        VolleyController volleyController = VolleyController.getInstance(getApplicationContext());
        // The response is discarded, so nothing here depends on whether the server accepted the
        // log.
        volleyController.synchronousRequest(Request.Method.POST, url, hashMap, TAG, "LOG_SISTEMA_APP");
    }

    /**
     * Método que registra o Log da aplicação.
     *
     * @param context      context
     * @param prestadorID  prestador
     * @param tabela       tabela
     * @param tela         tela
     * @param metodo       metodo
     * @param objetoAntigo objetoAntigo
     * @param objetoNovo   objetoNovo
     * @param exception    error
     * @return boolean
     */
    public static boolean insertLogApp(final Context context, long prestadorID, String tabela, String tela, String metodo, Object objetoAntigo, Object objetoNovo, Exception exception) {
        try {

            // Instância
            Gson gson = new Gson();

            // Usuário logado
            if (prestadorID == 0) {
                // A prestadorID of 0 means the caller did not supply one, so the logged-in user's
                // id is read instead; it stays 0 if none is stored.
                SharedPreferences sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(context);
                prestadorID = sharedPreferences.getLong("USUARIO_ID", 0);
            }

            // Verifica se os objetos foram passados
            String objetoAntigoJson = (objetoAntigo != null ? gson.toJson(objetoAntigo) : null);
            String objetoNovoJson = (objetoNovo != null ? gson.toJson(objetoNovo) : null);
            // Only this exception's own message is kept, not the messages of its causes.
            String mensagemErro = (exception != null ? exception.getMessage() : null);
            // Arrays.toString renders the frames as one bracketed, comma-separated string, such as
            // "[a.B.c(B.java:1), d.E.f(E.java:2)]".
            String stackTrace = (exception != null ? Arrays.toString(exception.getStackTrace()) : null);

            // Objeto
            LogSistemaAPP objLogSistemaAPP = new LogSistemaAPP(prestadorID, null, "A", tabela, tela, metodo, objetoAntigoJson, objetoNovoJson, mensagemErro, stackTrace);

            // Serviço
            Intent intent = new Intent(context, LogAppService.class);
            // Stored as a Serializable extra, matching the getSerializableExtra read in
            // onHandleIntent.
            intent.putExtra(LogSistemaAPP.EXTRA_KEY, objLogSistemaAPP);
            context.startService(intent);
            // True means only that the service start was requested, not that the log reached the
            // server.
            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            // False means building the JSON or starting the service threw, so the caller may try
            // logging again later.
            return false;
        }
    }

}
