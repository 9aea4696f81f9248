package br.com.wellaren.cluberlibrary.prestador.db.dao;

import br.com.wellaren.cluberlibrary.prestador.db.table.DbPagamento;

/**
 * Payment of the stored requests, one per request. The int returns of writes are counts of
 * affected rows.
 */
public interface PagamentoDao {
    /**
     * A payment whose PagamentoID is already stored replaces that row.
     */
    long insert(DbPagamento pagamento);

    int update(DbPagamento pagamento);

    int deleteAll();

    int deleteBySolicitacaoID(long solicitacaoID);

    /**
     * Null when the request has no payment.
     */
    DbPagamento getBySolicitacaoID(long solicitacaoID);
}
