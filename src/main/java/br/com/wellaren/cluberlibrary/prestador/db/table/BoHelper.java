/*
 * Holds the objects that carry one request's data between JSON, the local Room database and
 * callers. `ParametrosSolicitacao` is decoded from JSON, and `persistIntoDB` then writes the
 * request row first and its dependent rows after it. Each write runs only while the previous step
 * returned a positive id. `deleteFromDB` removes every table's rows for one request id.
 * `FinalizarViagem` gathers what is needed to finish a trip, and its setters derive ids and
 * coordinates from the objects they receive. `RetornoBLL` reports whether an operation succeeded,
 * with an optional status, message and payload.
 */
package br.com.wellaren.cluberlibrary.prestador.db.table;

import android.content.Context;
import android.text.TextUtils;

import br.com.wellaren.cluberlibrary.prestador.db.AppRoomDatabase;
import br.com.wellaren.cluberlibrary.prestador.service.LogAppService;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;

public class BoHelper {
    private static final String TAG = "BoHelper";

    /**
     * Gson fills these private fields by field name, so each field name must match its JSON key.
     */
    public static class ParametrosSolicitacao implements Serializable {

        private DbSolicitacao Solicitacao;
        private DbCliente Cliente;
        private DbPagamento Pagamento;
        private DbServicoItem ServicoItem;
        private DbPromocao Promocao;
        private List<DbTipoPagamento> TipoPagamentos;
        private List<DbDestino> Destinos;
        private List<DbFaixaPreco> FaixaPrecos;
        private List<DbFaixaPrecoCidade> FaixaPrecoCidades;
        private List<DbSolicitacaoEspera> SolicitacaoEsperas;

        /**
         * Returns false at once when there is no `Solicitacao`. It returns true only when every
         * write it attempts yields a positive id. If the request row is still present after the
         * optional delete, nothing is inserted and the result stays 0, so the method returns
         * false. For example, `persistIntoDB(ctx, true)` on a stored request first deletes it,
         * then finds no row and inserts it again.
         */
        public boolean persistIntoDB(Context contexto, boolean deleteFromDB) {
            if (Solicitacao == null)
                return false;

            AppRoomDatabase db = AppRoomDatabase.getDatabase(contexto);
            // Works as a chain flag: each step stores its row id here, and 0 or less skips every
            // later step.
            long result = 0;

            if (deleteFromDB)
                result = this.deleteFromDB(contexto).isOk() ? 1 : 0;

            if (db.solicitacaoDao().get(Solicitacao.SolicitacaoID) == null) {
                result = db.solicitacaoDao().insert(Solicitacao);
            } else {
                return result > 0;
            }

            // Cliente
            if (result > 0) {
                // Children take the parent's `SolicitacaoID` before they are inserted, so their
                // rows point at the request row just written.
                if (Cliente != null)
                    Cliente.SolicitacaoID = Solicitacao.SolicitacaoID;

                if (TipoPagamentos != null)
                    for (DbTipoPagamento item : TipoPagamentos) {
                        item.SolicitacaoID = Solicitacao.SolicitacaoID;
                    }

                if (ServicoItem != null)
                    ServicoItem.SolicitacaoID = Solicitacao.SolicitacaoID;

                result = db.clienteDao().insert(Cliente);
            }

            // TipoPagamento
            if (result > 0) {
                if (TipoPagamentos != null && TipoPagamentos.size() > 0) {
                    // Only the id of the first inserted row is checked.
                    result = db.tipoPagamentoDao().insert(TipoPagamentos).get(0);
                }
            }

            // Destinos and SolicitacaoEsperas may be missing from the payload, like the other lists.
            if (result > 0) {
                // Destino
                if (Destinos != null && Destinos.size() > 0)
                    result = db.destinoDao().insert(Destinos).get(0);

                if (SolicitacaoEsperas != null && SolicitacaoEsperas.size() > 0)
                    result = db.solicitacaoEsperaDao().insert(SolicitacaoEsperas).get(0);
            }


            // Pagamento
            if (result > 0) {
                // `Pagamento` and `ServicoItem` are inserted without a null check, unlike
                // `Promocao` and the lists.
                result = db.pagamentoDao().insert(Pagamento);
            }

            if (result > 0) {
                result = db.servicoItemDao().insert(ServicoItem);
            }

            // `Promocao` is optional; when it is absent the result is left as it was and the chain
            // goes on.
            if (result > 0 && Promocao != null) {
                Promocao.SolicitacaoID = Solicitacao.SolicitacaoID;
                result = db.promocaoDao().insert(Promocao);
            }

            // The id is copied to each price range before the batch insert, and only the first
            // returned id is checked.
            if (result > 0 && FaixaPrecos != null && FaixaPrecos.size() > 0) {
                for (DbFaixaPreco item : FaixaPrecos) {
                    item.SolicitacaoID = Solicitacao.SolicitacaoID;
                }

                result = db.faixaPrecoDao().insert(FaixaPrecos).get(0);
            }

            // This follows the same pattern as the price ranges: link each item to the request,
            // then check only the first id.
            if (result > 0 && FaixaPrecoCidades != null && FaixaPrecoCidades.size() > 0) {
                for (DbFaixaPrecoCidade item : FaixaPrecoCidades) {
                    item.SolicitacaoID = Solicitacao.SolicitacaoID;
                }

                result = db.faixaPrecoCidadeDao().insert(FaixaPrecoCidades).get(0);
            }

            return result > 0;
        }

