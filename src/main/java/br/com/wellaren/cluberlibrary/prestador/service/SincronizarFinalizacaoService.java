package br.com.wellaren.cluberlibrary.prestador.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import br.com.wellaren.cluberlibrary.prestador.db.bll.BLLSolicitacao;
import br.com.wellaren.cluberlibrary.prestador.util.AlarmUtil;

/**
 * Sends the trips finished offline to the server (enqueued by the alarm BLLSolicitacao sets when
 * it finishes a trip on the device). While one is still unsent the alarm is set again.
 */
public class SincronizarFinalizacaoService extends JobIntentService {
    /**
     * One id per job class. This id must not collide with 1001, 1002 or 1003.
     */
    static final int JOB_ID = 1020;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SincronizarFinalizacaoService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // onHandleWork runs on a worker thread, so the sync may block. On failure the alarm is set
        // again, and a later run retries.
        if (!new BLLSolicitacao().sincronizarViagensOffline(getApplicationContext()).isOk()) {
            AlarmUtil.setSincronizarFinalizacaoAlarm(getApplicationContext());
        }
    }
}
