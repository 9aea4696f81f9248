/*
 * Checks how SolicitacaoService reacts when the server reports a route-change counter for active
 * request 500 that differs from the one stored on the device. Each test seeds the stored counter
 * and then calls start(), which enqueues the job, runs onHandleWork directly and waits for the
 * request-list call. Results are read back from the app's shared preferences, from the activities
 * started on the application and from the posted notifications.
 */
package br.com.wellaren.cluberlibrary.prestador.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.FlowRunner;
import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.ui.CanceladoActivity;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import stub.webservice.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class SolicitacaoServiceTest {

    private WebServiceStub server;
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = WebServiceStub.start();
        AppConfig.Defaults.setServerUrlWebservices(server.url());
        // The route of request 500 was changed twice on the server.
        server.data().getJSONArray("Solicitacoes").getJSONObject(0).put("TrajetoAlterado", 2);
        prefs = SharedPreferencesUtil.getAppSharedPreferences(app);
        // User 1 with request 500 marked as active; start() puts the same request ID in its
        // intent.
        prefs.edit().putLong("USUARIO_ID", 1).putLong("ATIVO_SOLICITACAO_ID", 500).commit();
        // Makes Settings.canDrawOverlays report true, so any overlay-permission check in the
        // service passes.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Enqueues the job as the app does and runs it as the job scheduler would. */
    private void start() throws Exception {
        // The same intent is both enqueued and handed to onHandleWork below.
        Intent work = new Intent(app, SolicitacaoService.class)
                .putExtra("EXTRA_SOLICITACAO_ID", 500L)
                .putExtra(SolicitacaoService.EXTRA_ALTEROU_TRAJETO, true);
        FlowRunner.forgetJobEnqueuers();
        SolicitacaoService.enqueueWork(app, work);
        // FlowRunner must record the enqueue as a pending job for this class; the job itself is
        // then run by hand, not by a scheduler.
        assertTrue(FlowRunner.pendingJobs().contains(SolicitacaoService.class.getName()));
        Robolectric.setupService(SolicitacaoService.class).onHandleWork(work);
        // The test fails if the request list is never fetched within FlowRunner's default wait.
        assertTrue(FlowRunner.until(() -> server.requests().contains("Prestador/Solicitacoes")));
        // The result of this wait is ignored: when the stored counter has to stay above 2, the
        // wait just runs out its 1_000 limit and the test's own assertions decide.
        FlowRunner.until(() -> prefs.getInt("ATIVO_TRAJETO_ALTERADO", 0) == 2, 1_000);
    }

    /**
     * Drains the queue of activities started on the application and returns the first intent aimed
     * at CanceladoActivity, or null if none was started; every intent read is consumed.
     */
    private Intent startedCancelado() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (CanceladoActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void raisedRouteCounterIsStoredAndOpensCancelado() throws Exception {
        // The stored counter 1 is below the server's 2, so the change counts as new.
        prefs.edit().putInt("ATIVO_TRAJETO_ALTERADO", 1).commit();
        start();

        assertEquals(2, prefs.getInt("ATIVO_TRAJETO_ALTERADO", 0));
        // Destination 501 is saved along with the raised counter.
        assertEquals(501, prefs.getLong("KEY_ATIVO_DESTINO_ID", 0));
        assertEquals("AT", startedCancelado().getStringExtra("EXTRA_IDENTIFICADOR"));
    }

    @Test
    public void raisedRouteCounterWithCanceladoOpenIsNotified() throws Exception {
        prefs.edit().putInt("ATIVO_TRAJETO_ALTERADO", 1).commit();
        // Marks CanceladoActivity as already created, so a notification is expected instead of a
        // new screen; the flag is static and is cleared in finally so that later tests see it
        // false.
        CanceladoActivity.mCreated = true;
        try {
            start();
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertTrue(FlowRunner.until(() -> !shadowOf(manager).getAllNotifications().isEmpty()));

            assertEquals(app.getString(R.string.msg_notification_trajeto_titulo),
                    shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle().toString());
            assertNull(startedCancelado());
        } finally {
            CanceladoActivity.mCreated = false;
        }
    }

    @Test
    public void olderRouteCounterDoesNothing() throws Exception {
        // The stored counter 3 is above the server's 2, so the older server value must leave the
        // counter and the screens untouched.
        prefs.edit().putInt("ATIVO_TRAJETO_ALTERADO", 3).commit();
        start();

        assertEquals(3, prefs.getInt("ATIVO_TRAJETO_ALTERADO", 0));
        assertNull(startedCancelado());
    }
}
