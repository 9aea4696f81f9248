package br.com.wellaren.cluberlibrary.prestador.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Enqueued by AlarmReceiver (ACTION_ALARME_FCM): fetches the current FCM token and hands it to
 * AtualizarFcmService, which sends it to the server when it changed.
 */
public class VerificarFcmService extends JobIntentService {

    /**
     * One id per job class. This id must not collide with 1001, 1003 or 1020.
     */
    static final int JOB_ID = 1002;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, VerificarFcmService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // The application context is used because the listener can run after this job has ended.
        final Context context = getApplicationContext();
        // getToken is asynchronous. The job may finish first, so the hand-off happens in the
        // listener, on the main thread.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // A failed fetch starts nothing.
            if (task.isSuccessful()) {
                context.startService(new Intent(context, AtualizarFcmService.class)
                        .putExtra(AtualizarFcmService.EXTRA_TOKEN, task.getResult()));
            }
        });
    }
}
