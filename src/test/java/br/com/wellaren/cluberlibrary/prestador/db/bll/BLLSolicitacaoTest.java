/*
 * Drives BLLSolicitacao against the local web-service stub and a real Room database. It covers
 * downloading a request's parameters, recording an arrival and finishing a trip offline, pricing
 * from stored GPS points or from estimates, and sending the trip later through
 * SincronizarFinalizacaoService. Each BLL call receives a Runnable that marks the job done, and
 * executar idles until it runs. Every database access goes through noBanco on a separate thread.
 * tearDown closes the database and clears AppRoomDatabase's static instance, so each test opens a
 * fresh one.
 */
package br.com.wellaren.cluberlibrary.prestador.db.bll;

import br.com.wellaren.cluberlibrary.prestador.FlowRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.db.AppRoomDatabase;
import br.com.wellaren.cluberlibrary.prestador.db.table.BoHelper;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbGeoLocalizacao;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbPagamento;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbSolicitacao;
import br.com.wellaren.cluberlibrary.prestador.network.ErrorMessage;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyCallback;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyController;
import br.com.wellaren.cluberlibrary.prestador.service.SincronizarFinalizacaoService;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.webservice.WebServiceStub;

/** Trips on the local database: request 500 of stubs/server/data.json, destinations 501 and 502. */
@RunWith(RobolectricTestRunner.class)
public class BLLSolicitacaoTest {
    /**
     * Destinations 501 and 502 as latitude and longitude strings. gravarPontos ends each leg near
     * them, and the finish calls pass them as the final position.
     */
    private static final String[] D501 = {"-23.5650", "-46.6520"}, D502 = {"-23.5540", "-46.6560"};

    /**
     * A new server per test instance; setUp points the app's web-service URL at it.
     */
    private final WebServiceStub server = WebServiceStub.start();
    private final Context context = RuntimeEnvironment.getApplication();
    private final BLLSolicitacao bll = new BLLSolicitacao();

    @Before
    public void setUp() {
        AppConfig.Defaults.setServerUrlWebservices(server.url());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // AppRoomDatabase caches its instance in a static field. Setting it to null after closing
        // stops the next test from reusing a closed database.
        Field instance = AppRoomDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        noBanco(() -> { db().close(); return null; });
        instance.set(null, null);
    }

    @Test
    public void baixarParametrosGuardaASolicitacao() throws Exception {
        // The first download stores the request with status 3, its two destinations, its client
        // and its payment.
        executar(r -> bll.buscarParametrosSolicitacaoRunnable(context, 500, false, r));
        assertEquals(3, noBanco(() -> db().solicitacaoDao().get(500)).StatusSolicitacaoID);
        assertEquals(2, noBanco(() -> db().destinoDao().getBySolicitacaoID(500)).size());
        assertEquals("Ana Souza", noBanco(() -> db().clienteDao().getBySolicitacaoID(500)).ClienteNome);
        assertEquals(2.0, noBanco(() -> db().pagamentoDao().getBySolicitacaoID(500)).PrecoDistancia, 0);

        // Stored already: no second download.
        executar(r -> bll.buscarParametrosSolicitacaoRunnable(context, 500, false, r));
        // The endpoint appears once across both runs, so the second call used the stored copy.
        assertEquals(1, Collections.frequency(server.requests(), "Solicitacao/ParametrosSolicitacao"));
    }

    @Test
    public void baixarParametrosDevolveOResultado() throws Exception {
        // Only the next call answers 404. The retry then succeeds, so getResultadoBLL reflects the
        // latest run.
        server.failNext("Solicitacao/ParametrosSolicitacao", 1, 404, "{\"error\": {\"code\": 404, \"message\": \"Solicitação não encontrada.\"}}");
        executar(r -> bll.buscarParametrosSolicitacaoRunnable(context, 500, false, r));
        assertFalse(bll.getResultadoBLL().isOk());
        executar(r -> bll.buscarParametrosSolicitacaoRunnable(context, 500, false, r));
        assertTrue(bll.getResultadoBLL().isOk());
    }