        /**
         * When there is no request or its id is 0 or less, nothing is deleted and the returned
         * object keeps its default `Ok` value of false.
         */
        public RetornoBLL deleteFromDB(Context contexto) {
            RetornoBLL retorno = new RetornoBLL();

            if (Solicitacao != null && Solicitacao.SolicitacaoID > 0) {
                retorno = this.deleteFromDB(contexto, Solicitacao.SolicitacaoID);
            }
            return retorno;
        }

        /**
         * Reports `Ok` true even when the id is 0 or less or no row is found. Only an exception
         * gives false, and that case is logged with the id.
         */
        public RetornoBLL deleteFromDB(Context contexto, long solicitacaoID) {
            RetornoBLL retorno = new RetornoBLL();

            try {
                if (solicitacaoID > 0) {
                    AppRoomDatabase db = AppRoomDatabase.getDatabase(contexto);
                    DbSolicitacao dbSol = db.solicitacaoDao().get(solicitacaoID);

                    if (dbSol != null && dbSol.SolicitacaoID > 0) {

                        // Each dependent table is cleared by the request id. An exception part-way
                        // through leaves the earlier deletes done, since they do not share one
                        // transaction.
                        db.destinoDao().deleteBySolicitacaoID(dbSol.SolicitacaoID);
                        db.clienteDao().deleteBySolicitacaoID(dbSol.SolicitacaoID);
                        db.tipoPagamentoDao().deleteBySolicitacaoID(dbSol.SolicitacaoID);
                        db.pagamentoDao().deleteBySolicitacaoID(dbSol.SolicitacaoID);
                        db.servicoItemDao().deleteBySolicitacaoID(dbSol.SolicitacaoID);
                        db.promocaoDao().deleteBySolicitacaoId(dbSol.SolicitacaoID);
                        db.faixaPrecoDao().deleteBySolicitacaoID(dbSol.SolicitacaoID);
                        db.faixaPrecoCidadeDao().deleteBySolicitacaoID(dbSol.SolicitacaoID);
                        db.solicitacaoDao().deleteFromSolicitacao(dbSol.SolicitacaoID);
                        db.solicitacaoEsperaDao().deleteFromSolicitacao(dbSol.SolicitacaoID);
                    }
                }

                retorno.setOk(true);
            } catch (Exception ex) {
                ex.printStackTrace();
                retorno.setOk(false);
                Map<String, Object> dados = new HashMap<>();
                dados.put("solicitacaoID", solicitacaoID);
                LogAppService.insertLogApp(contexto, 0, "Solicitacao", TAG, "deleteFromDB", solicitacaoID, dados, ex);
            }

            return retorno;
        }

        /**
         * Empties every table, including `GeoLocalizacao`, which is not tied to a request id. It
         * always reports `Ok` true; an exception from any DAO propagates to the caller.
         */
        public RetornoBLL deleteAllFromDB(Context contexto) {
            RetornoBLL retorno = new RetornoBLL();
            AppRoomDatabase db = AppRoomDatabase.getDatabase(contexto);

            db.solicitacaoDao().deleteAll();
            db.destinoDao().deleteAll();
            db.clienteDao().deleteAll();
            db.tipoPagamentoDao().deleteAll();
            db.pagamentoDao().deleteAll();
            db.servicoItemDao().deleteAll();
            db.promocaoDao().deleteAll();
            db.faixaPrecoDao().deleteAll();
            db.faixaPrecoCidadeDao().deleteAll();
            db.geoLocalizacaoDao().deleteAll();
            db.solicitacaoEsperaDao().deleteAll();

            retorno.setOk(true);

            return retorno;
        }

