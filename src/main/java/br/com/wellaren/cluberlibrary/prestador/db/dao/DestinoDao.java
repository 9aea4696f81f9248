package br.com.wellaren.cluberlibrary.prestador.db.dao;

import br.com.wellaren.cluberlibrary.prestador.db.table.DbDestino;

import java.util.Date;
import java.util.List;

/**
 * Destinations of the stored requests. The int returns of writes are counts of affected rows.
 */
public interface DestinoDao {
    /**
     * Writes the destinations of a request; an existing DestinoID is overwritten. Returns one row
     * id per item, in list order.
     */
    List<Long> insert(List<DbDestino> destinos);

    /**
     * Returns the row id, which is the DestinoID (0 for a destination created on the device).
     */
    long insert(DbDestino destino);

    /**
     * Returns 1 when the DestinoID exists, else 0.
     */
    int update(DbDestino destino);

    /**
     * Clears the destinations of every request, not just one.
     */
    int deleteAll();

    /**
     * Returns the number of rows removed; 0 when the request has none.
     */
    int deleteBySolicitacaoID(long solicitacaoID);

    /**
     * Null when no row has this DestinoID.
     */
    DbDestino get(long destinoID);

    /**
     * Null when the DestinoID is not stored or belongs to another request.
     */
    DbDestino getBySolicitacaoIDAndDestinoID(long solicitacaoID, long destinoID);

    /**
     * The destinations of a request in visiting order (Sequencia).
     */
    List<DbDestino> getBySolicitacaoID(long solicitacaoID);

    /**
     * Like getBySolicitacaoID, without the return-to-origin destination.
     */
    List<DbDestino> getBySolicitacaoIDSemDestinoRetorno(long solicitacaoID);

    /**
     * Arrivals recorded on the device that the server has not confirmed yet (Flag 0).
     */
    List<DbDestino> getChegouNaoSincronizados(long solicitacaoID);

    /**
     * The destination with the highest DestinoID of a request, or null.
     */
    DbDestino getMaxBySolicitacaoID(long solicitacaoID);

    /**
     * The first destination reached at or after the given time, that is the one whose leg contains
     * that time; null when none was reached after it.
     */
    DbDestino getByDataHoraChegada(long solicitacaoID, Date dataHora);

    /**
     * Counts every destination of the request, the return-to-origin one included; 0 when there are
     * none.
     */
    int getQtdDestinosBySolicitacaoID(long solicitacaoID);

    /**
     * Marks the given destinations of a request as synced.
     */
    int updateFlag(long solicitacaoID, List<Long> destinoIDs);

    /**
     * Records the app version that kept an unsent arrival. Destino keeps VersaoFinalizarOffLine
     * only in memory (no column), so the version goes on the request the destination belongs to; 0
     * when that destination is not stored.
     */
    int updateVersao(long solicitacaoID, long destinoID, String versao);
}
