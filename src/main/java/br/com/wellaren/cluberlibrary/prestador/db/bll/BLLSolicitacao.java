/*
 * Finishes rides and records arrivals for a service provider, keeping a local Room copy of each
 * request and sending it to the web API. The public *Runnable methods run the private workers on
 * an AsyncRunnableExecutor and store what they return in the shared resultadoBLL field, which
 * callers read through getResultadoBLL. Arrival and live finishing first send a JSON payload and,
 * when that fails, fall back to a query-string POST. finalizarViagemOffline instead prices the
 * whole trip on the device from stored GPS points, price bands and payment factors, and
 * sincronizarViagensOffline later sends each trip finished that way. The distance helpers at the
 * end add up great-circle legs between tracked points and drop any leg faster than 160 km/h.
 */
package br.com.wellaren.cluberlibrary.prestador.db.bll;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.Solicitacao;
import br.com.wellaren.cluberlibrary.prestador.classe.SolicitacaoPrestador;
import br.com.wellaren.cluberlibrary.prestador.db.AppRoomDatabase;
import br.com.wellaren.cluberlibrary.prestador.db.table.BoHelper;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbCliente;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbDestino;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbFaixaPreco;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbFaixaPrecoCidade;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbGeoLocalizacao;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbPagamento;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbPromocao;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbServicoItem;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbSolicitacao;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbSolicitacaoEspera;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbTipoPagamento;
import br.com.wellaren.cluberlibrary.prestador.db.threading.AsyncRunnableExecutor;
import br.com.wellaren.cluberlibrary.prestador.network.ErrorMessage;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyController;
import br.com.wellaren.cluberlibrary.prestador.service.LogAppService;
import br.com.wellaren.cluberlibrary.prestador.util.AlarmUtil;
import br.com.wellaren.cluberlibrary.prestador.util.AppUtil;
import br.com.wellaren.cluberlibrary.prestador.util.LogUtil;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import com.android.volley.Request;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.maps.android.SphericalUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BLLSolicitacao {
    private static final String TAG = "BLLSolicitacao";

    /**
     * Status code set on the result before a throw inside finalizarViagemOffline, for a missing
     * request or a position too far from the destination. The outer catch sees it and skips the
     * app log for these cases, while still returning the message.
     */
    public static final int ERRO_SEM_LOG = 998;
    /**
     * Status code for a live finish when the server gave no response at all, or an error whose
     * code is 0.
     */
    public static final int ERRO_SEM_INTERNET = 999;

    /**
     * One result slot shared by every *Runnable method of this instance. Each background task
     * overwrites it, so getResultadoBLL returns whatever the most recent task stored. The private
     * workers build their own local RetornoBLL; only the lambdas assign to this field.
     */
    private BoHelper.RetornoBLL resultadoBLL = new BoHelper.RetornoBLL();

    public BoHelper.RetornoBLL getResultadoBLL() {
        return resultadoBLL;
    }

    /**
     * Makes sure the request's parameters are stored locally. Without replace, an existing request
     * row returns ok at once with no network call. Otherwise it GETs the parameters, decodes the
     * ParametrosSolicitacao field and persists it, passing replace on. ok stays false when the
     * response is null, carries an error key, or decodes to null. The decoded object is placed in
     * objeto even when it is null.
     */
    private BoHelper.RetornoBLL buscarParametrosSolicitacao(Context context, long solicitacaoID, boolean replace) {
        BoHelper.RetornoBLL resultadoBLL = new BoHelper.RetornoBLL();
        try {
            AppRoomDatabase db = AppRoomDatabase.getDatabase(context);
            if (!replace && db.solicitacaoDao().get(solicitacaoID) != null) {
                resultadoBLL.setOk(true);
                return resultadoBLL;
            }

            JSONObject response = buscarParametrosSolicitacaoWebapi(context, solicitacaoID);
            // Both a null response and an object holding an error key count as a failed call, and
            // both leave ok false.
            if (response != null && !response.has("error")) {
                BoHelper.ParametrosSolicitacao parametrosSolicitacao = BoHelper.ParametrosSolicitacao.decodeJson(response.getString("ParametrosSolicitacao"));
                resultadoBLL.setObjeto(parametrosSolicitacao);

                if (parametrosSolicitacao != null) {
                    parametrosSolicitacao.persistIntoDB(context, replace);
                    resultadoBLL.setOk(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultadoBLL.setOk(false);
            // objeto holds the decoded parameters when persistIntoDB failed, or null when the
            // failure came earlier.
            LogAppService.insertLogApp(context, 0, "Solicitacao", TAG, "buscarParametrosSolicitacao", solicitacaoID, resultadoBLL.getObjeto(), e);
        }
        return resultadoBLL;
    }

    /**
     * Returns the JSONObject from synchronousRequest directly. The ID travels in the query string
     * and the form params map stays empty.
     */
    private JSONObject buscarParametrosSolicitacaoWebapi(Context context, long solicitacaoID){
        String url = AppConfig.Defaults.getServerUrlWebservices() + "Solicitacao/ParametrosSolicitacao";
        url += "?solicitacaoID=" + solicitacaoID;

        Map<String, String> params = new HashMap<>();
        return VolleyController.getInstance(context)
                .synchronousRequest(Request.Method.GET, url, params, TAG, "PARAMETROS_SOLICITACAO_BUSCAR");
    }

    /**
     * Runs buscarParametrosSolicitacao through AsyncRunnableExecutor and keeps the outcome both in
     * resultadoBLL and in a local variable. A failed fetch gets a second log entry with the ID and
     * the replace flag and no exception, on top of any entry the worker already wrote.
     */
    public void buscarParametrosSolicitacaoRunnable(Context context, long solicitacaoID, boolean replace, Runnable onPostExecute) {
        AsyncRunnableExecutor mAsync = new AsyncRunnableExecutor(() -> {
            // Chained assignment, so the failure check below reads the same result that callers
            // will see.
            BoHelper.RetornoBLL result = resultadoBLL = buscarParametrosSolicitacao(context, solicitacaoID, replace);
            if (!result.isOk()) {
                Map<String, Object> params = new HashMap<>();
                params.put("solicitacaoID", solicitacaoID);
                params.put("replace", replace);
                LogAppService.insertLogApp(context, 0, "Solicitacao", TAG, "buscarParametrosSolicitacaoRunnable", solicitacaoID, params, null);
            }
        }, onPostExecute);
        mAsync.execute();
    }

    /**
     * Checks, from local rows only, whether a request can be finished from the device. It needs a
     * nonzero ID; request, client, payment type, payment and service item rows; status 3; a start
     * time; and an arrival time on every destination except the last. An empty or missing
     * destination list passes. Example: with three destinations, the first two need
     * DataHoraChegada and the third may still be open.
     */
    public BoHelper.RetornoBLL verifyParametrosSolicitacaoDB(Context context, long solicitacaoID) {
        BoHelper.RetornoBLL resultadoBLL = new BoHelper.RetornoBLL();

        if (solicitacaoID == 0) {
            resultadoBLL.setOk(false);
            return resultadoBLL;
        }

        AppRoomDatabase db = AppRoomDatabase.getDatabase(context);
        DbSolicitacao solicitacao = db.solicitacaoDao().get(solicitacaoID);
        DbCliente cliente = db.clienteDao().getBySolicitacaoID(solicitacaoID);
        DbTipoPagamento tipoPagamento = db.tipoPagamentoDao().getBySolicitacaoID(solicitacaoID);
        DbPagamento pagamento = db.pagamentoDao().getBySolicitacaoID(solicitacaoID);
        DbServicoItem servicoItem = db.servicoItemDao().getBySolicitacaoID(solicitacaoID);

        boolean ok = false;
        if (solicitacao != null && cliente != null && tipoPagamento != null && pagamento != null && servicoItem != null) {
            // Status and start time are only checked once all five rows exist. Any missing row
            // leaves ok false.
            ok = solicitacao.StatusSolicitacaoID == 3 && solicitacao.DataHoraInicio != null;
            if (ok) {
                List<DbDestino> destinoList = db.destinoDao().getBySolicitacaoID(solicitacaoID);
                if (destinoList != null && destinoList.size() > 0) {
                    // Todos os destinos, exceto o último, precisam ter chegada registrada
                    for (int i = 0; i < (destinoList.size() - 1); i++) {
                        DbDestino destino = destinoList.get(i);
                        if (destino.DataHoraChegada == null) {
                            ok = false;
                            break;
                        }
                    }
                }
            }
        }

        resultadoBLL.setOk(ok);
        return resultadoBLL;
    }

    /**
     * Records arrival at one destination. It first updates the row locally and then POSTs every
     * arrived but unsynced destination in bulk; any failure on that path falls back to
     * chegouClassico. When the server confirms, the returned destinations get their flag updated.
     * If the server still fails and the UTILIZA_FINALIZAR_OFFLINE preference is on, the arrival
     * counts as done locally and the destination is stamped with the app version.
     */
    private BoHelper.RetornoBLL chegouDestinoOffline(Context context, long solicitacaoID, long destinoID, String latitude, String longitude) throws Exception {
        BoHelper.RetornoBLL result = new BoHelper.RetornoBLL();
        boolean ok = false;

        JSONObject response = null;
        // Copy of the inputs, used only as context for log entries.
        Map<String, Object> params = new HashMap<>();
        params.put("solicitacaoID", solicitacaoID);
        params.put("destinoID", destinoID);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        try {
            AppRoomDatabase db = AppRoomDatabase.getDatabase(context);

            DbSolicitacao solicitacao = db.solicitacaoDao().get(solicitacaoID);
            // The local path runs only for a stored request in status 3. Otherwise ok stays false
            // and the classic call is made directly.
            if (solicitacao != null && solicitacao.StatusSolicitacaoID == 3) {
                try {
                    Date dataHoraChegada = AppUtil.dateServer(context.getApplicationContext());
                    DbDestino destino = db.destinoDao().getBySolicitacaoIDAndDestinoID(solicitacaoID, destinoID);

                    if (destino != null){
                        // The proximity check needs both coordinates. With either one missing, the
                        // check is skipped and the arrival is stored with whatever latitude and
                        // longitude were passed.
                        if (latitude != null && !latitude.isEmpty() && longitude != null && !longitude.isEmpty()){

                            DbSolicitacao solicitacaoDestino = db.solicitacaoDao().get(destino.SolicitacaoID);
                            // The service item is reached through the destination's own request
                            // row; the query above matched that row on solicitacaoID.
                            DbServicoItem servicoItem = db.servicoItemDao().get(solicitacaoDestino.ServicoItemID);

                            // DistanciaFinalizarSolicitacao is compared in metres, so the km
                            // result of CalcDistanciaProcedure is multiplied by 1000; a limit of 0
                            // turns the check off. Example: a limit of 300 and a point 0.45 km
                            // from LatOriginal/LonOriginal gives 450 > 300. The method then
                            // returns early with ok false and the message, before any fallback
                            // call.
                            if (servicoItem.DistanciaFinalizarSolicitacao > 0 &&
                                    (CalcDistanciaProcedure(Double.parseDouble(latitude), Double.parseDouble(longitude), Double.parseDouble(destino.LatOriginal), Double.parseDouble(destino.LonOriginal)) * 1000) > servicoItem.DistanciaFinalizarSolicitacao) {
                                result.setMensagem("Não é possível concluir este destino a mais de " + servicoItem.DistanciaFinalizarSolicitacao + "m de distância do endereço, siga o mais próximo possivel do endereço de destino.");
                                return result;
                            }
                        }

                        destino.Chegou = true;
                        destino.DataHoraChegada = dataHoraChegada;
                        destino.Lat = latitude;
                        destino.Lon = longitude;

                        // Flag is cleared on arrival. The list sent next comes from
                        // getChegouNaoSincronizados, and the IDs the server confirms later go to
                        // updateFlagDestinos.
                        destino.Flag = false;
                        ok = db.destinoDao().update(destino) > 0;

                        if (ok) {
                            List<DbDestino> destinoList = db.destinoDao().getChegouNaoSincronizados(solicitacaoID);
                            // Sends every destination that getChegouNaoSincronizados returns, not
                            // only the one just updated.
                            response = chegouPayload(context, destinoList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    response = null;
                    ok = false;
                    LogAppService.insertLogApp(context, 0, "Destino", TAG, "chegouDestinoOffline - catch payload", solicitacaoID, params, e);
                }
            } else {
                ok = false;
            }

            // No local update, no response, or an error response all lead to the query-string
            // request.
            if (!ok || response == null || response.has("error")) {
                response = chegouClassico(context, destinoID, latitude, longitude);
            }

            if (response != null && !response.has("error")) {
                result.setOk(true);
                // The server sends back the confirmed destinations in its Destino field. Only
                // those IDs get their flag updated, and the result is already ok whatever that
                // update returns.
                updateFlagDestinos(context, solicitacaoID, DbDestino.decodeJsonList(response.getString("Destino")));
            } else if (SharedPreferencesUtil.getAppSharedPreferences(context.getApplicationContext()).getBoolean("UTILIZA_FINALIZAR_OFFLINE", false)) {
                result.setOk(true);
                updateVersaoOfflineDestino(context, solicitacaoID, destinoID);
            } else if (response != null && response.has("error")) {
                ErrorMessage errorMessage = ErrorMessage.parseJSON(response);
                result.setObjeto(errorMessage);
                result.setMensagem(errorMessage.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A fresh result replaces the partial one, so no message or object set before the
            // exception is returned.
            result = new BoHelper.RetornoBLL();
            result.setOk(false);
            LogAppService.insertLogApp(context, 0, "Destino", TAG, "chegouDestinoOffline", solicitacaoID, params, e);
        }

        return result;
    }

    /**
     * Serializes the objects with Gson and posts them as a single Destinos form field to the same
     * Chegou endpoint the classic call uses.
     */
    private JSONObject chegouPayload(Context context, Object objeto) {
        String json = new Gson().toJson(objeto);

        String url = AppConfig.Defaults.getServerUrlWebservices() + "Prestador/Chegou";

        Map<String, String> params = new HashMap<>();
        params.put("Destinos", json);
        return VolleyController.getInstance(context)
                .synchronousRequest(Request.Method.POST, url, params, TAG, "PRESTADOR_DESTINO_CHEGOU");
    }

    /**
     * Query-string form of the arrival call. The destination ID is always sent; latitude and
     * longitude only when both are non-empty. The form body is empty.
     */
    private JSONObject chegouClassico(Context context, long destinoID, String latitude, String longitude) {
        String url = AppConfig.Defaults.getServerUrlWebservices() + "Prestador/Chegou";
        url += "?destinoID=" + destinoID;
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            url += "&latitude=" + latitude;
            url += "&longitude=" + longitude;
        }

        Map<String, String> params = new HashMap<>();
        return VolleyController.getInstance(context)
                .synchronousRequest(Request.Method.POST, url, params, TAG, "PRESTADOR_DESTINO_CHEGOU");
    }

    /**
     * Background wrapper for chegouDestinoOffline. An exception that escapes the worker is only
     * printed, and resultadoBLL then keeps whatever an earlier task stored.
     */
    public void chegouDestinoOfflineRunnable(Context context, long solicitacaoID, long destinoID, String latitude, String longitude, Runnable onPostExecute) {
        AsyncRunnableExecutor mAsync = new AsyncRunnableExecutor(() -> {
            try {
                resultadoBLL = chegouDestinoOffline(context, solicitacaoID, destinoID, latitude, longitude);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, onPostExecute);
        mAsync.execute();
    }

    /**
     * Updates the given destinations of a request through destinoDao().updateFlag, using their
     * IDs. Null or empty input returns false without touching the database. ok is true when at
     * least one row changed.
     */
    private boolean updateFlagDestinos(Context context, long solicitacaoID, List<DbDestino> destinoList) {
        boolean ok = false;
        try {
            if (destinoList != null && !destinoList.isEmpty()) {
                List<Long> destinoIDList = new ArrayList<>(destinoList.size());
                for (DbDestino destino : destinoList) {
                    destinoIDList.add(destino.DestinoID);
                }

                AppRoomDatabase db = AppRoomDatabase.getDatabase(context);
                ok = db.destinoDao().updateFlag(solicitacaoID, destinoIDList) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();

            Map<String, Object> params = new HashMap<>();
            params.put("solicitacaoID", solicitacaoID);
            params.put("List<DbDestino>", destinoList);
            LogAppService.insertLogApp(context, 0, "Destino", TAG, "updateFlagDestinos", solicitacaoID, params, e);
        }
        return ok;
    }



    /**
     * Stores the running app's VERSION_NAME on one destination. Returns true when a row changed,
     * and false when no row matched or an error was logged.
     */
    private boolean updateVersaoOfflineDestino(Context context, long solicitacaoID, long destinoID) {
        boolean ok = false;

        try {
            AppRoomDatabase db = AppRoomDatabase.getDatabase(context);
            ok = db.destinoDao().updateVersao(solicitacaoID, destinoID, AppConfig.AppBuild.VERSION_NAME) > 0;
        } catch (Exception e) {
            e.printStackTrace();

            Map<String, Object> params = new HashMap<>();
            params.put("solicitacaoID", solicitacaoID);
            params.put("destinoID", destinoID);
            LogAppService.insertLogApp(context, 0, "Destino", TAG, "updateVersaoOfflineDestino", solicitacaoID, params, e);
        }

        return ok;
    }

    /**
     * Finishes a trip on the server. With offLine false (live path) it makes sure the local
     * parameters exist, fetching them again with replace when the local check fails. It marks the
     * last destination as arrived now at location and falls back to finalizarClassico on failure.
     * With offLine true it replays a trip already priced on the device: there is no fetch and no
     * fallback, but the full request and payment rows go in the payload. On success the local
     * parameters are deleted and the synced GPS points are cleared.
     */
    private BoHelper.RetornoBLL finalizarViagemOnline(Context context, long solicitacaoId, long destinoId, boolean offLine, Location location) {
        BoHelper.RetornoBLL result = new BoHelper.RetornoBLL();
        JSONObject response = null;
        Map<String, Object> params = new HashMap<>();
        params.put("solicitacaoID", solicitacaoId);
        params.put("destinoID", destinoId);
        params.put("sincronizarOffline", offLine);
        params.put("location", location);
        try {

            BoHelper.FinalizarViagem finalizarViagem = new BoHelper.FinalizarViagem();
            boolean ok;
            try {
                AppRoomDatabase db = AppRoomDatabase.getDatabase(context);

                // A failed local check is only repaired on the live path; an offline replay uses
                // the rows as they are.
                ok  = verifyParametrosSolicitacaoDB(context, solicitacaoId).isOk();
                if (!ok && !offLine) {
                    ok = buscarParametrosSolicitacao(context, solicitacaoId, true).isOk();
                    if (!ok) {
                        LogAppService.insertLogApp(context, 0, "Solicitacao", TAG, "sincronizarViagem - buscarParametrosSolicitacao", solicitacaoId, params, null);
                    }
                }

                // In an offline replay the payload is built even when the local check failed.
                if (ok || offLine) {
                    DbSolicitacao solicitacao = db.solicitacaoDao().get(solicitacaoId);
                    if (solicitacao != null) {
                        Date dataHoraFim = AppUtil.dateServer(context.getApplicationContext());
                        // Only status 3 or 4 is sent. Any other status sets ok false, which on the
                        // live path leads to the classic call and in a replay means nothing is
                        // sent.
                        if (solicitacao.StatusSolicitacaoID == 3 || solicitacao.StatusSolicitacaoID == 4) {

                            // The live path sends only the ID; a replay sends the whole stored
                            // request row.
                            if (offLine) {
                                finalizarViagem.setObjSolicitacao(solicitacao);
                            } else {
                                finalizarViagem.setSolicitacaoID(solicitacaoId);
                            }

                            List<DbDestino> destinoList = db.destinoDao().getBySolicitacaoID(solicitacaoId);
                            if (destinoList != null && destinoList.size() > 0) {
                                finalizarViagem.setLstDestino(destinoList);
                            } else {
                                // With no stored destinations, a single synthetic one is built
                                // from location. It is marked arrived at dataHoraFim, with
                                // sequence 1 and InformarDestinoDepois set. It exists only in the
                                // payload and is never inserted.
                                DbDestino destino = new DbDestino();
                                if (location != null) {
                                    destino.Lat = String.valueOf(location.getLatitude());
                                    destino.Lon = String.valueOf(location.getLongitude());
                                }

                                destino.Chegou = true;
                                destino.DataHoraChegada = dataHoraFim;
                                destino.Sequencia = 1;
                                destino.MapsApiID = solicitacao.MapsApiID;
                                destino.SolicitacaoID = solicitacao.SolicitacaoID;
                                destino.InformarDestinoDepois = true;

                                destinoList = finalizarViagem.getLstDestino();
                                if (destinoList == null) {
                                    destinoList = new ArrayList<>();
                                }
                                destinoList.add(destino);
                                finalizarViagem.setLstDestino(destinoList);
                            }

                            // Live path: the last destination, stored or synthetic, is marked
                            // arrived now. The change is made on the in-memory copy only and
                            // reaches the server through the payload. Its coordinates become the
                            // payload's latitude and longitude; with location null the stored
                            // Lat/Lon are kept.
                            if (!offLine) {
                                destinoList = finalizarViagem.getLstDestino();
                                DbDestino destino = destinoList.get(destinoList.size() - 1);
                                destino.Chegou = true;
                                destino.DataHoraChegada = dataHoraFim;

                                if (location != null) {
                                    destino.Lat = String.valueOf(location.getLatitude());
                                    destino.Lon = String.valueOf(location.getLongitude());
                                }

                                finalizarViagem.setLatitude(destino.Lat);
                                finalizarViagem.setLongitude(destino.Lon);
                            }

                            // A replay also carries the payment row, which holds the price
                            // computed by finalizarViagemOffline.
                            if (offLine) {
                                DbPagamento pagamento = db.pagamentoDao().getBySolicitacaoID(solicitacaoId);
                                finalizarViagem.setObjPagamento(pagamento);
                            }

                            // GPS points from getAllFalseBySolicitacaoID are attached only when
                            // there are any.
                            List<DbGeoLocalizacao> geoLocalizacaoList = db.geoLocalizacaoDao().getAllFalseBySolicitacaoID(solicitacaoId);
                            if (geoLocalizacaoList != null && geoLocalizacaoList.size() > 0) {
                                BoHelper.ListaGeoLocalizacao objListaGeoLocalizacao = new BoHelper.ListaGeoLocalizacao();
                                objListaGeoLocalizacao.setLstGeoLocalizacao(geoLocalizacaoList);

                                finalizarViagem.setObjListaGeoLocalizacao(objListaGeoLocalizacao);
                            }

                            // response stays null when the request row is missing or its status is
                            // rejected, because ok is then false and no payload is sent.
                            response = finalizarPayload(context, finalizarViagem);
                        } else {
                            ok = false;
                        }
                    } else {
                        ok = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogAppService.insertLogApp(context, 0, "Solicitacao", TAG, "sincronizarViagem - catch payload", solicitacaoId, params, e);
                response = null;
                ok = false;
            }

            // Retry rules for the live path. A failed build goes straight to finalizarClassico,
            // and an error response with a code above 0 is retried there too. A null response
            // after a successful build is not retried and ends as ERRO_SEM_INTERNET. A replay
            // never retries.
            if (!offLine) {
                if (!ok) {
                    response = finalizarClassico(context, solicitacaoId, destinoId, location);
                } else if (response != null) {
                    boolean error = response.has("error");
                    if (error) {
                        ErrorMessage errorMessage = ErrorMessage.parseJSON(response);
                        if (errorMessage.getCode() > 0) {
                            response = finalizarClassico(context, solicitacaoId, destinoId, location);
                        }
                    }
                }
            }

            // No response, or an error whose code is 0, becomes ERRO_SEM_INTERNET with ok false.
            // Any other error passes its message and ErrorMessage on. Success returns the raw JSON
            // as the message and the decoded SolicitacaoPrestador as the object.
            if (response == null) {
                result.setStatusCode(ERRO_SEM_INTERNET);
            } else if (response.has("error")) {
                ErrorMessage errorMessage = ErrorMessage.parseJSON(response);
                if (errorMessage.getCode() == 0) {
                    result.setStatusCode(ERRO_SEM_INTERNET);
                } else {
                    result.setObjeto(errorMessage);
                    result.setMensagem(errorMessage.getMessage());
                }
            } else {
                result.setOk(true);
                result.setMensagem(response.toString());

                result.setObjeto(SolicitacaoPrestador.decodeJson(response.getString("SolicitacaoPrestador")));

                // The local parameters are deleted only after the server accepted the finish, so a
                // failed call leaves them in place.
                BoHelper.ParametrosSolicitacao parametrosSolicitacao = new BoHelper.ParametrosSolicitacao();
                parametrosSolicitacao.deleteFromDB(context, solicitacaoId);

                // Called for this request only after a successful response.
                new BLLGeolocalizacao().excluirGeolocalizacoesSincronizadas(context, solicitacaoId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception after the response, such as while decoding or deleting, resets the
            // result. Even a finish the server accepted then reports ok false.
            result = new BoHelper.RetornoBLL();
            result.setOk(false);
            LogAppService.insertLogApp(context, 0, "Solicitacao", TAG, "sincronizarViagem - catch", solicitacaoId, params, e);
        }

        return result;
    }

    /**
     * Sends the FinalizarViagem object as Gson JSON wrapped in AppUtil.Payload, posting its flagG
     * and serializedData as form fields. The plain JSON and the serialized form are both written
     * to the debug log first.
     */
    private JSONObject finalizarPayload(Context context, BoHelper.FinalizarViagem finalizarViagem) {

        String url = AppConfig.Defaults.getServerUrlWebservices() + "Prestador/FinalizarViagem";

        String json = new Gson().toJson(finalizarViagem);
        AppUtil.Payload mPayload = new AppUtil.Payload(json, false);
        
        LogUtil.d(TAG, json);
        LogUtil.d(TAG, mPayload.getSerializedData());
        
        Map<String, String> params = new HashMap<>();
        params.put("flagG", String.valueOf(mPayload.isFlagG()));
        params.put("serializedData", mPayload.getSerializedData());

        return VolleyController.getInstance(context)
                .synchronousRequest(Request.Method.POST, url, params, TAG, "SOLICITACAO_DATABASE_FINALIZAR");
    }

    /**
     * Query-string finish call. destinoID is added only when above 0 and the location only when
     * present. The live path passes its destinoId here, so a value of 0 leaves it out.
     */
    private JSONObject finalizarClassico(Context context, long solicitacaoId, Long destinoId, Location location) {
        String url = AppConfig.Defaults.getServerUrlWebservices() + "Prestador/FinalizarViagem";
        url += "?solicitacaoID=" + solicitacaoId;
        if (destinoId != null && destinoId > 0) {
            url += "&destinoID=" + destinoId;
        }

        if (location != null) {
            url += "&latitude=" + location.getLatitude();
            url += "&longitude=" + location.getLongitude();
        }

        Map<String, String> params = new HashMap<>();
        return VolleyController.getInstance(context)
                .synchronousRequest(Request.Method.POST, url, params, TAG, "PRESTADOR_SOLICITACAO_FINALIZAR");
    }

    /**
     * Live finish run in the background. The destinoId given is used only by the classic fallback
     * and in log context.
     */
    public void finalizarViagemOnlineRunnable(Context context, long solicitacaoId, long destinoId, Location location, Runnable onPostExecute) {
        AsyncRunnableExecutor mAsync = new AsyncRunnableExecutor(() -> resultadoBLL = finalizarViagemOnline(context, solicitacaoId, destinoId, false, location), onPostExecute);
        mAsync.execute();
    }

    /**
     * Replays every request that getFinalizadas returns, in list order, through
     * finalizarViagemOnline in offline mode. It stops at the first failure, so the rest are not
     * sent this time. The result is that failure or, when all succeed, the last request's result.
     * With nothing to send it reports ok.
     */
    public BoHelper.RetornoBLL sincronizarViagensOffline(Context context) {
        BoHelper.RetornoBLL result = new BoHelper.RetornoBLL();

        try {
            AppRoomDatabase db = AppRoomDatabase.getDatabase(context);
            List<DbSolicitacao> solicitacaoList = db.solicitacaoDao().getFinalizadas();

            if (solicitacaoList != null && solicitacaoList.size() > 0) {
                for (DbSolicitacao solicitacao : solicitacaoList) {
                    // Offline mode with no destination and no location: no fallback call, and the
                    // payload carries the stored request and payment rows.
                    result = finalizarViagemOnline(context, solicitacao.SolicitacaoID, 0, true, null);
                    if (!result.isOk()) {
                        break;
                    }
                }
            } else {
                result.setOk(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setOk(false);
            LogAppService.insertLogApp(context, 0, "Solicitacao", TAG, "sincronizarViagensOffline", null, null, e);
        }

        return result;
    }

    /**
     * Background wrapper around sincronizarViagensOffline.
     */
    public void sincronizarViagemOfflineRunnable(Context context, Runnable onPostExecute) {
        AsyncRunnableExecutor mAsync = new AsyncRunnableExecutor(() -> resultadoBLL = sincronizarViagensOffline(context), onPostExecute);
        mAsync.execute();
    }

    /**
     * Removes one request's stored parameters through ParametrosSolicitacao.deleteFromDB. ok
     * mirrors that call, and an exception is logged with the ID.
     */
    private BoHelper.RetornoBLL deleteFromDB(Context context, long solicitacaoID) {
        BoHelper.RetornoBLL resultadoBLL = new BoHelper.RetornoBLL();
        try {
            BoHelper.ParametrosSolicitacao parametrosSolicitacao = new BoHelper.ParametrosSolicitacao();
            resultadoBLL.setOk(parametrosSolicitacao.deleteFromDB(context, solicitacaoID).isOk());
        } catch (Exception e) {
            e.printStackTrace();
            resultadoBLL.setOk(false);
            Map<String, Object> params = new HashMap<>();
            params.put("solicitacaoID", solicitacaoID);
            LogAppService.insertLogApp(context, 0, "Solicitacao", TAG, "deleteFromDB", solicitacaoID, params, e);
        }
        return resultadoBLL;
    }

    public void deleteFromDBRunnable(Context context, long solicitacaoID, Runnable onPostExecute) {
        AsyncRunnableExecutor mAsync = new AsyncRunnableExecutor(() -> resultadoBLL = deleteFromDB(context, solicitacaoID), onPostExecute);
        mAsync.execute();
    }

    /**
     * Same as deleteFromDB, but for every stored request.
     */
    public BoHelper.RetornoBLL deleteAllFromDB(Context context) {
        BoHelper.RetornoBLL resultadoBLL = new BoHelper.RetornoBLL();
        try {
            BoHelper.ParametrosSolicitacao parametrosSolicitacao = new BoHelper.ParametrosSolicitacao();
            resultadoBLL.setOk(parametrosSolicitacao.deleteAllFromDB(context).isOk());
        } catch (Exception e) {
            e.printStackTrace();
            resultadoBLL.setOk(false);
            LogAppService.insertLogApp(context, 0, "Solicitacao", TAG, "deleteAllFromDB", null, null, e);
        }
        return resultadoBLL;
    }

    public void deleteAllFromDBRunnable(Context context, Runnable onPostExecute) {
        AsyncRunnableExecutor mAsync = new AsyncRunnableExecutor(() -> resultadoBLL = deleteAllFromDB(context), onPostExecute);
        mAsync.execute();
    }

    /**
     * Stores one wait record and marks its request through setSolicitacaoEspera, both in a single
     * Room transaction. The lambda throws when solicitacaoEspera is null, the insert gives a row
     * ID of 0 or below, or the update touches no row, so the insert is rolled back. The outer
     * catch then logs and returns ok false.
     */
    private BoHelper.RetornoBLL insertSolicitacaoEspera(Context context, long solicitacaoId, DbSolicitacaoEspera solicitacaoEspera) {
        BoHelper.RetornoBLL resultPersist = new BoHelper.RetornoBLL();

        try {
            AppRoomDatabase db = AppRoomDatabase.getDatabase(context);
            db.runInTransaction(() -> {

                boolean ok = false;
                if (solicitacaoEspera != null) {
                    // The returned row ID is narrowed to int before the > 0 check.
                    int insertResult = (int) db.solicitacaoEsperaDao().insert(solicitacaoEspera);
                    ok = insertResult > 0;

                    if (ok) {
                        // The request is only marked after a successful insert, so a request is
                        // never marked without its wait row.
                        ok = db.solicitacaoDao().setSolicitacaoEspera(solicitacaoId) > 0;
                    }
                }
                resultPersist.setOk(ok);

                if (!resultPersist.isOk()) {
                    throw new Exception("insertSolicitacaoEspera: result == null");
                }
                return resultPersist;
            });
        } catch (Exception e) {
            e.printStackTrace();
            resultPersist.setOk(false);

            Map<String, Object> params = new HashMap<>();
            params.put("solicitacaoID", solicitacaoId);
            params.put("DbSolicitacaoEspera", solicitacaoEspera);
            LogAppService.insertLogApp(context, 0, "SolicitacaoEspera", TAG, "insertSolicitacaoEspera", solicitacaoId, params, e);
        }

        return resultPersist;
    }

    /**
     * Background wrapper for insertSolicitacaoEspera; an escaping exception is only printed.
     */
    public void insertSolicitacaoEsperaRunnable(Context context, long solicitacaoId, DbSolicitacaoEspera solicitacaoEspera, Runnable onPostExecute) {
        AsyncRunnableExecutor mAsync = new AsyncRunnableExecutor(() -> {
            try {
                resultadoBLL = insertSolicitacaoEspera(context, solicitacaoId, solicitacaoEspera);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, onPostExecute);
        mAsync.execute();
    }

    /**
     * Closes a trip entirely on the device and prices it inside one Room transaction, so an
     * exception undoes every write. First it reassigns orphan GPS points when the route changed,
     * measures the driven distance, and marks or creates the final destination. Then it recomputes
     * each segment's distance and time and prices the payment by one of three branches:
     * pre-calculated, full recalculation, or agreed and type-40 payments. Finally it saves the
     * request and payment rows and returns a SolicitacaoPrestador summary.
     */
    private BoHelper.RetornoBLL finalizarViagemOffline(Context context, long solicitacaoID, long destinoID, String latitude, String longitude) {
        BoHelper.RetornoBLL result = new BoHelper.RetornoBLL();
        try {
            AppRoomDatabase db = AppRoomDatabase.getDatabase(context);
            db.runInTransaction(() -> {
                boolean ok;
                DbSolicitacao solicitacao = db.solicitacaoDao().get(solicitacaoID);
                // A missing request is refused with a message and no log entry. The status is set
                // before the throw because the result object lives outside the lambda and survives
                // the rollback.
                if (solicitacao == null) {
                    result.setStatusCode(ERRO_SEM_LOG);
                    throw new Exception(context.getString(R.string.finalizar_offline_solicitacao_nao_encontrada));
                }
                Date dataHoraFim = AppUtil.dateServer(context.getApplicationContext());

                // When the route was changed, each GPS point that getListaGeoInconsistente returns
                // is tied to a destination again: the one whose arrival matches the point's
                // DataHora, otherwise destForOrphanPoints. This runs before the per-segment sums,
                // which look up points by destination.
                boolean TrajetoAlterado = solicitacao.TrajetoAlterado > 0;
                if (TrajetoAlterado) {
                    long destForOrphanPoints = db.destinoDao().getMaxBySolicitacaoID(solicitacaoID).DestinoID;
                    List<DbGeoLocalizacao> lstPontosOrfaos = db.geoLocalizacaoDao().getListaGeoInconsistente(solicitacaoID, solicitacao.DataHoraInicio);

                    for (DbGeoLocalizacao ponto : lstPontosOrfaos) {
                        //Procura o destino pela data e hora de chegada do ponto
                        DbDestino destino = db.destinoDao().getByDataHoraChegada(solicitacaoID, ponto.DataHora);
                        if (destino != null) {
                            ponto.DestinoID = destino.DestinoID;
                        } else {
                            //Se nao ele da como ultimo destino
                            ponto.DestinoID = destForOrphanPoints;
                        }
                        db.geoLocalizacaoDao().update(ponto);
                    }
                }

                // A missing payment raises an exception right here, at the TipoPagamentoID read. A
                // missing service item or payment type raises where it is first used. Either way
                // the transaction is aborted and the outer catch logs it.
                DbPagamento pagamento = db.pagamentoDao().getBySolicitacaoID(solicitacaoID);
                DbServicoItem servicoItem = db.servicoItemDao().get(solicitacao.ServicoItemID);
                DbTipoPagamento tipoPagamento = db.tipoPagamentoDao().get(pagamento.TipoPagamentoID);
                DbPromocao dbPromocao = db.promocaoDao().getFromSolicitacaoId(solicitacaoID);

                // Status values 4 and 5 and the end time are set now but only saved by the updates
                // at the end.
                solicitacao.StatusSolicitacaoID = 4L;
                solicitacao.DataHoraFim = dataHoraFim;
                pagamento.StatusPagamentoID = 5L;
                pagamento.DataHoraPagamento = dataHoraFim;
                pagamento.PrestadorID = solicitacao.PrestadorID;

                // The trip distance from tracked points is measured only when an estimate exists.
                // With no estimate, the unfiltered pass below is used directly.
                double DistanciaPercorrida = 0;
                if (solicitacao.DistanciaEstimada != 0) {
                    DistanciaPercorrida = CalculoDistanciaPercorrida(db, solicitacao.SolicitacaoID, coordenada(latitude), coordenada(longitude)).Distancia;
                }

                // Falls back to the unfiltered point set when the filtered distance is under 30%
                // of the estimate or there is no estimate. Example: an estimate of 10 km and a
                // filtered 2.5 km gives 2.5 < 3, so the trip is measured again unfiltered and
                // GPSImpreciso records it. That label later selects the unfiltered segment sums.
                boolean RotaSemFiltro = (DistanciaPercorrida < (solicitacao.DistanciaEstimada * 0.30)) || (solicitacao.DistanciaEstimada == 0);
                if (RotaSemFiltro) {
                    solicitacao.GPSImpreciso = "Rota Sem Filtro";
                    DistanciaPercorrida = CalculoDistanciaPercorridaSemFiltro(db, solicitacao.SolicitacaoID, coordenada(latitude), coordenada(longitude)).Distancia;
                }

                double TempoTotal = AppUtil.timeDifInMinutesDouble(solicitacao.DataHoraFim, solicitacao.DataHoraInicio);
                // Checks the distance against elapsed time. A distance above twice the minutes is
                // treated as jumps and replaced by the estimate, and so is a distance of 0.
                // Example: 30 minutes and 70 km gives 70 > 60, so the estimate is used and
                // GPSImpreciso becomes Rota Com Saltos, replacing Rota Sem Filtro. Any label other
                // than Rota Sem Filtro makes the segment pass use estimates.
                boolean SemMapRecalc = DistanciaPercorrida > (TempoTotal * 2);
                if (SemMapRecalc) {
                    solicitacao.GPSImpreciso = "Rota Com Saltos";
                    DistanciaPercorrida = solicitacao.DistanciaEstimada;
                } else if (DistanciaPercorrida == 0) {
                    solicitacao.GPSImpreciso = "Rota Sem Pontos";
                    DistanciaPercorrida = solicitacao.DistanciaEstimada;
                }

                // With a destination ID, the stored destination becomes the final arrival. Without
                // one, a new destination is inserted at the given position with
                // InformarDestinoDepois set, carrying the whole measured distance.
                if (destinoID != 0) {
                    DbDestino destino = db.destinoDao().get(destinoID);
                    ok = destino != null;
                    if (!ok) {
                        throw new Exception(context.getString(R.string.finalizar_offline_destino_nao_encontrado));
                    }

                    // Proximity check in metres against the original destination coordinates. It
                    // applies only when both coordinates are given and the limit is above 0.
                    // Example: a limit of 300 and a point 0.45 km away gives 450 > 300, so the
                    // finish is refused with ERRO_SEM_LOG and the limit appears in the message.
                    if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && servicoItem.DistanciaFinalizarSolicitacao > 0 &&
                            (CalcDistanciaProcedure(Double.parseDouble(latitude), Double.parseDouble(longitude), Double.parseDouble(destino.LatOriginal), Double.parseDouble(destino.LonOriginal)) * 1000) > servicoItem.DistanciaFinalizarSolicitacao) {
                        result.setStatusCode(ERRO_SEM_LOG);
                        throw new Exception(context.getString(R.string.finalizar_offline_destino_distancia_maior, (int) servicoItem.DistanciaFinalizarSolicitacao));
                    }

                    destino.Chegou = true;
                    destino.Lat = latitude;
                    destino.Lon = longitude;
                    destino.DataHoraChegada = dataHoraFim;

                    ok = db.destinoDao().update(destino) > 0;
                } else {
                    DbDestino destino = new DbDestino();
                    destino.Lat = latitude;
                    destino.Lon = longitude;
                    destino.Chegou = true;
                    destino.DataHoraChegada = dataHoraFim;
                    destino.Sequencia = 1;
                    destino.DistanciaTotal = DistanciaPercorrida;
                    destino.MapsApiID = solicitacao.MapsApiID;
                    destino.SolicitacaoID = solicitacao.SolicitacaoID;
                    destino.InformarDestinoDepois = true;

                    long returnId = db.destinoDao().insert(destino);
                    // Re-read by the returned row ID so the object reflects the stored row.
                    destino = db.destinoDao().get(returnId);

                    ok = true;
                }
                if (!ok) {
                    throw new Exception(context.getString(R.string.finalizar_offline_erro_gravar_destino));
                }

                // destinoList holds every destination. destinoListForCalc, from
                // getBySolicitacaoIDSemDestinoRetorno, is the list that gets priced, and its last
                // entry is stamped with VERSION_NAME. That list must not be empty here: get(size -
                // 1) on an empty list throws and aborts the transaction.
                List<DbDestino> destinoList = db.destinoDao().getBySolicitacaoID(solicitacaoID);
                List<DbDestino> destinoListForCalc = db.destinoDao().getBySolicitacaoIDSemDestinoRetorno(solicitacaoID);
                destinoListForCalc.get(destinoListForCalc.size() - 1).VersaoFinalizarOffLine = AppConfig.AppBuild.VERSION_NAME;

                // Origin for the first segment's city price lookup: the original origin city when
                // set, otherwise the request's city.
                long OrigemCidadeIDAnterior = solicitacao.OrigemCidadeIDOriginal == 0 ? solicitacao.CidadeID : solicitacao.OrigemCidadeIDOriginal;
                long cidadeOrigemRegiaoIDAnterior = solicitacao.RegiaoID;

                double distanciaFaixaTotal = 0;
                double tempoTotal = 0;
                double distanciaEstimadaTotal = 0;
                double tempoEstimadoTotal = 0;
                double valorFixoTotal = 0;
                double valorAdicionalTotal = 0;

                if (solicitacao.DataHoraInicio == null) {
                    throw new Exception(context.getString(R.string.finalizar_offline_erro_data_inicio_null));
                }

                // Per-segment pass, run only when a destination ID was given. It runs at most
                // twice. The second pass, with totals and origin reset, happens once when the sum
                // of segment distances is below 80% of the estimate and the trip was not already
                // measured unfiltered. Each pass writes every calc destination back, including
                // those without an arrival time.
                if (destinoID != 0) {
                    boolean semNovaTentativa = RotaSemFiltro;
                    final int TENTATIVAS = 2;
                    int tentativa = 0;
                    while (tentativa < TENTATIVAS) {
                        Date dataHoraChegadaAnterior = solicitacao.DataHoraInicio;
                        distanciaFaixaTotal = 0.0;
                        distanciaEstimadaTotal = 0.0;
                        tempoTotal = 0.0;
                        tempoEstimadoTotal = 0.0;
                        valorFixoTotal = 0.0;
                        valorAdicionalTotal = 0.0;
                        for (DbDestino destinoCalc : destinoListForCalc) {
                            if (destinoCalc.DataHoraChegada != null) {

                                double valorFixo = 0.0;
                                double valorAdicional = 0.0;

                                // Each arrived segment looks up a city price from the previous
                                // origin to this destination, with IDs of 0 or below sent as 0.
                                DbFaixaPrecoCidade faixaPrecoCidade = db.faixaPrecoCidadeDao().FindFaixaPrecoCidade(solicitacao.ServicoItemID
                                        , OrigemCidadeIDAnterior > 0 ? OrigemCidadeIDAnterior : 0
                                        , destinoCalc.CidadeID > 0 ? destinoCalc.CidadeID : 0
                                        , cidadeOrigemRegiaoIDAnterior > 0 ? cidadeOrigemRegiaoIDAnterior : 0
                                        , destinoCalc.RegiaoID > 0 ? destinoCalc.RegiaoID : 0, destinoCalc.PesoTaxado, solicitacaoID);
                                if (faixaPrecoCidade != null) {
                                    valorFixo = faixaPrecoCidade.ValorFixo;
                                    valorAdicional = faixaPrecoCidade.ValorAdicional;
                                }

                                valorFixoTotal += valorFixo;
                                valorAdicionalTotal += valorAdicional;
                                // A fixed value of 0 means no city price applies. Only such
                                // segments have their distance and time recomputed and added to
                                // the totals; segments with a city price keep their stored
                                // distance and time.
                                boolean SemFaixaPreco = valorFixo == 0;
                                if (SemFaixaPreco) {
                                    // The distance source follows GPSImpreciso: unfiltered sums
                                    // after Rota Sem Filtro, filtered sums when no label was set,
                                    // and the segment's estimate for any other label.
                                    if (TextUtils.equals(solicitacao.GPSImpreciso, "Rota Sem Filtro")) {
                                        destinoCalc.DistanciaTotal = CalculoDistanciaPercorridaSegmentoSemFiltro(db, solicitacaoID, destinoCalc.DestinoID,
                                                coordenada(destinoCalc.Lat), coordenada(destinoCalc.Lon)).Distancia;
                                    } else if (TextUtils.isEmpty(solicitacao.GPSImpreciso)) {
                                        destinoCalc.DistanciaTotal = CalculoDistanciaPercorridaSegmento(db, solicitacaoID, destinoCalc.DestinoID,
                                                coordenada(destinoCalc.Lat), coordenada(destinoCalc.Lon)).Distancia;
                                    } else {
                                        //Não atualiza e força a rota Estimada por Pontos Imprecisos ou Falta de Pontos
                                        destinoCalc.DistanciaTotal = destinoCalc.DistanciaEstimada;
                                    }

                                    // Segment time runs from the previous arrival, which starts as
                                    // the trip start, and is clamped to 0 when the times are out
                                    // of order.
                                    destinoCalc.TempoTotal = AppUtil.timeDifInMinutesDouble(destinoCalc.DataHoraChegada, dataHoraChegadaAnterior);
                                    if (destinoCalc.TempoTotal < 0) {
                                        destinoCalc.TempoTotal = 0;
                                    }
                                    distanciaFaixaTotal += destinoCalc.DistanciaTotal;
                                    distanciaEstimadaTotal += destinoCalc.DistanciaEstimada;
                                    tempoTotal += destinoCalc.TempoTotal;
                                    tempoEstimadoTotal += destinoCalc.TempoEstimado;
                                }

                                // The previous arrival moves on for every arrived destination,
                                // whether or not it had a city price.
                                dataHoraChegadaAnterior = destinoCalc.DataHoraChegada;
                                if (solicitacao.TipoSolicitacao == 1) {
                                    OrigemCidadeIDAnterior = destinoCalc.CidadeID > 0 ? destinoCalc.CidadeID : OrigemCidadeIDAnterior;
                                    cidadeOrigemRegiaoIDAnterior = destinoCalc.RegiaoID > 0 ? destinoCalc.RegiaoID : cidadeOrigemRegiaoIDAnterior;
                                }
                            }
                            // ok ends up reflecting the last destination written in the pass.
                            ok = db.destinoDao().update(destinoCalc) > 0;
                        }
                        //Refaz o cálculo uma vez caso a distância total fique abaixo de 80% da estimada
                        if (!semNovaTentativa && distanciaFaixaTotal < (solicitacao.DistanciaEstimada * 0.8)) {
                            // Restores the first segment's origin before the second pass; the
                            // totals are reset at the top of the loop.
                            OrigemCidadeIDAnterior = solicitacao.OrigemCidadeIDOriginal == 0 ? solicitacao.CidadeID : solicitacao.OrigemCidadeIDOriginal;
                            cidadeOrigemRegiaoIDAnterior = solicitacao.RegiaoID;
                            semNovaTentativa = true;
                            tentativa++;
                            continue;
                        }
                        break;
                    }
                    //Sem distância percorrida nos destinos, usa a soma das distâncias estimadas
                    if (distanciaFaixaTotal == 0 && distanciaEstimadaTotal > 0) {
                        // Example: three segments all with city prices leave distanciaFaixaTotal
                        // at 0, so their summed estimates are billed instead.
                        distanciaFaixaTotal = distanciaEstimadaTotal;
                    }
                } else {
                    //Sem destino informado, usa a distância percorrida
                    distanciaFaixaTotal = DistanciaPercorrida;
                }

                // Requests with no agreed value and a payment type other than 40 are priced here.
                // The else branch further down handles the rest and only adds waiting charges.
                if (!pagamento.ValorCombinado && pagamento.TipoPagamentoID != 40L) {
                    // PrecoPreCalculado applies only while the route was not changed. In that case
                    // distance and time are reported as the estimates, and the price is rebuilt
                    // only if the payment has no value yet.
                    boolean PrecoPrecalculado = servicoItem.PrecoPreCalculado && !TrajetoAlterado;
                    if (PrecoPrecalculado) {
                        //Usa a distancia e tempo do original
                        solicitacao.DistanciaTotal = solicitacao.DistanciaEstimada;
                        solicitacao.TempoTotal = solicitacao.TempoEstimado;

                        // A positive stored value is kept as it is; only the waiting charge below
                        // may add to it.
                        if (pagamento.Valor <= 0) {
                            // With no segment totals at all, the request's own estimates are used.
                            if (!(tempoEstimadoTotal > 0) && !(distanciaEstimadaTotal > 0) && !(valorFixoTotal > 0)) {
                                distanciaEstimadaTotal = solicitacao.DistanciaEstimada;
                                tempoEstimadoTotal = solicitacao.TempoEstimado;
                            }
                            // The per-km and per-minute values come first. A price band, when
                            // found, replaces both with its fixed amount and sets time to 0.
                            // Example: estimates of 8 km and 15 min at 2.0 and 0.5 give 16 + 7.5;
                            // a band of 20 for 8 km makes it 20 + 0.
                            double valorDistancia = pagamento.PrecoDistancia * distanciaEstimadaTotal;
                            double valorTempo = pagamento.PrecoTempo * tempoEstimadoTotal;
                            if (distanciaEstimadaTotal != 0) {
                                double valorFixoFaixa = 0.0;
                                if (destinoListForCalc == null || destinoListForCalc.size() == 0) {
                                    // Without calc destinations, a single band is looked up on the
                                    // total. Otherwise bands are summed per destination, using the
                                    // measured distance when above 0 and the estimate otherwise.
                                    DbFaixaPreco faixaPreco = db.faixaPrecoDao().FindByFaixa(solicitacao.ServicoItemID, distanciaEstimadaTotal, solicitacao.SolicitacaoID);
                                    if (faixaPreco != null) {
                                        valorDistancia = faixaPreco.Valor;
                                        valorTempo = 0;
                                    }
                                } else {
                                    for (DbDestino destino : destinoListForCalc) {
                                        DbFaixaPreco FaixaPrecoTmp = db.faixaPrecoDao().FindByFaixa(solicitacao.ServicoItemID, destino.DistanciaTotal > 0 ? destino.DistanciaTotal : destino.DistanciaEstimada, solicitacao.SolicitacaoID);
                                        if (FaixaPrecoTmp != null) {
                                            valorFixoFaixa += FaixaPrecoTmp.Valor;
                                        }
                                    }
                                    if (valorFixoFaixa > 0) {
                                        valorDistancia = valorFixoFaixa;
                                        valorTempo = 0;
                                    }
                                }
                            }

                            // Rounded minimum fare, kept as the floor applied after all
                            // surcharges.
                            pagamento.ValorTarifaMinima = AppUtil.round(pagamento.TarifaMinima * AppUtil.CoalesceUm(pagamento.FatorTarifaMinima));
                            double tarifaMinimaCheck = pagamento.ValorTarifaMinima;

                            pagamento.ValorBase = AppUtil.round(pagamento.PrecoBase * pagamento.FatorPrecoBase);
                            // Sum before surcharges: base times its factor, distance, time,
                            // pickup, extra stops, and the city additional and fixed totals.
                            // ValorBase stores the rounded base while this sum uses the unrounded
                            // one.
                            double ValorTotalPagamento = (pagamento.PrecoBase * pagamento.FatorPrecoBase) + valorDistancia + valorTempo + pagamento.ValorRetiradaPassageiro + pagamento.ValorParadaAdicional + valorAdicionalTotal + valorFixoTotal;
                            pagamento.ValorRetornoPrestador = 0;

                            // The provider return is a percentage of the running total. It is
                            // charged only when enabled, when the percentage is above 0, and when
                            // the estimate exceeds DistanciaRetornoPrestador. Example: a total of
                            // 50 at 20% gives a base of 0.5, a return of 10 and a total of 60.
                            boolean permitirCalcularRetornoPrestador = servicoItem.CobrarRetornoPrestador && servicoItem.PorcentagemRetornoPrestador > 0
                                    && distanciaEstimadaTotal > servicoItem.DistanciaRetornoPrestador;
                            if (permitirCalcularRetornoPrestador) {
                                double base = ValorTotalPagamento / 100;
                                pagamento.ValorRetornoPrestador = servicoItem.PorcentagemRetornoPrestador * base;
                                ValorTotalPagamento = ValorTotalPagamento + (base * servicoItem.PorcentagemRetornoPrestador);
                            }

                            // In this branch the stored ValorTaxaPorcentagem is added as it is,
                            // not recomputed from the new total.
                            if (pagamento.TaxaPorcentagem != 0) {
                                ValorTotalPagamento += pagamento.ValorTaxaPorcentagem;
                            }

                            if (pagamento.TaxaFixa != 0) {
                                ValorTotalPagamento += pagamento.TaxaFixa;
                            }

                            // The minimum fare is applied after all surcharges and before the
                            // dynamic factor, and ValorSubtotal keeps the amount before the
                            // factor. Example: a total of 8 with a minimum of 10 gives 10 and sets
                            // TarifaMinimaAplicada.
                            pagamento.TarifaMinimaAplicada = ValorTotalPagamento < tarifaMinimaCheck;
                            ValorTotalPagamento = Math.max(ValorTotalPagamento, tarifaMinimaCheck);
                            pagamento.ValorSubtotal = ValorTotalPagamento;

                            // A dynamic factor of 0 means no factor. Otherwise the total and the
                            // minimum are both scaled and rounded, and the scaled minimum becomes
                            // the floor for discounts. Example: total 20, minimum 10 and factor
                            // 1.5 give 30 and 15.
                            if (pagamento.FatorTabelaDinamica != 0) {
                                ValorTotalPagamento = AppUtil.round(ValorTotalPagamento * pagamento.FatorTabelaDinamica);
                                tarifaMinimaCheck = AppUtil.round(tarifaMinimaCheck * pagamento.FatorTabelaDinamica);
                                pagamento.ValorTarifaMinimaDinamica = tarifaMinimaCheck;
                            } else {
                                pagamento.ValorTarifaMinimaDinamica = pagamento.ValorTarifaMinima;
                            }

                            // The discounted value is never negative, and unless
                            // IgnorarTarifaMinima is set it is raised back to the minimum, which
                            // shrinks the discount. Example: a total of 30 with 20% off gives a
                            // discount of 6 and 24; with a minimum of 25 the discount becomes 5
                            // and the value 25. When the minimum is not below the total, the
                            // discount is 0.
                            if (dbPromocao != null) {
                                double valorDesconto = 0, somaValorComDesconto = 0;
                                // 2: desconto em valor fixo, 1: desconto em porcentagem
                                if (dbPromocao.TipoDesconto == 2L) {
                                    valorDesconto = dbPromocao.Desconto;
                                    somaValorComDesconto = ValorTotalPagamento - valorDesconto;
                                } else if (dbPromocao.TipoDesconto == 1L) {
                                    valorDesconto = AppUtil.round(ValorTotalPagamento / 100 * dbPromocao.Desconto);
                                    somaValorComDesconto = ValorTotalPagamento - valorDesconto;
                                }

                                // Example: a fixed discount of 40 on 30 would give -10, so the
                                // discount is capped at 30 and the value is 0, before the minimum
                                // check.
                                if (somaValorComDesconto < 0) {
                                    valorDesconto = ValorTotalPagamento;
                                    somaValorComDesconto = 0;
                                }

                                if (!dbPromocao.IgnorarTarifaMinima && somaValorComDesconto < tarifaMinimaCheck) {
                                    if (tarifaMinimaCheck < ValorTotalPagamento) {
                                        valorDesconto = ValorTotalPagamento - tarifaMinimaCheck;
                                        somaValorComDesconto = tarifaMinimaCheck;
                                    } else {
                                        valorDesconto = 0;
                                        somaValorComDesconto = tarifaMinimaCheck;
                                    }
                                }

                                pagamento.ValorDesconto = valorDesconto;
                                pagamento.Valor = somaValorComDesconto;
                            } else {
                                pagamento.ValorDesconto = 0;
                                pagamento.Valor = ValorTotalPagamento;
                            }

                            pagamento.ValorTempo = valorTempo;
                            pagamento.ValorDistancia = valorDistancia;
                        }

                        // Verifica se a solicitação permite espera para calcular o valor do tempo de espera
                        if (solicitacao.SolicitacaoEspera) {
                            // Waiting is charged on the whole summed TempoEspera once it passes
                            // ToleranciaEspera, or always when the tolerance is 0. The charge is
                            // rate times time plus MultaEspera, scaled by FatorPrecoEspera. In
                            // this branch it is added after the minimum fare and the discount,
                            // scaled again by the dynamic factor. Example: tolerance 5 and waits
                            // of 3 and 4 give 7 > 5; a rate of 1 and a fine of 2 give 9.
                            double TempoTotalEspera = 0;

                            List<DbSolicitacaoEspera> solicitacaoEsperaList = db.solicitacaoEsperaDao().getBySolicitacaoID(solicitacaoID, 1);
                            for (DbSolicitacaoEspera esperaAux : solicitacaoEsperaList) {
                                TempoTotalEspera = TempoTotalEspera + esperaAux.TempoEspera;
                            }

                            // Caso o tempo de espera seja maior que a tolerancia
                            if ((servicoItem.ToleranciaEspera == 0) || (TempoTotalEspera > servicoItem.ToleranciaEspera)) {
                                pagamento.PrecoEspera = servicoItem.PrecoEspera;
                                pagamento.MultaEspera = servicoItem.MultaEspera;

                                // Calcula o valor total da espera
                                Double ValorEspera = (TempoTotalEspera * servicoItem.PrecoEspera) + servicoItem.MultaEspera;
                                pagamento.ValorEspera = AppUtil.round(ValorEspera * AppUtil.CoalesceUm(pagamento.FatorPrecoEspera));
                                pagamento.Valor += AppUtil.round(pagamento.ValorEspera * AppUtil.CoalesceUm(pagamento.FatorTabelaDinamica));
                                pagamento.ValorSubtotal += pagamento.ValorEspera;
                            }
                        }
                    } else {
                        // Full recalculation. The reported distance is the measured total from the
                        // segment pass, or the trip distance when no destination was given. The
                        // time is the elapsed trip time, clamped at 0.
                        solicitacao.DistanciaTotal = distanciaFaixaTotal;
                        boolean SemRotaCalculada = (valorFixoTotal == 0) && (distanciaFaixaTotal == 0);
                        if (SemRotaCalculada) {
                            distanciaFaixaTotal = solicitacao.DistanciaTotal;
                        }

                        //Usa a distancia total
                        solicitacao.TempoTotal = AppUtil.timeDifInMinutesDouble(solicitacao.DataHoraFim, solicitacao.DataHoraInicio);
                        if (solicitacao.TempoTotal < 0) {
                            solicitacao.TempoTotal = 0;
                        }

                        // A zero distance on an unchanged route reports the estimate instead.
                        if (solicitacao.DistanciaTotal == 0 && !TrajetoAlterado) {
                            solicitacao.DistanciaTotal = solicitacao.DistanciaEstimada;
                        }

                        // There are three ways to choose the billed distance and time. A changed
                        // route bills the measured values and charges extra stops. With no segment
                        // totals, the trip values are compared with the trip estimates. Otherwise
                        // the segment totals are compared with the summed segment estimates.
                        boolean semTotaisDestinos = !(tempoEstimadoTotal > 0) && !(distanciaEstimadaTotal > 0) && !(valorFixoTotal > 0);
                        if (TrajetoAlterado) {
                            if (semTotaisDestinos) {
                                distanciaFaixaTotal = solicitacao.DistanciaTotal;
                                tempoTotal = solicitacao.TempoTotal;
                            }
                            int qtdParadas = db.destinoDao().getQtdDestinosBySolicitacaoID(solicitacao.SolicitacaoID);
                            // Extra stops are the destination count minus one, never below 0.
                            // Example: 3 destinations at a stop price of 4 give 2 stops and 8.
                            qtdParadas = qtdParadas > 0 ? qtdParadas - 1 : 0;

                            //Valor de Paradas Extras
                            pagamento.ValorParadaAdicional = pagamento.PrecoParadaAdicional * qtdParadas;
                        } else if (semTotaisDestinos) {
                            // Measured distance counts only beyond a fixed 0.30 km band and the
                            // percentage tolerance: upward always, downward only with
                            // RecalcularValorMenor. Otherwise the estimate is billed. Example with
                            // estimate 10 and tolerance 10%: 10.2 bills 10, 10.8 bills 10 because
                            // it is not above 11, and 12 bills 12.
                            if (solicitacao.DistanciaTotal > (solicitacao.DistanciaEstimada + 0.30)) {
                                double distanciaMaisTolerancia = solicitacao.DistanciaEstimada + (solicitacao.DistanciaEstimada / 100 * servicoItem.ToleranciaDistancia);
                                distanciaFaixaTotal = (solicitacao.DistanciaTotal > distanciaMaisTolerancia) ? solicitacao.DistanciaTotal : solicitacao.DistanciaEstimada;
                            } else if (solicitacao.DistanciaTotal < (solicitacao.DistanciaEstimada - 0.30) && servicoItem.RecalcularValorMenor) {
                                double distanciaMenosTolerancia = solicitacao.DistanciaEstimada - (solicitacao.DistanciaEstimada / 100 * servicoItem.ToleranciaDistancia);
                                distanciaFaixaTotal = (solicitacao.DistanciaTotal < distanciaMenosTolerancia) ? solicitacao.DistanciaTotal : solicitacao.DistanciaEstimada;
                            } else {
                                distanciaFaixaTotal = solicitacao.DistanciaEstimada;
                            }

                            // Same rule for time, with a fixed band of 2. Example with estimate 20
                            // and tolerance 10%: 21 bills 20 and 23 bills 23. 17 bills 17 only
                            // with RecalcularValorMenor, since 17 < 18.
                            if (solicitacao.TempoTotal > (solicitacao.TempoEstimado + 2)) {
                                double TempoMaisTolerancia = solicitacao.TempoEstimado + (solicitacao.TempoEstimado / 100 * servicoItem.ToleranciaTempo);
                                tempoTotal = (solicitacao.TempoTotal > TempoMaisTolerancia) ? solicitacao.TempoTotal : solicitacao.TempoEstimado;
                            } else if (solicitacao.TempoTotal < (solicitacao.TempoEstimado - 2) && servicoItem.RecalcularValorMenor) {
                                double TempoMenosTolerancia = solicitacao.TempoEstimado - (solicitacao.TempoEstimado / 100 * servicoItem.ToleranciaTempo);
                                tempoTotal = (solicitacao.TempoTotal < TempoMenosTolerancia) ? solicitacao.TempoTotal : solicitacao.TempoEstimado;
                            } else {
                                tempoTotal = solicitacao.TempoEstimado;
                            }
                        } else {
                            // Usa o total dos destinos apenas quando ultrapassar a tolerância, senão o estimado
                            distanciaFaixaTotal = (distanciaFaixaTotal > distanciaEstimadaTotal + 0.30
                                    ? distanciaFaixaTotal > distanciaEstimadaTotal + (distanciaEstimadaTotal / 100 * servicoItem.ToleranciaDistancia)
                                    : distanciaFaixaTotal < distanciaEstimadaTotal - 0.30 && servicoItem.RecalcularValorMenor
                                    && distanciaFaixaTotal < distanciaEstimadaTotal - (distanciaEstimadaTotal / 100 * servicoItem.ToleranciaDistancia))
                                    ? distanciaFaixaTotal : distanciaEstimadaTotal;
                            // The nested ternaries for distance above and for time here keep the
                            // measured sum only when it passes both the fixed band (0.30 for
                            // distance, 2 for time) and the percentage tolerance against the
                            // summed estimates. Example with an estimated sum of 20 km and
                            // tolerance 10%: 21 bills 20 and 23 bills 23.
                            tempoTotal = (tempoTotal > tempoEstimadoTotal + 2
                                    ? tempoTotal > tempoEstimadoTotal + (tempoEstimadoTotal / 100 * servicoItem.ToleranciaTempo)
                                    : tempoTotal < tempoEstimadoTotal - 2 && servicoItem.RecalcularValorMenor
                                    && tempoTotal < tempoEstimadoTotal - (tempoEstimadoTotal / 100 * servicoItem.ToleranciaTempo))
                                    ? tempoTotal : tempoEstimadoTotal;
                        }

                        // Baseline value; price bands and city prices below replace it whenever a
                        // distance is billed.
                        double valorDistancia = pagamento.PrecoDistancia * distanciaFaixaTotal * pagamento.FatorPrecoDistancia;
                        double valorTempo = tempoTotal * pagamento.PrecoTempo * pagamento.FatorPrecoTempo;
                        if (distanciaFaixaTotal != 0) {
                            long OrigemCidadeIDParaCalculo = solicitacao.OrigemCidadeIDOriginal == 0 ? solicitacao.CidadeID : solicitacao.OrigemCidadeIDOriginal;
                            long cidadeOrigemRegiaoIDParaCalculo = solicitacao.RegiaoID;

                            // With more than one calc destination, each segment is priced on its
                            // own. With one or none, a single band on the billed distance, when
                            // found, replaces the distance, time, city fixed and additional
                            // values.
                            if (destinoListForCalc != null && destinoListForCalc.size() > 1) {
                                String latDestinoFinal = "", lonDestinoFinal = "";
                                // The per-segment loop rebuilds these four totals from 0, dropping
                                // the values from the segment pass.
                                valorDistancia = 0;
                                valorTempo = 0;
                                valorFixoTotal = 0;
                                valorAdicionalTotal = 0;
                                for (DbDestino destinoCalc : destinoListForCalc) {
                                    latDestinoFinal = destinoCalc.Lat;
                                    lonDestinoFinal = destinoCalc.Lon;

                                    double distanciaDestinoCalc;
                                    // A segment's measured DistanciaTotal is used only when the
                                    // whole trip passed the tolerance test against its estimate. A
                                    // changed route goes through the downward test, so it also
                                    // uses the segment estimate unless the trip is below the lower
                                    // tolerance.
                                    if (solicitacao.DistanciaTotal > (solicitacao.DistanciaEstimada + 0.30)) {
                                        double distanciaMaisTolerancia = solicitacao.DistanciaEstimada + (solicitacao.DistanciaEstimada / 100 * servicoItem.ToleranciaDistancia);
                                        distanciaDestinoCalc = (solicitacao.DistanciaTotal > distanciaMaisTolerancia) ? destinoCalc.DistanciaTotal : destinoCalc.DistanciaEstimada;
                                    } else if ((solicitacao.DistanciaTotal < (solicitacao.DistanciaEstimada - 0.30) && servicoItem.RecalcularValorMenor) || TrajetoAlterado) {
                                        double distanciaMenosTolerancia = solicitacao.DistanciaEstimada - (solicitacao.DistanciaEstimada / 100 * servicoItem.ToleranciaDistancia);
                                        distanciaDestinoCalc = (solicitacao.DistanciaTotal < distanciaMenosTolerancia) ? destinoCalc.DistanciaTotal : destinoCalc.DistanciaEstimada;
                                    } else {
                                        distanciaDestinoCalc = destinoCalc.DistanciaEstimada;
                                    }

                                    DbFaixaPreco faixaPreco;
                                    // With FaixaPrecoSegmento, each segment is priced by its own
                                    // distance. Otherwise the band is looked up on the total and
                                    // the loop stops at the first band found, so that band is
                                    // charged once.
                                    if (servicoItem.FaixaPrecoSegmento) {
                                        faixaPreco = db.faixaPrecoDao().FindByFaixa(solicitacao.ServicoItemID, distanciaDestinoCalc, solicitacao.SolicitacaoID);
                                    } else {
                                        faixaPreco = db.faixaPrecoDao().FindByFaixa(solicitacao.ServicoItemID, distanciaFaixaTotal, solicitacao.SolicitacaoID);
                                    }

                                    if (faixaPreco != null) {
                                        valorDistancia += faixaPreco.Valor * pagamento.FatorPrecoDistancia;
                                        if (!servicoItem.FaixaPrecoSegmento) {
                                            break;
                                        }
                                    } else {
                                        // With no band, the city table is consulted for this
                                        // segment. A fixed city value above 0 goes into
                                        // valorFixoTotal; otherwise the segment is charged per km
                                        // and per minute, with the same tolerance choice applied
                                        // to time.
                                        DbFaixaPrecoCidade faixaPrecoCidade = db.faixaPrecoCidadeDao().FindFaixaPrecoCidade(solicitacao.ServicoItemID
                                                , OrigemCidadeIDParaCalculo > 0 ? OrigemCidadeIDParaCalculo : 0
                                                , destinoCalc.CidadeID > 0 ? destinoCalc.CidadeID : 0
                                                , cidadeOrigemRegiaoIDParaCalculo > 0 ? cidadeOrigemRegiaoIDParaCalculo : 0
                                                , destinoCalc.RegiaoID > 0 ? destinoCalc.RegiaoID : 0, destinoCalc.PesoTaxado, solicitacaoID);

                                        double valorFixoCidade = 0;
                                        if (faixaPrecoCidade != null) {
                                            valorFixoCidade = faixaPrecoCidade.ValorFixo;
                                            valorAdicionalTotal += faixaPrecoCidade.ValorAdicional;
                                        }

                                        if (valorFixoCidade > 0) {
                                            valorFixoTotal += valorFixoCidade;
                                        } else {
                                            valorDistancia += pagamento.PrecoDistancia * distanciaDestinoCalc * pagamento.FatorPrecoDistancia;

                                            double tempoDestinoCalc;
                                            if (solicitacao.TempoTotal > (solicitacao.TempoEstimado + 2)) {
                                                double TempoMaisTolerancia = solicitacao.TempoEstimado + (solicitacao.TempoEstimado / 100 * servicoItem.ToleranciaTempo);
                                                tempoDestinoCalc = (solicitacao.TempoTotal > TempoMaisTolerancia) ? destinoCalc.TempoTotal : destinoCalc.TempoEstimado;
                                            } else if ((solicitacao.TempoTotal < (solicitacao.TempoEstimado - 2) && servicoItem.RecalcularValorMenor) || TrajetoAlterado) {
                                                double TempoMenosTolerancia = solicitacao.TempoEstimado - (solicitacao.TempoEstimado / 100 * servicoItem.ToleranciaTempo);
                                                tempoDestinoCalc = (solicitacao.TempoTotal < TempoMenosTolerancia) ? destinoCalc.TempoTotal : destinoCalc.TempoEstimado;
                                            } else {
                                                tempoDestinoCalc = destinoCalc.TempoEstimado;
                                            }

                                            valorTempo += tempoDestinoCalc * pagamento.PrecoTempo * pagamento.FatorPrecoTempo;
                                        }
                                    }

                                    //Coloca a cidade de destino como origem do próximo segmento
                                    if (solicitacao.TipoSolicitacao == 1) {
                                        OrigemCidadeIDParaCalculo = destinoCalc.CidadeID > 0 ? destinoCalc.CidadeID : OrigemCidadeIDParaCalculo;
                                        cidadeOrigemRegiaoIDParaCalculo = destinoCalc.RegiaoID > 0 ? destinoCalc.RegiaoID : cidadeOrigemRegiaoIDParaCalculo;
                                    }
                                }

                                // After the loop, the billed distance is replaced by the
                                // straight-line distance from the last calc destination back to
                                // the request origin. The full list must hold at least two
                                // destinations and the last coordinates must be set. From here on
                                // this value feeds only the return-to-payment charge.
                                if (!TextUtils.isEmpty(latDestinoFinal) && !TextUtils.isEmpty(lonDestinoFinal) && destinoList.size() > 1) {
                                    LatLng ultimaParada = new LatLng(Double.parseDouble(latDestinoFinal), Double.parseDouble(lonDestinoFinal));
                                    LatLng origem = new LatLng(Double.parseDouble(solicitacao.OrigemLat), Double.parseDouble(solicitacao.OrigemLon));
                                    // computeDistanceBetween returns metres, so dividing by 1000
                                    // gives km.
                                    distanciaFaixaTotal = SphericalUtil.computeDistanceBetween(ultimaParada, origem) / 1000;
                                }
                            } else {
                                DbFaixaPreco faixaPreco = db.faixaPrecoDao().FindByFaixa(solicitacao.ServicoItemID, distanciaFaixaTotal, solicitacao.SolicitacaoID);
                                if (faixaPreco != null) {
                                    valorDistancia = faixaPreco.Valor * pagamento.FatorPrecoDistancia;
                                    valorFixoTotal = 0;
                                    valorTempo = 0;
                                    valorAdicionalTotal = 0;
                                }
                            }
                        }

                        //Calcula valor minimo dinamico
                        pagamento.ValorTarifaMinima = AppUtil.round(pagamento.TarifaMinima * AppUtil.CoalesceUm(pagamento.FatorTarifaMinima));
                        double tarifaMinimaCheck = pagamento.ValorTarifaMinima;
                        // The city fixed and additional totals are scaled by their own factors
                        // before being added.
                        double ValorFaixaPrecoCidade = valorFixoTotal * pagamento.FatorValorFixoFaixaPrecoCidade;
                        double ValorFaixaPrecoCidadeAdicional = pagamento.FatorValorAdicionalFaixaPrecoCidade * valorAdicionalTotal;

                        // The pickup charge is recalculated only when both flags are on and the
                        // accept and origin positions are known, and it can only rise. Example: 3
                        // km from the accept point to the origin, a threshold of 2 and 1.5 per km
                        // give 4.5, which replaces a stored 3 but not a stored 5.
                        if (servicoItem.RecalcularRetiradaPassageiro && servicoItem.CobrarRetiradaPassageiro) {
                            double DistanciaPercorridaDoMotorista = 0;

                            boolean permitirCalcularRetirada = !TextUtils.isEmpty(solicitacao.LatPrestadorAceitou) && !TextUtils.isEmpty(solicitacao.LonPrestadorAceitou) && !TextUtils.isEmpty(solicitacao.OrigemLat) && !TextUtils.isEmpty(solicitacao.OrigemLon);
                            if (permitirCalcularRetirada) {
                                DistanciaPercorridaDoMotorista = CalcDistanciaProcedure(Double.parseDouble(solicitacao.LatPrestadorAceitou), Double.parseDouble(solicitacao.LonPrestadorAceitou),
                                        Double.parseDouble(solicitacao.OrigemLat), Double.parseDouble(solicitacao.OrigemLon));
                            }

                            if (DistanciaPercorridaDoMotorista > servicoItem.DistanciaRetiradaPassageiro) {
                                double ValorReceber = servicoItem.ValorKmRetiradaPassageiro * DistanciaPercorridaDoMotorista;
                                if (pagamento.ValorRetiradaPassageiro < ValorReceber) {
                                    pagamento.ValorRetiradaPassageiro = ValorReceber;
                                }
                            }
                        }

                        pagamento.ValorBase = AppUtil.round(pagamento.PrecoBase * pagamento.FatorPrecoBase);
                        // Each part is rounded before summing, whereas the pre-calculated branch
                        // rounds only ValorBase.
                        double ValorTotalPagamento = AppUtil.round(pagamento.PrecoBase * pagamento.FatorPrecoBase)
                                + AppUtil.round(valorDistancia) + AppUtil.round(valorTempo)
                                + AppUtil.round(pagamento.ValorRetiradaPassageiro) + AppUtil.round(pagamento.ValorParadaAdicional)
                                + AppUtil.round(ValorFaixaPrecoCidade) + AppUtil.round(ValorFaixaPrecoCidadeAdicional);

                        // Return-to-payment charge: per km over distanciaFaixaTotal plus a fixed
                        // amount, times the dynamic factor when set. The stored value is replaced
                        // only when the new one is within ToleranciaDistancia percent above it,
                        // within that percent below it with RecalcularValorMenor, or when it is 0
                        // and the price is not pre-calculated. Example with stored 10 and
                        // tolerance 10: 10.8 replaces it, 12 leaves 10.
                        if (tipoPagamento.CalcularRetorno) {
                            double ValorReceber = (distanciaFaixaTotal * servicoItem.PrecoKMRetornoPagamento) + servicoItem.ValorFixoRetornoPagamento;
                            ValorReceber = ValorReceber * (pagamento.FatorTabelaDinamica != 0 ? pagamento.FatorTabelaDinamica : 1.0);

                            boolean recalcularValoresMaiores = (ValorReceber > pagamento.ValorRetornoPagamento) && (ValorReceber <= pagamento.ValorRetornoPagamento * ((servicoItem.ToleranciaDistancia + 100.0) / 100.0));
                            boolean recalcularValoresMenores = (ValorReceber < pagamento.ValorRetornoPagamento) && (servicoItem.RecalcularValorMenor) && (ValorReceber >= pagamento.ValorRetornoPagamento * ((100.0 - servicoItem.ToleranciaDistancia) / 100.0));
                            boolean valorRetornoZerado = (pagamento.ValorRetornoPagamento == 0) && (!servicoItem.PrecoPreCalculado);

                            if (recalcularValoresMaiores) {
                                pagamento.ValorRetornoPagamento = ValorReceber;
                            } else if (recalcularValoresMenores) {
                                pagamento.ValorRetornoPagamento = ValorReceber;
                            } else if (valorRetornoZerado) {
                                pagamento.ValorRetornoPagamento = ValorReceber;
                            }
                            // The stored value is added whether or not it was replaced.
                            ValorTotalPagamento += pagamento.ValorRetornoPagamento;
                        } else {
                            pagamento.ValorRetornoPagamento = 0;
                        }

                        // The provider return is a percentage of the total so far, including the
                        // return-to-payment charge, and follows the same replace rules. The
                        // distance for the threshold is the measured trip distance when it is
                        // above the estimate, or below it with RecalcularValorMenor; otherwise it
                        // is the estimate. Example: a total of 50 at 20% gives 10; a stored 9.5
                        // with tolerance 10 is replaced, a stored 5 is kept.
                        if (servicoItem.CobrarRetornoPrestador) {
                            if (servicoItem.PorcentagemRetornoPrestador > 0) {
                                double DistCalc = 0;
                                if (solicitacao.DistanciaTotal > solicitacao.DistanciaEstimada) {
                                    DistCalc = solicitacao.DistanciaTotal;
                                } else if ((solicitacao.DistanciaTotal < solicitacao.DistanciaEstimada) && (servicoItem.RecalcularValorMenor)) {
                                    DistCalc = solicitacao.DistanciaTotal;
                                } else {
                                    DistCalc = solicitacao.DistanciaEstimada;
                                }

                                boolean permitirCalcularRetornoPrestador = DistCalc > servicoItem.DistanciaRetornoPrestador;
                                if (permitirCalcularRetornoPrestador) {
                                    double ValorReceber = (ValorTotalPagamento / 100) * servicoItem.PorcentagemRetornoPrestador;

                                    boolean recalcularValoresMaiores = (ValorReceber > pagamento.ValorRetornoPrestador) && (ValorReceber <= pagamento.ValorRetornoPrestador * ((servicoItem.ToleranciaDistancia + 100.0) / 100.0));
                                    boolean recalcularValoresMenores = (ValorReceber < pagamento.ValorRetornoPrestador) && (servicoItem.RecalcularValorMenor) && (ValorReceber >= pagamento.ValorRetornoPrestador * ((100.0 - servicoItem.ToleranciaDistancia) / 100.0));
                                    boolean valorRetornoZerado = (pagamento.ValorRetornoPrestador == 0) && (!servicoItem.PrecoPreCalculado);

                                    if (recalcularValoresMaiores) {
                                        pagamento.ValorRetornoPrestador = ValorReceber;
                                    } else if (recalcularValoresMenores) {
                                        pagamento.ValorRetornoPrestador = ValorReceber;
                                    } else if (valorRetornoZerado) {
                                        pagamento.ValorRetornoPrestador = ValorReceber;
                                    }

                                    ValorTotalPagamento += pagamento.ValorRetornoPrestador;
                                } else {
                                    pagamento.ValorRetornoPrestador = 0;
                                }
                            } else {
                                pagamento.ValorRetornoPrestador = 0;
                            }
                        } else {
                            pagamento.ValorRetornoPrestador = 0;
                        }

                        // Verifica se a solicitação permite espera para calcular o valor do tempo de espera
                        if (solicitacao.SolicitacaoEspera) {
                            // In this branch waiting is added to the total before the percentage
                            // fee and the minimum fare. It is scaled by the dynamic factor only
                            // when the whole total is scaled below.
                            double TempoTotalEspera = 0;

                            List<DbSolicitacaoEspera> solicitacaoEsperaList = db.solicitacaoEsperaDao().getBySolicitacaoID(solicitacaoID, 1);
                            for (DbSolicitacaoEspera esperaAux : solicitacaoEsperaList) {
                                TempoTotalEspera = TempoTotalEspera + esperaAux.TempoEspera;
                            }

                            // Caso o tempo de espera seja maior que a tolerancia
                            if ((servicoItem.ToleranciaEspera == 0) || (TempoTotalEspera > servicoItem.ToleranciaEspera)) {
                                pagamento.PrecoEspera = servicoItem.PrecoEspera;
                                pagamento.MultaEspera = servicoItem.MultaEspera;

                                // Calcula o valor total da espera
                                Double ValorEspera = (TempoTotalEspera * servicoItem.PrecoEspera) + servicoItem.MultaEspera;
                                pagamento.ValorEspera = AppUtil.round(ValorEspera * AppUtil.CoalesceUm(pagamento.FatorPrecoEspera));
                                ValorTotalPagamento += pagamento.ValorEspera;
                                pagamento.ValorSubtotal += pagamento.ValorEspera;
                            }
                        }

                        // The percentage fee is computed on the total including returns and
                        // waiting, and TaxaFixa is added after. Example: a total of 40 at 5% gives
                        // 2, for a total of 42.
                        double ValorTaxaPorcentagem = 0;
                        // Se possuir taxa de porcentagem
                        if (pagamento.TaxaPorcentagem != 0) {
                            ValorTaxaPorcentagem = (ValorTotalPagamento / 100) * pagamento.TaxaPorcentagem;
                            ValorTotalPagamento += ValorTaxaPorcentagem;
                        }

                        if (pagamento.TaxaFixa != 0) {
                            ValorTotalPagamento += pagamento.TaxaFixa;
                        }

                        // The minimum fare and the dynamic factor follow the same rules as in the
                        // pre-calculated branch.
                        pagamento.TarifaMinimaAplicada = ValorTotalPagamento < tarifaMinimaCheck;
                        ValorTotalPagamento = Math.max(ValorTotalPagamento, tarifaMinimaCheck);
                        pagamento.ValorSubtotal = ValorTotalPagamento;

                        if (pagamento.FatorTabelaDinamica != 0) {
                            ValorTotalPagamento = AppUtil.round(ValorTotalPagamento * pagamento.FatorTabelaDinamica);
                            tarifaMinimaCheck = AppUtil.round(tarifaMinimaCheck * pagamento.FatorTabelaDinamica);
                            pagamento.ValorTarifaMinimaDinamica = tarifaMinimaCheck;
                        } else {
                            pagamento.ValorTarifaMinimaDinamica = pagamento.ValorTarifaMinima;
                        }
                        // The discount rules match the pre-calculated branch, except that a
                        // promotion with PromocaoID 0 is skipped here.
                        if (dbPromocao != null && dbPromocao.PromocaoID != 0) {
                            double valorDesconto = 0, somaValorComDesconto = 0;
                            // 2: desconto em valor fixo, 1: desconto em porcentagem
                            if (dbPromocao.TipoDesconto == 2L) {
                                valorDesconto = dbPromocao.Desconto;
                                somaValorComDesconto = ValorTotalPagamento - valorDesconto;
                            } else if (dbPromocao.TipoDesconto == 1L) {
                                valorDesconto = AppUtil.round(ValorTotalPagamento / 100 * dbPromocao.Desconto);
                                somaValorComDesconto = ValorTotalPagamento - valorDesconto;
                            }

                            if (somaValorComDesconto < 0) {
                                valorDesconto = ValorTotalPagamento;
                                somaValorComDesconto = 0;
                            }

                            if (!dbPromocao.IgnorarTarifaMinima && somaValorComDesconto < tarifaMinimaCheck) {
                                if (tarifaMinimaCheck < ValorTotalPagamento) {
                                    valorDesconto = ValorTotalPagamento - tarifaMinimaCheck;
                                    somaValorComDesconto = tarifaMinimaCheck;
                                } else {
                                    valorDesconto = 0;
                                    somaValorComDesconto = tarifaMinimaCheck;
                                }
                            }

                            pagamento.ValorDesconto = valorDesconto;
                            pagamento.Valor = somaValorComDesconto;
                        } else {
                            pagamento.ValorDesconto = 0;
                            pagamento.Valor = ValorTotalPagamento;
                        }

                        // These components are stored for the summary; ValorTempo and
                        // ValorDistancia are the sums before rounding.
                        pagamento.ValorTempo = valorTempo;
                        pagamento.ValorDistancia = valorDistancia;
                        pagamento.ValorTaxaPorcentagem = ValorTaxaPorcentagem;
                        pagamento.ValorFixoFaixaPrecoCidade = ValorFaixaPrecoCidade;
                        pagamento.ValorAdicionalFaixaPrecoCidade = ValorFaixaPrecoCidadeAdicional;
                    }
                } else {
                    //Pagamento combinado e Pagamento Garantia entra aqui!
                    solicitacao.DistanciaTotal = distanciaFaixaTotal;
                    // For agreed and type-40 payments the price is not rebuilt; only the reported
                    // distance and the elapsed time are set.
                    solicitacao.TempoTotal = AppUtil.timeDifInMinutesDouble(solicitacao.DataHoraFim, solicitacao.DataHoraInicio);
                    if (solicitacao.TempoTotal < 0) {
                        solicitacao.TempoTotal = 0;
                    }

                    // Verifica se a solicitação permite espera para calcular o valor do tempo de espera
                    if (solicitacao.SolicitacaoEspera && pagamento.TipoPagamentoID != 40L) {
                        // Waiting is added only when the payment type is not 40. It follows the
                        // same tolerance rule and dynamic factor as the pre-calculated branch.
                        double TempoTotalEspera = 0;

                        List<DbSolicitacaoEspera> solicitacaoEsperaList = db.solicitacaoEsperaDao().getBySolicitacaoID(solicitacaoID, 1);
                        for (DbSolicitacaoEspera esperaAux : solicitacaoEsperaList) {
                            TempoTotalEspera = TempoTotalEspera + esperaAux.TempoEspera;
                        }

                        // Caso o tempo de espera seja maior que a tolerancia
                        if ((servicoItem.ToleranciaEspera == 0) || (TempoTotalEspera > servicoItem.ToleranciaEspera)) {
                            pagamento.PrecoEspera = servicoItem.PrecoEspera;
                            pagamento.MultaEspera = servicoItem.MultaEspera;

                            // Calcula o valor total da espera
                            Double ValorEspera = (TempoTotalEspera * servicoItem.PrecoEspera) + servicoItem.MultaEspera;
                            pagamento.ValorEspera = AppUtil.round(ValorEspera * AppUtil.CoalesceUm(pagamento.FatorPrecoEspera));
                            pagamento.Valor += AppUtil.round(pagamento.ValorEspera * AppUtil.CoalesceUm(pagamento.FatorTabelaDinamica));
                            pagamento.ValorSubtotal += pagamento.ValorEspera;
                        }
                    }
                }

                // ok here holds the outcome of the latest destination write. The request row is
                // then saved with VERSION_NAME stamped on it.
                if (ok) {
                    solicitacao.VersaoFinalizarOffLine = AppConfig.AppBuild.VERSION_NAME;

                    ok = db.solicitacaoDao().update(solicitacao) > 0;

                    if (ok) {
                        DbCliente cliente = db.clienteDao().getBySolicitacaoID(solicitacao.SolicitacaoID);

                        // Summary returned in objeto, built from the saved request and from the
                        // priced payment, the service item, the payment type and the client.
                        SolicitacaoPrestador objeto = new SolicitacaoPrestador();
                        objeto.setObjSolicitacao(new Solicitacao(solicitacao));
                        objeto.setServicoNome(servicoItem.ServicoNome);
                        objeto.setValor(pagamento.Valor);
                        objeto.setValorCombinado(pagamento.ValorCombinado);
                        objeto.setTipoPagamentoID(tipoPagamento.TipoPagamentoID);
                        objeto.setTipoPagamentoDesc(tipoPagamento.TipoPagamentoDesc);
                        objeto.setPossePagamento(tipoPagamento.PossePagamento);
                        objeto.setCalcularRetorno(tipoPagamento.CalcularRetorno);
                        objeto.setValorRetiradaPassageiro(pagamento.ValorRetiradaPassageiro);
                        objeto.setValorTempo(pagamento.ValorTempo);
                        objeto.setValorDistancia(pagamento.ValorDistancia);
                        objeto.setValorDesconto(pagamento.ValorDesconto);
                        objeto.setPrecoBase(pagamento.PrecoBase);
                        objeto.setFatorPrecoBase(pagamento.FatorPrecoBase);
                        objeto.setFatorTarifaMinima(pagamento.FatorTarifaMinima);
                        objeto.setTarifaMinima(pagamento.TarifaMinima);
                        objeto.setSaldoPendente(pagamento.SaldoPendente);
                        objeto.setPrecoParadaAdicional(servicoItem.PrecoParadaAdicional);
                        objeto.setPrecoParadaAdicional(pagamento.PrecoParadaAdicional);
                        objeto.setValorParadaAdicional(pagamento.ValorParadaAdicional);
                        objeto.setValorFixoFaixaPrecoCidade(pagamento.ValorFixoFaixaPrecoCidade);
                        objeto.setValorAdicionalFaixaPrecoCidade(pagamento.ValorAdicionalFaixaPrecoCidade);
                        objeto.setFatorTabelaDinamica(pagamento.FatorTabelaDinamica);
                        objeto.setValorRetornoPrestador(pagamento.ValorRetornoPrestador);
                        objeto.setValorRetornoPagamento(pagamento.ValorRetornoPagamento);
                        objeto.setValorEspera(pagamento.ValorEspera);
                        objeto.setTaxaFixa(pagamento.TaxaFixa);
                        objeto.setValorTaxaPorcentagem(pagamento.ValorTaxaPorcentagem);
                        objeto.setExibeEndereco(servicoItem.ExibeEndereco);
                        objeto.setClienteNome(cliente.ClienteNome);
                        objeto.setClienteCelular(cliente.Celular);
                        objeto.setClienteFoto(cliente.Foto);
                        objeto.setValorTarifaMinima(pagamento.ValorTarifaMinima);
                        objeto.setValorTarifaMinimaDinamica(pagamento.ValorTarifaMinimaDinamica);
                        objeto.setValorBase(pagamento.ValorBase);
                        objeto.setValorSubtotal(pagamento.ValorSubtotal);
                        objeto.setTarifaMinimaAplicada(pagamento.TarifaMinimaAplicada);
                        objeto.setSaldoParcial(pagamento.SaldoParcial);
                        // A nonzero partial balance takes its label from payment type 20 when that
                        // row is stored, and from the default string otherwise.
                        if (objeto.getSaldoParcial() != 0) {
                            DbTipoPagamento tipoPagamentoSaldo = db.tipoPagamentoDao().get(20L);
                            if (tipoPagamentoSaldo != null) {
                                objeto.setDescricaoSaldoParcial(tipoPagamentoSaldo.TipoPagamentoDesc);
                            } else {
                                objeto.setDescricaoSaldoParcial(context.getString(R.string.default_carteira_cliente_name));
                            }
                        }

                        // The payment is written last. A failed write returns ok false without
                        // throwing, so the writes made earlier in this transaction are kept.
                        ok = db.pagamentoDao().update(pagamento) > 0;
                        if (!ok) {
                            result.setOk(false);
                            return result;
                        }
                        result.setOk(true);
                        result.setObjeto(objeto);

                        // Reached only after both the request row and the payment row were saved.
                        AlarmUtil.setSincronizarFinalizacaoAlarm(context);
                    } else {
                        result.setOk(false);
                    }
                } else {
                    result.setOk(false);
                }
                return result;
            });
        } catch (Exception e) {
            // Exceptions thrown inside the transaction arrive here, and their message becomes the
            // result's message. Those marked ERRO_SEM_LOG are not written to the app log.
            e.printStackTrace();
            result.setOk(false);
            result.setMensagem(e.getMessage());
            if (result.getStatusCode() != ERRO_SEM_LOG) {
                Map<String, Object> params = new HashMap<>();
                params.put("solicitacaoID", solicitacaoID);
                params.put("destinoID", destinoID);
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                LogAppService.insertLogApp(context, 0, "Solicitacao", TAG, "FinalizarViagem", solicitacaoID, params, e);
            }
        }
        return result;
    }

    /**
     * Background wrapper for finalizarViagemOffline; an escaping exception is only printed.
     */
    public void finalizarViagemOfflineRunnable(Context context, long solicitacaoID, long destinoID, String latitude, String longitude, Runnable onPostExecute) {
        AsyncRunnableExecutor mAsync = new AsyncRunnableExecutor(() -> {
            try {
                resultadoBLL = finalizarViagemOffline(context, solicitacaoID, destinoID, latitude, longitude);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, onPostExecute);
        mAsync.execute();
    }

    /**
     * Reports in objeto whether getFinalizada finds a request. ok means the query ran, not that a
     * request was found.
     */
    private BoHelper.RetornoBLL existeFinalizacaoOffline(Context context) {
        BoHelper.RetornoBLL result = new BoHelper.RetornoBLL();
        try {
            AppRoomDatabase db = AppRoomDatabase.getDatabase(context);
            result.setOk(true);
            result.setObjeto(db.solicitacaoDao().getFinalizada() != null);
        } catch (Exception e) {
            e.printStackTrace();
            result.setOk(false);
            LogAppService.insertLogApp(context, 0, "Solicitacao", TAG, "existeFinalizacaoOffline", null, null, e);
        }
        return result;
    }

    public void existeFinalizacaoOfflineRunnable(Context context, Runnable onPostExecute) {
        AsyncRunnableExecutor mAsync = new AsyncRunnableExecutor(() -> resultadoBLL = existeFinalizacaoOffline(context), onPostExecute);
        mAsync.execute();
    }

    /**
     * Holder for a measured distance; DestinoID is 0 for whole-trip sums.
     */
    public static class CalculoDistancia
    {
        public long SolicitacaoID;
        public long DestinoID;
        public double Distancia;

        public CalculoDistancia()
        {

        }

        public CalculoDistancia(long solicitacaoID, long destinoID, double distancia)
        {
            SolicitacaoID = solicitacaoID;
            DestinoID = destinoID;
            Distancia = distancia;
        }

    }

    /**
     * A position not given (no GPS fix) counts as 0, which the distance sums below take as "close
     * at the last tracked point".
     */
    private static double coordenada(String valor) {
        return TextUtils.isEmpty(valor) ? 0 : Double.parseDouble(valor);
    }

    /**
     * Four entry points map onto two procedures, covering the whole trip or one destination's
     * segment, each with filtered or unfiltered points. The filter flag is passed on to the DAO
     * query.
     */
    public CalculoDistancia CalculoDistanciaPercorrida(AppRoomDatabase db, long solicitacaoID, double latDestino, double lonDestino)
    {
        return CalcularDistanciaPercorridaProcedure(db, solicitacaoID, latDestino, lonDestino, false);
    }

    public CalculoDistancia CalculoDistanciaPercorridaSemFiltro(AppRoomDatabase db, long solicitacaoID, double latDestino, double lonDestino)
    {
        return CalcularDistanciaPercorridaProcedure(db, solicitacaoID, latDestino, lonDestino, true);
    }

    public CalculoDistancia CalculoDistanciaPercorridaSegmento(AppRoomDatabase db, long solicitacaoID, long destinoID, double latDestino, double lonDestino)
    {
        return CalcularDistanciaPercorridaSegmentoProcedure(db, solicitacaoID, destinoID, latDestino, lonDestino, false);
    }

    public CalculoDistancia CalculoDistanciaPercorridaSegmentoSemFiltro(AppRoomDatabase db, long solicitacaoID, long destinoID, double latDestino, double lonDestino)
    {
        return CalcularDistanciaPercorridaSegmentoProcedure(db, solicitacaoID, destinoID, latDestino, lonDestino, true);
    }

    /**
     * Adds up the legs between consecutive GPS points of one destination's segment, then adds a
     * closing leg. A leg counts only when the previous point is not at 0, both latitude and
     * longitude changed, and its speed is below 160 km/h. The closing leg goes to the given
     * destination without a speed check; when the destination is 0,0 it goes to the point from
     * getCalcularDistanciaPercorridaSegmentoGHProcedure, with the speed check. With no points, the
     * closing leg starts at 0,0 and adds 0.
     */
    public CalculoDistancia CalcularDistanciaPercorridaSegmentoProcedure(AppRoomDatabase db, long solicitacaoID, long destinoID, double Latitude_Destino, double Longitude_Destino, boolean DistanciaSemFiltro)
    {
        double LatitudeAtual = 0.0;
        double LongitudeAtual = 0.0;
        double TempoAtual = 0.0;
        double LatitudeAnterior = 0.0;
        double LongitudeAnterior = 0.0;
        double TempoAnterior = 0.0;
        double DistanciaPercorrida = 0.0;
        double Distancia = 0;

        List<DbGeoLocalizacao> geoLocalizacaoList = db.geoLocalizacaoDao().getCalcularDistanciaPercorridaSegmentoProcedure(solicitacaoID, destinoID, DistanciaSemFiltro);
        for (DbGeoLocalizacao dbGeoLocalizacao : geoLocalizacaoList)
        {
            LatitudeAtual = Double.parseDouble(dbGeoLocalizacao.Latitude);
            LongitudeAtual = Double.parseDouble(dbGeoLocalizacao.Longitude);
            TempoAtual = dbGeoLocalizacao.Tempo;
            // The first point only seeds the previous values. A point that moved in only one
            // coordinate is not counted as a leg but still becomes the previous point.
            boolean trechoValido = (LatitudeAnterior != 0) && (LongitudeAnterior != 0) && (LatitudeAnterior != LatitudeAtual) && (LongitudeAnterior != LongitudeAtual);
            if (trechoValido)
            {
                Distancia = CalcDistanciaCheckTempoVelocidade(LatitudeAnterior, LongitudeAnterior, TempoAnterior, LatitudeAtual, LongitudeAtual, TempoAtual);
                DistanciaPercorrida += Distancia;
            }
            LatitudeAnterior = LatitudeAtual;
            LongitudeAnterior = LongitudeAtual;
            TempoAnterior = TempoAtual;
        }

        // Both 0 is how coordenada marks a missing position, so the closing leg then uses the
        // stored point instead of a given one.
        if (Latitude_Destino == 0 && Longitude_Destino == 0)
        {
            DbGeoLocalizacao dbLocalizacaoGH = db.geoLocalizacaoDao().getCalcularDistanciaPercorridaSegmentoGHProcedure(solicitacaoID, destinoID);
            if (dbLocalizacaoGH != null
                    && Double.parseDouble(dbLocalizacaoGH.Latitude) != 0
                    && Double.parseDouble(dbLocalizacaoGH.Longitude) != 0)
            {
                Distancia = CalcDistanciaCheckTempoVelocidade(LatitudeAtual, LongitudeAtual, TempoAtual, Double.parseDouble(dbLocalizacaoGH.Latitude), Double.parseDouble(dbLocalizacaoGH.Longitude), dbLocalizacaoGH.Tempo);
                DistanciaPercorrida += Distancia;
            }
        }
        else
        {
            Distancia = CalcDistanciaProcedure(LatitudeAtual, LongitudeAtual, Latitude_Destino, Longitude_Destino);
            DistanciaPercorrida += Distancia;
        }

        return new CalculoDistancia(solicitacaoID, destinoID, DistanciaPercorrida);
    }

    /**
     * Same procedure over all of the trip's points, ending with the point from
     * getCalcularDistanciaPercorridaGHProcedure when no destination position is given. DestinoID
     * is returned as 0.
     */
    public CalculoDistancia CalcularDistanciaPercorridaProcedure(AppRoomDatabase db, long solicitacaoID, double Latitude_Destino, double Longitude_Destino, boolean DistanciaSemFiltro)
    {
        double LatitudeAtual = 0.0;
        double LongitudeAtual = 0.0;
        double TempoAtual = 0.0;
        double LatitudeAnterior = 0.0;
        double LongitudeAnterior = 0.0;
        double TempoAnterior = 0.0;
        double DistanciaPercorrida = 0.0;
        double Distancia = 0;

        List<DbGeoLocalizacao> geoLocalizacaoList = db.geoLocalizacaoDao().getAllCalcularDistanciaPercorridaProcedure(solicitacaoID, DistanciaSemFiltro);
        for (DbGeoLocalizacao dbGeoLocalizacao : geoLocalizacaoList)
        {
            LatitudeAtual = Double.parseDouble(dbGeoLocalizacao.Latitude);
            LongitudeAtual = Double.parseDouble(dbGeoLocalizacao.Longitude);
            TempoAtual = dbGeoLocalizacao.Tempo;
            boolean trechoValido = (LatitudeAnterior != 0) && (LongitudeAnterior != 0) && (LatitudeAnterior != LatitudeAtual) && (LongitudeAnterior != LongitudeAtual);
            if (trechoValido)
            {
                Distancia = CalcDistanciaCheckTempoVelocidade(LatitudeAnterior, LongitudeAnterior, TempoAnterior, LatitudeAtual, LongitudeAtual, TempoAtual);
                DistanciaPercorrida += Distancia;
            }
            LatitudeAnterior = LatitudeAtual;
            LongitudeAnterior = LongitudeAtual;
            TempoAnterior = TempoAtual;
        }

        if (Latitude_Destino == 0 && Longitude_Destino == 0)
        {
            DbGeoLocalizacao dbLocalizacaoGH = db.geoLocalizacaoDao().getCalcularDistanciaPercorridaGHProcedure(solicitacaoID);
            if (dbLocalizacaoGH != null
                    && Double.parseDouble(dbLocalizacaoGH.Latitude) != 0
                    && Double.parseDouble(dbLocalizacaoGH.Longitude) != 0) {
                Distancia = CalcDistanciaCheckTempoVelocidade(LatitudeAtual, LongitudeAtual, TempoAtual, Double.parseDouble(dbLocalizacaoGH.Latitude), Double.parseDouble(dbLocalizacaoGH.Longitude), dbLocalizacaoGH.Tempo);
                DistanciaPercorrida += Distancia;
            }
        }
        else
        {
            Distancia = CalcDistanciaProcedure(LatitudeAtual, LongitudeAtual, Latitude_Destino, Longitude_Destino);
            DistanciaPercorrida += Distancia;
        }

        return new CalculoDistancia(solicitacaoID, 0, DistanciaPercorrida);
    }

    /**
     * Great-circle distance by the spherical law of cosines on colatitudes. The central angle in
     * degrees is converted at 40030 per 360 degrees and rounded to two decimals, and callers treat
     * the result as km. Equal points, or a start at 0,0, return 0. Example: (0,1) to (0,2) gives
     * an angle of 1 degree and 111.19.
     */
    public double CalcDistanciaProcedure(double latIni, double lonIni, double latFim, double lonFim)
    {
        BigDecimal Latitude1 = new BigDecimal(0);
        BigDecimal Longitude1 = new BigDecimal(0);
        BigDecimal Latitude2 = new BigDecimal(0);
        BigDecimal Longitude2 = new BigDecimal(0);

        //Verifica se são iguais.
        if (latIni == latFim && lonIni == lonFim)
        {
            return 0;
        }

        //Verifica se são 0
        if (latIni == 0 && lonIni == 0)
        {
            return 0;
        }

        // BigDecimal only wraps the double inputs; the trigonometry runs on doubleValue, so the
        // precision is that of double.
        BigDecimal DegreesRads = new BigDecimal(Math.PI / 180);

        BigDecimal Longitude = new BigDecimal(lonFim - lonIni).multiply(DegreesRads);
        BigDecimal Latitude = new BigDecimal(90 - latFim).multiply(DegreesRads);
        BigDecimal AngLatitude = new BigDecimal(90 - latIni).multiply(DegreesRads);

        double Distancia = 0.0;
        double CossenoAngulo = (
                (Math.cos(Latitude.doubleValue()) * Math.cos(AngLatitude.doubleValue()))
                        + (Math.sin(Latitude.doubleValue()) * Math.sin(AngLatitude.doubleValue()) * Math.cos(Longitude.doubleValue()))
        );

        // Rounding can push the cosine slightly above 1, where acos would return NaN; that case
        // gives 0.
        if (CossenoAngulo <= 1)
        {
            Distancia = ((Math.acos(CossenoAngulo) * (180 / Math.PI) * 40030) / 360);
            // Keeps two decimals, so legs shorter than 0.005 become 0 and are then dropped by the
            // speed check wrapper.
            Distancia = Math.round(Distancia * 100) / 100.0;
        }

        return Distancia;
    }

    /**
     * Keeps a leg's distance only when it is above 0 and the implied speed is plausible; otherwise
     * returns 0.
     */
    private double CalcDistanciaCheckTempoVelocidade(double latIni, double lonIni, double tempoIni, double latFim, double lonFim, double tempoFim)
    {
        double Distancia = CalcDistanciaProcedure(latIni, lonIni, latFim, lonFim);
        //Distancia em KM
        if (Distancia > 0)
        {
            if (CheckTempoVelocidade(Distancia, tempoIni, tempoFim))
            {
                return Distancia;
            }
        }
        return 0;
    }

    /**
     * The times are in milliseconds, so the divisions give hours and the speed is in km/h. A leg
     * at 160 km/h or more is rejected, while a zero time gives speed 0 and passes. Example: 1 km
     * in 30000 ms is 120 km/h and counts; 2 km in the same time is 240 km/h and is dropped.
     */
    private boolean CheckTempoVelocidade(double DistanciaTrecho, double tempoIni, double tempoFim)
    {
        double Velocidade = 0.0;
        double TempoTrecho = tempoFim - tempoIni;

        //Calcula a velocidade em Km/h
        if (TempoTrecho != 0)
        {
            Velocidade = DistanciaTrecho / ((TempoTrecho / 1000) / 3600);
        }

        return Velocidade < 160;
    }

}
