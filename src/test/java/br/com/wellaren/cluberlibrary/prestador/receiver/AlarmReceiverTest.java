/*
 * Sends AlarmReceiver one intent for each alarm action and checks where each one goes. The GPS
 * alarm starts GpsServiceBind as a service, five alarms enqueue work for their job services, and
 * the maps-style alarm becomes exactly one local broadcast. The ad alarm needs an open activity
 * and EXIBE_ANUNCIO set. The main looper is drained before anything is checked.
 */
package br.com.wellaren.cluberlibrary.prestador.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.wellaren.cluberlibrary.prestador.FlowRunner;
import br.com.wellaren.cluberlibrary.prestador.service.AlertaNotificacaoIndicadorService;
import br.com.wellaren.cluberlibrary.prestador.service.AnuncioService;
import br.com.wellaren.cluberlibrary.prestador.service.GpsServiceBind;
import br.com.wellaren.cluberlibrary.prestador.service.SincronizarFinalizacaoService;
import br.com.wellaren.cluberlibrary.prestador.service.VerificarFcmService;
import br.com.wellaren.cluberlibrary.prestador.service.VerificarUsuarioService;
import br.com.wellaren.cluberlibrary.prestador.ui.LoginActivity;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Prefixes the action name and calls onReceive directly, bypassing the system's broadcast
     * delivery.
     */
    private void alarm(String action) {
        new AlarmReceiver().onReceive(app, new Intent("br.com.wellaren.cluber." + action));
    }

    @Test
    public void eachActionReachesItsService() throws Exception {
        // Clears the recorded job enqueues, so only jobs from these alarms are found below.
        FlowRunner.forgetJobEnqueuers();
        // The ad job runs only while the app is open and ads are on.
        Robolectric.setupActivity(LoginActivity.class);
        SharedPreferencesUtil.getAppSharedPreferences(app).edit().putBoolean("EXIBE_ANUNCIO", true).commit();
        List<String> mapsStyle = new ArrayList<>();
        // Counts ACTION_MAPS_STYLE broadcasts on the local manager; exactly one is expected.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mapsStyle.add(intent.getAction());
            }
        }, new IntentFilter("ACTION_MAPS_STYLE"));

        alarm("ACTION_ALARME_GPS");
        alarm("ACTION_ALARME_ANUNCIO");
        alarm("ACTION_ALARME_FCM");
        alarm("ACTION_ALARME_ALERTA_NOTIFICACAO");
        alarm("ACTION_ALARME_VERIFICAR_USUARIO");
        alarm("ACTION_ALARME_SINCRONIZAR_FINALIZADAS");
        alarm("ACTION_ALARME_MAPS_STYLE");
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedService returns the first service started, which must be the GPS one.
        assertEquals(GpsServiceBind.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        List<String> jobs = FlowRunner.pendingJobs();
        // Each of these five job services must appear among the enqueued jobs, found by class
        // name.
        for (Class<?> service : new Class<?>[] {AnuncioService.class, VerificarFcmService.class,
                AlertaNotificacaoIndicadorService.class, VerificarUsuarioService.class, SincronizarFinalizacaoService.class}) {
            assertTrue(service.getSimpleName(), jobs.contains(service.getName()));
        }
        assertEquals(1, mapsStyle.size());
    }
}