    @Test
    public void viagemFinalizadaOfflineFicaGuardadaAteSincronizar() throws Exception {
        // Adds an 8 to 12 km band worth 25 to service item 1, so a trip of about 10.3 km is priced
        // by the band.
        server.data().getJSONArray("ServicoItens").getJSONObject(0).put("FaixaPrecos", new JSONArray()
                .put(new JSONObject("{FaixaPrecoID: 1, ServicoItemID: 1, DistanciaInicial: 8, DistanciaFinal: 12, Valor: 25}")));
        executar(r -> bll.buscarParametrosSolicitacaoRunnable(context, 500, false, r));
        gravarPontos();

        // No server: the arrival at 501 is kept on the device.
        SharedPreferencesUtil.getAppSharedPreferences(context).edit().putBoolean("UTILIZA_FINALIZAR_OFFLINE", true).commit();
        // The next two Chegou calls answer 500, so nothing about the arrival reaches the server.
        server.failNext("Prestador/Chegou", 2, 500, "{\"error\": {\"code\": 500, \"message\": \"Fora do ar\"}}");
        executar(r -> bll.chegouDestinoOfflineRunnable(context, 500, 501, D501[0], D501[1], r));
        assertTrue(bll.getResultadoBLL().isOk());
        // getChegouNaoSincronizados returns one row, proving the arrival was kept unsent.
        assertEquals(1, noBanco(() -> db().destinoDao().getChegouNaoSincronizados(500)).size());

        executar(r -> bll.finalizarViagemOfflineRunnable(context, 500, 502, D502[0], D502[1], r));
        assertTrue(bll.getResultadoBLL().getMensagem(), bll.getResultadoBLL().isOk());
        DbSolicitacao solicitacao = noBanco(() -> db().solicitacaoDao().get(500));
        DbPagamento pagamento = noBanco(() -> db().pagamentoDao().getBySolicitacaoID(500));
        // Status 4 locally, while the server's copy checked below still has status 3.
        assertEquals(4, solicitacao.StatusSolicitacaoID);
        // Two legs of 4 GPS hops (1.25 km each) plus 0.15 km to the destination.
        assertEquals(10.3, solicitacao.DistanciaTotal, 0.05);
        // Base 5 + the 8-12 km band's 25 (per km it would be 2 x 10.3) + one extra stop of 3.
        assertEquals(25, pagamento.ValorDistancia, 0.001);
        assertEquals(33, pagamento.Valor, 0.001);
        // The server's copy still has status 3 and no arrival at the first destination, because
        // nothing reached it offline.
        JSONObject noServidor = server.data().getJSONArray("Solicitacoes").getJSONObject(0);
        assertEquals(3, noServidor.getLong("StatusSolicitacaoID"));
        assertFalse(noServidor.getJSONArray("Destinos").getJSONObject(0).optBoolean("Chegou"));

        // The alarm's job sends the trip with its offline arrival, then clears it.
        SincronizarFinalizacaoService service = Robolectric.setupService(SincronizarFinalizacaoService.class);
        // onHandleWork is invoked by reflection instead of through the job queue, and inside
        // noBanco because it uses Room.
        Method onHandleWork = SincronizarFinalizacaoService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        noBanco(() -> onHandleWork.invoke(service, new Intent()));
        assertTrue(server.lastParams("Prestador/FinalizarViagem").has("serializedData"));
        assertEquals(4, noServidor.getLong("StatusSolicitacaoID"));
        assertTrue(noServidor.getJSONArray("Destinos").getJSONObject(0).getBoolean("Chegou"));
        assertEquals(33, noServidor.getDouble("Valor"), 0.001);
        // After a successful send, the trip leaves the local database and no finished trip remains
        // queued.
        assertNull(noBanco(() -> db().solicitacaoDao().get(500)));
        assertTrue(noBanco(() -> db().solicitacaoDao().getFinalizadas()).isEmpty());
    }

