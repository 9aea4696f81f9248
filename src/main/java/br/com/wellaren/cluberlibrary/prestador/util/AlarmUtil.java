package br.com.wellaren.cluberlibrary.prestador.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Date;

/**
 * Schedules the background jobs: each alarm is a broadcast to receiver/AlarmReceiver with the
 * action it dispatches on. Setting an alarm again replaces the pending one of the same action.
 */
public class AlarmUtil {

    public static final String ACTION_ALARME_VERIFICAR_USUARIO = "br.com.wellaren.cluber.ACTION_ALARME_VERIFICAR_USUARIO";
    public static final String ACTION_ALARME_SINCRONIZAR_FINALIZADAS = "br.com.wellaren.cluber.ACTION_ALARME_SINCRONIZAR_FINALIZADAS";

    private static final String ALARM_RECEIVER = "br.com.wellaren.cluberlibrary.prestador.receiver.AlarmReceiver";

    /** Delay of a check rescheduled without a time (e.g. after a failed one). */
    public static final long VERIFICAR_USUARIO_DELAY_MILLIS = 60 * 1000L;
    /** Delay before locally finished rides are sent to the server. */
    public static final long SINCRONIZAR_FINALIZACAO_DELAY_MILLIS = 60 * 1000L;

    /**
     * Runs VerificarUsuarioService at dataHora, or after {@link #VERIFICAR_USUARIO_DELAY_MILLIS}
     * when dataHora is null.
     */
    public static void setVerificarUsuarioAlarm(Context context, Date dataHora) {
        // A dataHora already in the past makes AlarmManager fire at once.
        long triggerAt = dataHora != null ? dataHora.getTime() : System.currentTimeMillis() + VERIFICAR_USUARIO_DELAY_MILLIS;
        setAlarm(context, ACTION_ALARME_VERIFICAR_USUARIO, triggerAt);
    }

    public static void setSincronizarFinalizacaoAlarm(Context context) {
        setAlarm(context, ACTION_ALARME_SINCRONIZAR_FINALIZADAS, System.currentTimeMillis() + SINCRONIZAR_FINALIZACAO_DELAY_MILLIS);
    }

    public static PendingIntent getPendingIntent(Context context, String action) {
        Intent intent = new Intent(action).setClassName(context, ALARM_RECEIVER);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the PendingIntent is immutable, so the receiver gets the intent exactly
            // as built here.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The request code is the action's hash and the action is in the intent, so each action
        // maps to one PendingIntent. FLAG_UPDATE_CURRENT reuses it, which is why a new alarm
        // replaces the pending one.
        return PendingIntent.getBroadcast(context, action.hashCode(), intent, flags);
    }

    private static void setAlarm(Context context, String action, long triggerAtMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Without the alarm service, nothing is scheduled and no error is reported.
        if (alarmManager == null) {
            return;
        }
        PendingIntent pendingIntent = getPendingIntent(context, action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // RTC_WAKEUP follows wall-clock time and wakes the device. From API 23,
            // setAndAllowWhileIdle also fires during Doze, though not at an exact moment.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        }
    }
}
