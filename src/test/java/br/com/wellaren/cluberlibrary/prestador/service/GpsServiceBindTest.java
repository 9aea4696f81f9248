/*
 * Runs GpsServiceBind with fine location granted and provider 1 marked active, and feeds it
 * simulated fixes through the shadow location manager. It then checks what goes into Room and what
 * is uploaded to the local web-service stub. With ATIVO_SOLICITACAO_ID set, every fix is stored
 * and sent, and a point whose upload failed goes with the next send. Without it, only the current
 * fix is sent, nothing is stored, and the server's answer can start RecebeuSolicitacaoService.
 * tearDown closes and clears Room's static instance.
 */
package br.com.wellaren.cluberlibrary.prestador.service;

import br.com.wellaren.cluberlibrary.prestador.FlowRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.db.AppRoomDatabase;
import br.com.wellaren.cluberlibrary.prestador.db.dao.GeoLocalizacaoDao;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbGeoLocalizacao;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import stub.webservice.WebServiceStub;

/** Provider 1 and request 500 of stubs/server/data.json; fixes come through Android's location manager. */
@RunWith(RobolectricTestRunner.class)
public class GpsServiceBindTest {
    /**
     * The upload path, used both to inject failures and to find requests on the server.
     */
    private static final String ENVIO = "GeoLocalizacao/InserirGeolocalizacoes";

    private final WebServiceStub server = WebServiceStub.start();
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = SharedPreferencesUtil.getAppSharedPreferences(app);
    /**
     * Collects every fix passed to the listener that iniciar registers.
     */
    private final List<Location> recebidas = new ArrayList<>();

    @Before
    public void setUp() {
        AppConfig.Defaults.setServerUrlWebservices(server.url());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // USUARIO_ID 1 matches provider 1 in the server data.
        prefs.edit().putLong("USUARIO_ID", 1).putBoolean("PRESTADOR_ATIVO", true).putInt("TS_GPS_SERVIDOR", 0).commit();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Field instance = AppRoomDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // A test that never opens the database leaves the instance null, so it is closed only when
        // present.
        AppRoomDatabase db = (AppRoomDatabase) instance.get(null);
        if (db != null) noBanco(() -> { db.close(); return null; });
        instance.set(null, null);
    }

    @Test
    public void duranteASolicitacaoGuardaEEnviaCadaPonto() throws Exception {
        // Request 500 is active, so every stored point carries its id.
        prefs.edit().putLong("ATIVO_SOLICITACAO_ID", 500).commit();
        iniciar();
        // The first upload fails: its point stays stored and goes with the next one.
        server.failNext(ENVIO, 1, 500, "{\"error\": {\"code\": 500, \"message\": \"Fora do ar\"}}");

        long inicio = System.currentTimeMillis();
        ponto(-23.5650, -46.6520);
        // Waits for the first upload attempt, which gets the injected 500.
        esperar(() -> server.requests().contains(ENVIO));
        // A point is saved at most every 5 s.
        esperar(() -> System.currentTimeMillis() - inicio > 5100);
        ponto(-23.5540, -46.6560);
        // Waits until getAllFalse is empty, meaning the second send also carried the point whose
        // first upload failed.
        esperar(() -> noBanco(() -> geo().getAllFalse()).isEmpty());

        assertEquals(2, recebidas.size());
        List<DbGeoLocalizacao> guardados = noBanco(() -> geo().getAll());
        assertEquals(2, guardados.size());
        assertEquals(500L, (long) guardados.get(1).SolicitacaoID);
        JSONArray noServidor = server.data().getJSONArray("GeoLocalizacoes");
        assertEquals(2, noServidor.length());
        // The double -23.5540 reaches the server printed as -23.554.
        assertEquals("-23.554", noServidor.getJSONObject(1).getString("Latitude"));
    }

    @Test
    public void foraDaSolicitacaoEnviaSoOPontoAtual() throws Exception {
        // A request waiting for provider 1 comes back in the answer.
        server.data().getJSONArray("Solicitacoes").getJSONObject(0).put("StatusSolicitacaoID", 1);
        iniciar();

        ponto(-23.5650, -46.6520);
        Intent[] recebeu = new Intent[1];
        // iniciado consumes started-service intents until it finds RecebeuSolicitacaoService; the
        // array lets the lambda keep the intent it found.
        esperar(() -> (recebeu[0] = iniciado(RecebeuSolicitacaoService.class)) != null);

        assertEquals(1, recebidas.size());
        // Outside a request, no point is kept locally and the sent point has no SolicitacaoID.
        assertTrue(noBanco(() -> geo().getAll()).isEmpty());
        assertEquals(1, server.data().getJSONArray("GeoLocalizacoes").length());
        assertFalse(server.data().getJSONArray("GeoLocalizacoes").getJSONObject(0).has("SolicitacaoID"));
        assertEquals(500, recebeu[0].getLongExtra("EXTRA_SOLICITACAO_ID", 0));
        // The provider is told about the request.
        Robolectric.buildService(RecebeuSolicitacaoService.class, recebeu[0]).create().startCommand(0, 1);
        // The notification is posted under the request id, 500.
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(500));
    }

    @Test
    public void stopGpsServiceEncerraOServicoESuaNotificacao() {
        GpsServiceBind service = iniciar();
        FloatingWidgetService widget = Robolectric.setupService(FloatingWidgetService.class);
        NotificationManager notificacoes = app.getSystemService(NotificationManager.class);
        // One notification before stopping; after stopGpsService both services stop themselves and
        // none remains.
        assertEquals(1, shadowOf(notificacoes).size());

        GpsServiceBind.stopGpsService(app);
        // Drains the main looper so work posted by stopGpsService runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, shadowOf(notificacoes).size());
        assertTrue(shadowOf(widget).isStoppedBySelf());
    }

    private GpsServiceBind iniciar() {
        // create and startCommand run the service's start lifecycle; the binder from onBind hands
        // out the service so the listener can be added.
        GpsServiceBind service = Robolectric.buildService(GpsServiceBind.class).create().startCommand(0, 1).get();
        ((GpsServiceBind.GpsServiceBinder) service.onBind(new Intent())).getService().addListener(recebidas::add);
        return service;
    }

    private void ponto(double latitude, double longitude) {
        // Moves the clock forward 5 s and stamps the fix with the current time and elapsed
        // realtime, then drains the main looper so the fix is handled before returning.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent iniciado(Class<?> servico) {
        // Each getNextStartedService call consumes one intent, so intents checked before the match
        // are gone.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (servico.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

    /** Runs the main looper (Volley answers there) until ok, at most 10 s. */
    private void esperar(BooleanSupplier ok) throws InterruptedException {
        assertTrue("tempo esgotado", FlowRunner.idleUntil(ok));
    }

    /**
     * Blocks on task.get without idling the main looper, so the callable must not wait for
     * main-thread work; any failure is rethrown as a RuntimeException.
     */
    private static <T> T noBanco(Callable<T> consulta) {
        FutureTask<T> task = new FutureTask<>(consulta);
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private GeoLocalizacaoDao geo() {
        return AppRoomDatabase.getDatabase(app).geoLocalizacaoDao();
    }
}
