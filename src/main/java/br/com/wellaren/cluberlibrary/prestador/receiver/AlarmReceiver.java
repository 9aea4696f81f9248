/*
 * Turns alarm broadcasts into background work, chosen by the intent's action string. Each
 * recognised action does one thing: it starts the GPS service, enqueues one of several job
 * services, or sends a local broadcast. The only state it reads is the app-preferences ad flag,
 * checked together with whether the application is open.
 */
package br.com.wellaren.cluberlibrary.prestador.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.service.AlertaNotificacaoIndicadorService;
import br.com.wellaren.cluberlibrary.prestador.service.AnuncioService;
import br.com.wellaren.cluberlibrary.prestador.service.GpsServiceBind;
import br.com.wellaren.cluberlibrary.prestador.service.SincronizarFinalizacaoService;
import br.com.wellaren.cluberlibrary.prestador.service.VerificarFcmService;
import br.com.wellaren.cluberlibrary.prestador.service.VerificarUsuarioService;
import br.com.wellaren.cluberlibrary.prestador.util.LogUtil;
import br.com.wellaren.cluberlibrary.prestador.util.MyLifecycleHandler;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

/**
 * Holds no state besides the log tag, so each decision depends only on the incoming intent and,
 * for ads, on the preferences read at that moment.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String TAG = AlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logging comes before matching, so an alarm whose action matches none of the branches
        // still leaves a trace and otherwise does nothing.
        LogUtil.d(TAG, "Alarme disparado: " + intent.getAction());

        // Actions are matched by exact, case-sensitive string equality in a fixed else-if chain,
        // so at most one branch runs for each broadcast.
        if (intent.getAction().equals("br.com.wellaren.cluber.ACTION_ALARME_GPS")) {
            GpsServiceBind.startGpsService(context);
        }
        else if (intent.getAction().equals("br.com.wellaren.cluber.ACTION_ALARME_ANUNCIO")) {
            SharedPreferences preferences = SharedPreferencesUtil.getAppSharedPreferences(context);
            // If the preference has never been written, the AppConfig default decides whether ads
            // are shown.
            boolean exibeAnuncio = preferences.getBoolean("EXIBE_ANUNCIO", AppConfig.Defaults.EXIBE_ANUNCIO);
            // Both conditions must hold; with ads disabled, or the application not open, this
            // alarm does nothing, and nothing here schedules it again.
            if (exibeAnuncio && MyLifecycleHandler.isApplicationOpen()) {
                AnuncioService.enqueueWorkMode(context, 1, 0);
            }
        }
        else if (intent.getAction().equals("br.com.wellaren.cluber.ACTION_ALARME_FCM")) {
            VerificarFcmService.enqueueWork(context, new Intent(context, VerificarFcmService.class));
        }
        else if (intent.getAction().equals("br.com.wellaren.cluber.ACTION_ALARME_ALERTA_NOTIFICACAO")) {
            // Unlike the other enqueued services, this one gets an extra, EXTRA_REFRESH set to
            // true.
            AlertaNotificacaoIndicadorService.enqueueWork(context, new Intent(context, AlertaNotificacaoIndicadorService.class).putExtra("EXTRA_REFRESH", true));
        }
        else if (intent.getAction().equals("br.com.wellaren.cluber.ACTION_ALARME_VERIFICAR_USUARIO")) {
            VerificarUsuarioService.enqueueWork(context, new Intent(context, VerificarUsuarioService.class));
        }
        else if (intent.getAction().equals("br.com.wellaren.cluber.ACTION_ALARME_SINCRONIZAR_FINALIZADAS")) {
            SincronizarFinalizacaoService.enqueueWork(context, new Intent(context, SincronizarFinalizacaoService.class));
        }
        else if (intent.getAction().equals("br.com.wellaren.cluber.ACTION_ALARME_MAPS_STYLE")) {
            // Starts no service; it only reaches in-process receivers registered with
            // LocalBroadcastManager for ACTION_MAPS_STYLE.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_MAPS_STYLE"));
        }
    }
}
