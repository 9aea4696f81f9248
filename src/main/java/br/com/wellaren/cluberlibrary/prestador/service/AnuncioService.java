package br.com.wellaren.cluberlibrary.prestador.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import br.com.wellaren.cluberlibrary.prestador.util.LogUtil;

/**
 * Plain stand-in for the ad service: the job that AlarmReceiver enqueues (ACTION_ALARME_ANUNCIO)
 * while the app is open and ads are on. Ads are not rebuilt here: the job only receives its mode
 * and logs it.
 */
public class AnuncioService extends JobIntentService {

    private static final String TAG = AnuncioService.class.getSimpleName();
    /**
     * One id per job class. This id must not collide with 1002, 1003 or 1020.
     */
    static final int JOB_ID = 1001;
    public static final String EXTRA_MODE = "EXTRA_MODE";
    public static final String EXTRA_ANUNCIO_ID = "EXTRA_ANUNCIO_ID";

    /**
     * Builds the Intent here, so callers pass only the mode and the ad id.
     */
    public static void enqueueWorkMode(Context context, int mode, long anuncioId) {
        Intent work = new Intent(context, AnuncioService.class)
                .putExtra(EXTRA_MODE, mode)
                .putExtra(EXTRA_ANUNCIO_ID, anuncioId);
        enqueueWork(context, AnuncioService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // A missing mode logs as 0. EXTRA_ANUNCIO_ID is carried but not read here.
        LogUtil.d(TAG, "onHandleWork: mode " + intent.getIntExtra(EXTRA_MODE, 0));
    }
}
