/*
 * Tests VerificarUsuarioService, the check that fetches the provider's data from the server and
 * updates local state. start() enqueues the job as a caller would, confirms that FlowRunner
 * recorded it, and runs onHandleWork directly; each test then waits for the side effect it
 * expects. One test follows an expired prepaid period into shared preferences and a notification;
 * the other makes the server fail and expects an error count and a new alarm.
 */
package br.com.wellaren.cluberlibrary.prestador.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.FlowRunner;
import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.util.AlarmUtil;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.webservice.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class VerificarUsuarioServiceTest {

    private WebServiceStub server;
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = WebServiceStub.start();
        AppConfig.Defaults.setServerUrlWebservices(server.url());
        prefs = SharedPreferencesUtil.getAppSharedPreferences(app);
        // Provider 1 pays by prepaid period (settlement type 3); on the server it ended two days ago.
        prefs.edit().putLong("USUARIO_ID", 1).putBoolean("PRESTADOR_PERIODICIDADE_EXPIRADO", false).commit();
        FlowRunner.forgetJobEnqueuers();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Enqueues the check as AlarmReceiver does and runs it as the job scheduler would. */
    private void start() {
        Intent work = new Intent(app, VerificarUsuarioService.class);
        VerificarUsuarioService.enqueueWork(app, work);
        assertTrue(FlowRunner.pendingJobs().contains(VerificarUsuarioService.class.getName()));
        // Runs synchronously, but the answers arrive later, so each test waits for its own outcome
        // instead of asserting here.
        Robolectric.setupService(VerificarUsuarioService.class).onHandleWork(work);
    }

    @Test
    public void expiredPrepaidPeriodIsStoredAndNotified() throws Exception {
        start();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(FlowRunner.until(() -> !shadowOf(manager).getAllNotifications().isEmpty()));

        // The flag that setUp seeded as false is now true.
        assertTrue(prefs.getBoolean("PRESTADOR_PERIODICIDADE_EXPIRADO", false));
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(app.getString(R.string.msg_notification_periodicidade_expirado_titulo),
                shadowOf(notifications.get(0)).getContentTitle().toString());
    }

    @Test
    public void failingCheckSetsTheAlarmAgain() throws Exception {
        // The next two calls to Prestador/DadosPrincipais answer 503 with an error body.
        server.failNext("Prestador/DadosPrincipais", 2, 503, "{\"error\":{\"code\":503,\"message\":\"Indisponível\"}}");
        start();
        // The error counter reaches 1, not 2, even though both failing answers are used, as the
        // request count below shows: one run of the check counts once.
        assertTrue(FlowRunner.until(() -> prefs.getInt("VERIFICAR_USUARIO_ERROR_COUNT", 0) == 1));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm's PendingIntent carries the check's own action, so a failed run
        // schedules the check again.
        assertEquals(AlarmUtil.ACTION_ALARME_VERIFICAR_USUARIO,
                shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getAction());
        // Exactly two requests reached the server: both queued 503 answers were consumed and no
        // other call was made.
        assertEquals(2, server.requests().size());
    }
}
