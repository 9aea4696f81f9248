/*
 * Runs on an IntentService worker thread and posts one kind of notification. On ACTION_TRAJETO it
 * builds an intent for CanceladoActivity marked "AT" and hands it, with a title and text, to
 * NotificationUtil. Callers use startTrajeto instead of building the intent themselves.
 */
package br.com.wellaren.cluberlibrary.prestador.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.ui.CanceladoActivity;
import br.com.wellaren.cluberlibrary.prestador.util.NotificationUtil;

/**
 * Posts the notifications that SolicitacaoService asks for when it cannot open the screen itself.
 */
public class NotificationService extends IntentService {

    private static final String TAG = NotificationService.class.getSimpleName();
    public static final String ACTION_TRAJETO = "ACTION_TRAJETO";
    /**
     * The same id is passed for every route notice.
     */
    private static final int NOTIFICATION_ID_TRAJETO = 1005;

    public NotificationService() {
        super(TAG);
    }

    /**
     * The active request's route changed: notify, opening CanceladoActivity as the service would.
     */
    public static void startTrajeto(Context context) {
        context.startService(new Intent(context, NotificationService.class).setAction(ACTION_TRAJETO));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or any other action does nothing.
        if (intent != null && ACTION_TRAJETO.equals(intent.getAction())) {
            Intent it = new Intent(getApplicationContext(), CanceladoActivity.class);
            // An activity started from a non-activity context such as this service's application
            // context needs FLAG_ACTIVITY_NEW_TASK.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtra("EXTRA_IDENTIFICADOR", "AT");
            NotificationUtil.sendNotification(getApplicationContext(), NOTIFICATION_ID_TRAJETO, R.drawable.ic_notification,
                    getString(R.string.msg_notification_trajeto_titulo), getString(R.string.msg_notification_trajeto_texto), it);
        }
    }
}