        public static ParametrosSolicitacao decodeJson(String json) {
            // The date pattern reads timestamps with seconds but no fraction and no zone, so other
            // date formats fail to parse.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            return gson.fromJson(json, ParametrosSolicitacao.class);
        }
    }

    public static class FinalizarViagem implements Serializable {
        /**
         * These public fields mirror the objects below; `setObjSolicitacao` and `setLstDestino`
         * overwrite them.
         */
        public Long solicitacaoID;
        public Long destinoID;
        public String latitude;
        public String longitude;

        private DbSolicitacao objSolicitacao;
        private List<DbDestino> lstDestino;
        private DbPagamento objPagamento;
        private ListaGeoLocalizacao objListaGeoLocalizacao;

        public DbSolicitacao getObjSolicitacao() {
            return objSolicitacao;
        }

        public List<DbDestino> getLstDestino() {
            return lstDestino;
        }

        public void setSolicitacaoID(Long solicitacaoID) {
            this.solicitacaoID = solicitacaoID;
        }

        public void setObjSolicitacao(DbSolicitacao objSolicitacao) {
            // The id is cleared first, so passing null leaves `solicitacaoID` null instead of a
            // stale value.
            this.solicitacaoID = null;
            this.objSolicitacao = objSolicitacao;

            if (objSolicitacao != null)
                this.solicitacaoID = objSolicitacao.SolicitacaoID;
        }

        /**
         * The last destination in the list supplies the coordinates; for a list of three, the item
         * at index 2 is used. `destinoID` stays null when that destination is to be given later.
         * An empty or null list leaves the id and both coordinates null.
         */
        public void setLstDestino(List<DbDestino> lstDestino) {
            this.destinoID = null;
            this.latitude = null;
            this.longitude = null;
            this.lstDestino = lstDestino;

            if (lstDestino != null && lstDestino.size() > 0) {
                DbDestino destino = this.lstDestino.get(this.lstDestino.size() - 1);

                if (!destino.InformarDestinoDepois)
                    this.destinoID = destino.DestinoID;

                this.latitude = destino.Lat;
                this.longitude = destino.Lon;
            }
        }

        public void setObjPagamento(DbPagamento objPagamento) {
            this.objPagamento = objPagamento;
        }

        public void setObjListaGeoLocalizacao(ListaGeoLocalizacao objListaGeoLocalizacao) {
            this.objListaGeoLocalizacao = objListaGeoLocalizacao;
        }

        /**
         * Calling `setLatitude` or `setLongitude` after `setLstDestino` overrides the coordinates
         * it derived, and calling `setLstDestino` again resets them.
         */
        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * Its fields are only written through setters here, and no getters are shown.
     */
    public static class ListaGeoLocalizacao {
        private boolean SelectJobSolicitacao;
        private List<DbGeoLocalizacao> lstGeoLocalizacao;

        public void setLstGeoLocalizacao(List<DbGeoLocalizacao> lstGeoLocalizacao) {
            this.lstGeoLocalizacao = lstGeoLocalizacao;
        }

        public void setSelectJobSolicitacao(boolean selectJobSolicitacao) {
            SelectJobSolicitacao = selectJobSolicitacao;
        }
    }

    public static class RetornoBLL {
        private boolean Ok;
        private int StatusCode;
        private String Mensagem;
        private Object Objeto;

        public boolean isOk() {
            return Ok;
        }

        public int getStatusCode() {
            return StatusCode;
        }

        /**
         * Never returns null: it gives an empty string when no message was set.
         */
        public String getMensagem() {
            return ObjectUtils.defaultIfNull(Mensagem, "");
        }

        public Object getObjeto() {
            return Objeto;
        }

        public void setOk(boolean ok) {
            Ok = ok;
        }

        public void setStatusCode(int statusCode) {
            StatusCode = statusCode;
        }

        public void setMensagem(String mensagem) {
            Mensagem = mensagem;
        }

        public void setObjeto(Object objeto) {
            Objeto = objeto;
        }

        /**
         * Returns the default when `Mensagem` is null or empty, where `getMensagem` would return
         * an empty string.
         */
        public String getMessageOrDefault(String messageDefault) {
            return !TextUtils.isEmpty(Mensagem)
                    ? Mensagem
                    : messageDefault;
        }
    }

}