    @Test
    public void corridaSemClienteBaixaOsParametrosEFinalizaOffline() throws Exception {
        // With ValorMinimo 0, the expected 17 below is the computed sum and cannot be replaced by
        // a minimum fare.
        server.data().getJSONArray("ServicoItens").getJSONObject(0).put("ValorMinimo", 0);
        // As MacanetaActivity creates a street-hail ride with the client box unticked.
        Map<String, String> params = new HashMap<>();
        // ClienteID 0 with PreCliente false gives a ride without a client. lstDestino and
        // objCalculoServicoItem travel as JSON strings inside the form parameters.
        params.put("PrestadorID", "1");
        params.put("ClienteID", "0");
        params.put("PreCliente", "false");
        params.put("TipoPagamentoID", "1");
        params.put("OrigemLat", "-23.5503");
        params.put("OrigemLon", "-46.6340");
        params.put("Valor", "0");
        params.put("DistanciaEstimada", "3.0");
        params.put("TempoEstimado", "6.0");
        params.put("objCalculoServicoItem", "{\"ServicoItemID\": 1}");
        params.put("lstDestino", "[{\"Lat\": \"" + D501[0] + "\", \"Lon\": \"" + D501[1] + "\"}, {\"Lat\": \""
                + D502[0] + "\", \"Lon\": \"" + D502[1] + "\"}]");
        // Stays 0 until a callback runs: it becomes the server's SolicitacaoID on success or -1 on
        // error, so esperar ends in either case.
        AtomicLong id = new AtomicLong();
        VolleyController.getInstance(context).makeRequest(Request.Method.POST,
                server.url() + "Solicitacao/CriarSolicitacao", params, new VolleyCallback() {
                    @Override
                    public void onSuccess(JSONObject result) throws JSONException {
                        id.set(result.getLong("SolicitacaoID"));
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        id.set(-1);
                    }
                });
        esperar(() -> id.get() != 0);

        executar(r -> bll.buscarParametrosSolicitacaoRunnable(context, id.get(), false, r));
        assertTrue(bll.getResultadoBLL().getMensagem(), bll.getResultadoBLL().isOk());
        executar(r -> bll.finalizarViagemOfflineRunnable(context, id.get(), 0, D502[0], D502[1], r));
        assertTrue(bll.getResultadoBLL().getMensagem(), bll.getResultadoBLL().isOk());
        // No GPS points, so the legs' estimates are charged: base 5 + 3 km x 2 + 6 min x 0.5 + one extra stop of 3.
        assertEquals(17, noBanco(() -> db().pagamentoDao().getBySolicitacaoID(id.get())).Valor, 0.001);
    }

    @Test
    public void fatorDoValorAdicionalDaFaixaCidadeValeUmaVez() throws Exception {
        // Leg to 502 (city 1 -> 7) has a city band; the trip has more than one destination.
        server.data().getJSONArray("Solicitacoes").getJSONObject(0).getJSONArray("Destinos").getJSONObject(1).put("CidadeID", 7);
        server.data().getJSONArray("ServicoItens").getJSONObject(0).put("FaixaPrecoCidades", new JSONArray().put(new JSONObject(
                "{FaixaPrecoCidadeID: 1, ServicoItemID: 1, CidadeOrigemID: 1, CidadeDestinoID: 7, ValorFixo: 20, ValorAdicional: 10}")));
        executar(r -> bll.buscarParametrosSolicitacaoRunnable(context, 500, false, r));
        // Sets the stored payment's factor to 2. The expected 20 is ValorAdicional 10 times 2,
        // taken once even though the trip has two destinations.
        noBanco(() -> {
            DbPagamento pagamento = db().pagamentoDao().getBySolicitacaoID(500);
            pagamento.FatorValorAdicionalFaixaPrecoCidade = 2;
            return db().pagamentoDao().update(pagamento);
        });

        executar(r -> bll.finalizarViagemOfflineRunnable(context, 500, 0, D502[0], D502[1], r));
        assertTrue(bll.getResultadoBLL().getMensagem(), bll.getResultadoBLL().isOk());
        assertEquals(20, noBanco(() -> db().pagamentoDao().getBySolicitacaoID(500)).ValorAdicionalFaixaPrecoCidade, 0.001);
    }

    @Test
    public void finalizarOfflineSemPosicaoFechaNoUltimoPonto() throws Exception {
        executar(r -> bll.buscarParametrosSolicitacaoRunnable(context, 500, false, r));
        gravarPontos();

        // An empty latitude and a null longitude mean no current position. The finish must still
        // succeed from the GPS points stored just before.
        executar(r -> bll.finalizarViagemOfflineRunnable(context, 500, 502, "", null, r));
        assertTrue(bll.getResultadoBLL().getMensagem(), bll.getResultadoBLL().isOk());
        assertEquals(4, noBanco(() -> db().solicitacaoDao().get(500)).StatusSolicitacaoID);
    }

    @Test
    public void parametrosSemDestinosNemEsperasSaoGuardados() throws Exception {
        // Parameters with no destination list and no wait list; persistIntoDB must still store the
        // payment.
        BoHelper.ParametrosSolicitacao parametros = BoHelper.ParametrosSolicitacao.decodeJson("{Solicitacao: {SolicitacaoID: 600},"
                + " Cliente: {ClienteID: 1}, Pagamento: {PagamentoID: 600, SolicitacaoID: 600}, ServicoItem: {ServicoItemID: 1}}");
        assertTrue(noBanco(() -> parametros.persistIntoDB(context, false)));
        assertEquals(600, noBanco(() -> db().pagamentoDao().getBySolicitacaoID(600)).PagamentoID);
    }

