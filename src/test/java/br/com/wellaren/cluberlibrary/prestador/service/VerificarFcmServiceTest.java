/*
 * Runs VerificarFcmService's work once and checks that it starts AtualizarFcmService with a
 * non-empty token in EXTRA_TOKEN.
 */
package br.com.wellaren.cluberlibrary.prestador.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import br.com.wellaren.cluberlibrary.prestador.FlowRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerificarFcmServiceTest {

    @Test
    public void tokenIsHandedToAtualizarFcmService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent work = new Intent(app, VerificarFcmService.class);
        Robolectric.setupService(VerificarFcmService.class).onHandleWork(work);
        // Idles until a started service is recorded; peek leaves it queued, so
        // getNextStartedService below still returns it.
        FlowRunner.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AtualizarFcmService.class.getName(), started.getComponent().getClassName());
        assertFalse(started.getStringExtra(AtualizarFcmService.EXTRA_TOKEN).isEmpty());
    }
}
