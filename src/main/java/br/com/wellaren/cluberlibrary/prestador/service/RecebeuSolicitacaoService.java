package br.com.wellaren.cluberlibrary.prestador.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import br.com.wellaren.cluberlibrary.prestador.AppOpenActivity;
import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.util.NotificationUtil;

/**
 * Started when the server hands this provider a request (EXTRA_SOLICITACAO_ID; EXTRA_WEB_API_RECEBEU
 * tells the way it came, 2 = the answer to the GPS upload). It tells the provider with a
 * notification that opens the app; the request's id is the notification's, so a request handed
 * over again replaces its notice.
 */
public class RecebeuSolicitacaoService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing id gives 0, and then no notification is posted.
        long solicitacaoId = intent == null ? 0 : intent.getLongExtra("EXTRA_SOLICITACAO_ID", 0);
        if (solicitacaoId > 0) {
            NotificationUtil.sendNotification(this, (int) solicitacaoId, R.drawable.ic_notification,
                    getString(R.string.recebeu_solicitacao_notification_title),
                    getString(R.string.recebeu_solicitacao_notification_text),
                    new Intent(this, AppOpenActivity.class));
        }
        // stopSelf(startId) stops only if no newer start arrived meanwhile. START_NOT_STICKY keeps
        // the system from restarting the service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
