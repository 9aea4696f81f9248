package br.com.wellaren.cluberlibrary.prestador.db.dao;

import br.com.wellaren.cluberlibrary.prestador.db.table.DbPromocao;

/**
 * Promotion of a stored request, at most one per request. The int returns of writes are counts of
 * affected rows.
 */
public interface PromocaoDao {
    long insert(DbPromocao promocao);

    int deleteAll();

    int deleteBySolicitacaoId(long solicitacaoID);

    /**
     * Null when the request has no stored promotion; only the first row is read.
     */
    DbPromocao getFromSolicitacaoId(long solicitacaoID);
}
