package br.com.wellaren.cluberlibrary.prestador.db.dao;

import br.com.wellaren.cluberlibrary.prestador.db.table.DbSolicitacaoEspera;

import java.util.List;

/**
 * Waiting periods of the stored requests. The int returns of writes are counts of affected rows.
 */
public interface SolicitacaoEsperaDao {
    /**
     * Returns one row id per item, in list order.
     */
    List<Long> insert(List<DbSolicitacaoEspera> solicitacaoEsperas);

    /**
     * Returns the new row id; a SolicitacaoEsperaID of 0 gets a generated one.
     */
    long insert(DbSolicitacaoEspera solicitacaoEspera);

    /**
     * Removes every waiting period of the given request and returns how many were removed, 0 when
     * it had none.
     */
    int deleteAll();

    int deleteFromSolicitacao(long solicitacaoID);

    /**
     * Only rows matching both the request and the status are returned.
     */
    List<DbSolicitacaoEspera> getBySolicitacaoID(long solicitacaoID, int status);
}
