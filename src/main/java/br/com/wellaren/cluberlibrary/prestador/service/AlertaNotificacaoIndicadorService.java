package br.com.wellaren.cluberlibrary.prestador.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import br.com.wellaren.cluberlibrary.prestador.util.LogUtil;

/**
 * Enqueued by AlarmReceiver (ACTION_ALARME_ALERTA_NOTIFICACAO) with EXTRA_REFRESH. The indicator it
 * refreshes is not part of the first commit, so the job only receives the request and logs it.
 */
public class AlertaNotificacaoIndicadorService extends JobIntentService {

    private static final String TAG = AlertaNotificacaoIndicadorService.class.getSimpleName();
    /**
     * Every enqueue for this class must use this one id. The other jobs here use 1001, 1002 and
     * 1020.
     */
    static final int JOB_ID = 1003;
    public static final String EXTRA_REFRESH = "EXTRA_REFRESH";

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, AlertaNotificacaoIndicadorService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // A missing extra reads as false.
        LogUtil.d(TAG, "onHandleWork: refresh " + intent.getBooleanExtra(EXTRA_REFRESH, false));
    }
}