    @Test
    public void finalizarOfflineSemDadosDevolveAMensagem() throws Exception {
        // Without DataHoraInicio, the third finish call below gets past the request and
        // destination lookups and then fails on the start time.
        server.data().getJSONArray("Solicitacoes").getJSONObject(0).remove("DataHoraInicio");
        executar(r -> bll.buscarParametrosSolicitacaoRunnable(context, 500, false, r));

        // The lookups fail in order: unknown request 999, then unknown destination 9999 on request
        // 500, then the missing start time.
        assertEquals(context.getString(R.string.finalizar_offline_solicitacao_nao_encontrada), finalizar(999, 502));
        assertEquals(context.getString(R.string.finalizar_offline_destino_nao_encontrado), finalizar(500, 9999));
        assertEquals(context.getString(R.string.finalizar_offline_erro_data_inicio_null), finalizar(500, 502));
        // Nothing of the failed attempts is kept.
        assertEquals(3, (long) noBanco(() -> db().solicitacaoDao().get(500).StatusSolicitacaoID));
        assertNull(noBanco(() -> db().destinoDao().get(502).DataHoraChegada));
    }

    /**
     * Finishes at 502's coordinates, asserts the failure and returns the BLL message for
     * comparison with the string resources.
     */
    private String finalizar(long solicitacaoID, long destinoID) throws Exception {
        executar(r -> bll.finalizarViagemOfflineRunnable(context, solicitacaoID, destinoID, D502[0], D502[1], r));
        assertFalse(bll.getResultadoBLL().isOk());
        return bll.getResultadoBLL().getMensagem();
    }

    /** Per leg, 5 points 1 minute apart leading to 0.15 km short of the destination, at 40 km/h. */
    private void gravarPontos() throws Exception {
        // Twelve minutes back, so all ten points, one minute apart, lie in the past; the last one
        // is three minutes old.
        long inicio = new Date().getTime() - 12 * 60000;
        noBanco(() -> {
            for (int k = 0; k < 2; k++) {
                String[] destino = k == 0 ? D501 : D502;
                for (int i = 0; i < 5; i++) {
                    // k * 5 + i numbers the points 0 to 9 across both legs, so consecutive points
                    // are one minute apart.
                    long tempo = inicio + (k * 5 + i) * 60000L;
                    // Each step moves 0.0083 degrees on both axes, and i = 4 ends 0.001 short of
                    // the destination; i = 0 starts 0.0342 away. The point carries request 500,
                    // destination 501 + k and i.
                    DbGeoLocalizacao ponto = new DbGeoLocalizacao(1, String.valueOf(Double.parseDouble(destino[0]) - 0.001 - (4 - i) * 0.0083),
                            String.valueOf(Double.parseDouble(destino[1]) - 0.001 - (4 - i) * 0.0083), 5, 40, tempo, 500L, 501L + k, i, new Date(tempo));
                    db().geoLocalizacaoDao().insert(ponto);
                }
            }
            return null;
        });
    }

    private AppRoomDatabase db() {
        return AppRoomDatabase.getDatabase(context);
    }

    /** Starts a BLL job and waits for its main-thread follow-up. */
    private void executar(Consumer<Runnable> job) throws InterruptedException {
        // The callback flips fim, and esperar keeps idling until it does.
        AtomicBoolean fim = new AtomicBoolean();
        job.accept(() -> fim.set(true));
        esperar(fim::get);
    }

    /** Room refuses the main thread: runs on another one, while the main looper delivers Volley's answers. */
    private <T> T noBanco(Callable<T> callable) throws Exception {
        // After isDone, task.get returns the result at once, or rethrows the callable's failure
        // wrapped in an ExecutionException.
        FutureTask<T> task = new FutureTask<>(callable);
        new Thread(task).start();
        esperar(task::isDone);
        return task.get();
    }

    private void esperar(BooleanSupplier feito) throws InterruptedException {
        // A false result from FlowRunner.idleUntil fails the test with the message timeout.
        assertTrue("timeout", FlowRunner.idleUntil(feito));
    }
}
