/*
 * Sends requests through VolleyController to two local web-service stubs, a primary and a backup.
 * The tests check parameters read back by the server, GET parameters added after an existing
 * query, a single fallback to the backup after a bodyless error, and cancellation by tag. One
 * shared callback stores either the JSON answer or the ErrorMessage in fields. await runs the main
 * looper until one of them is set. setUp points both server URLs at the stubs, and tearDown
 * empties the backup URL again because it is a static setting.
 */
package br.com.wellaren.cluberlibrary.prestador.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.webservice.WebServiceStub;

/** VolleyController against the web-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VolleyControllerTest {

    private final WebServiceStub server = WebServiceStub.start();
    private final WebServiceStub backup = WebServiceStub.start();
    private VolleyController controller;
    /**
     * Both stay null until the shared callback runs, so await can poll them.
     */
    private JSONObject result;
    private ErrorMessage error;

    private final VolleyCallback callback = new VolleyCallback() {
        @Override
        public void onSuccess(JSONObject r) {
            result = r;
        }

        @Override
        public void onError(ErrorMessage e) {
            error = e;
        }
    };

    @Before
    public void setUp() {
        AppConfig.Defaults.setServerUrlWebservices(server.url());
        // A static field; tearDown resets it to an empty string so it does not carry over into
        // other tests.
        AppConfig.Defaults.SERVER_URL_WEBSERVICES_BACKUP = backup.url();
        controller = VolleyController.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AppConfig.Defaults.SERVER_URL_WEBSERVICES_BACKUP = "";
        server.stop();
        backup.stop();
    }

    @Test
    public void requestIsAuthenticatedEncryptedAndAnswerDecrypted() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("TipoClientePrestadorID", "2");
        params.put("Assunto", "Pagamento");
        params.put("Mensagem", "Não recebi o comprovante");
        params.put("Email", "p@example.com");

        // UsuarioID travels in the URL query and the other values as parameters. The server must
        // read back both, including the non-ASCII Mensagem, unchanged.
        controller.makeRequest(Request.Method.POST, server.url() + "Atendimento/CriarAtendimento?UsuarioID=1", params, callback);
        await(() -> result != null || error != null);

        assertNull(error);
        JSONObject sent = server.lastParams("Atendimento/CriarAtendimento");
        assertEquals("1", sent.getString("UsuarioID"));
        assertEquals("Não recebi o comprovante", sent.getString("Mensagem"));
        assertTrue(result.getLong("AtendimentoID") > 0);
    }

    @Test
    public void getParamsFollowAQueryAlreadyInTheUrl() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("plataforma", "A");

        // The URL already carries ?versao=1. plataforma must be added after it, and the server
        // must see both values.
        controller.makeRequest(Request.Method.GET, server.url() + "ConfigSistema/ConfigApp?versao=1", params, callback);
        await(() -> result != null || error != null);

        assertNull(error);
        JSONObject sent = server.lastParams("ConfigSistema/ConfigApp");
        assertEquals("1", sent.getString("versao"));
        assertEquals("A", sent.getString("plataforma"));
    }

    @Test
    public void errorWithoutBodyFallsBackOnceToBackup() throws Exception {
        // Both servers fail once with 503 and no body, so the backup is tried once and the error
        // reaches onError.
        server.failNext("ConfigSistema/ConfigApp", 1, 503, null);
        backup.failNext("ConfigSistema/ConfigApp", 1, 503, null);

        controller.makeRequest(Request.Method.GET, server.url() + "ConfigSistema/ConfigApp", new HashMap<>(), callback);
        await(() -> error != null);

        assertTrue(error.isEmptyError());
        // One request on each server: no retries beyond the single fallback.
        assertEquals(1, server.requests().size());
        assertEquals(1, backup.requests().size());
        assertNull(result);
    }

    @Test
    public void backupAnswersAfterErrorWithoutBody() throws Exception {
        // Only the primary fails, so the backup's normal answer reaches onSuccess.
        server.failNext("ConfigSistema/ConfigApp", 1, 503, null);

        controller.makeRequest(Request.Method.GET, server.url() + "ConfigSistema/ConfigApp", new HashMap<>(), callback);
        await(() -> result != null || error != null);

        assertTrue(result.has("ConfigSistema"));
        assertEquals(1, backup.requests().size());
    }

    @Test
    public void cancelRequestByTagRunsNoCallback() throws Exception {
        // The last two arguments tag the request; cancelRequest with the same pair must keep both
        // callbacks from running.
        controller.makeRequest(Request.Method.GET, server.url() + "ConfigSistema/ConfigApp", new HashMap<>(), callback, "Tela", "CONFIG");
        // Waits until the server has received the request, so the cancel hits a request already in
        // flight.
        await(() -> !server.requests().isEmpty());

        controller.cancelRequest("Tela", "CONFIG");
        // Gives the answer time to return, then drains the main looper so any callback not dropped
        // would run before the assertions.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(result);
        assertNull(error);
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    static void await(Callable<Boolean> condition) throws Exception {
        // Checks every 10 ms, idling the main looper between checks.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
