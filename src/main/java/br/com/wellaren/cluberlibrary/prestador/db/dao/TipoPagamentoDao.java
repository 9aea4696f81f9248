/*
 * Declares storage operations for DbTipoPagamento rows: bulk insert returning one row id per item,
 * listing, lookup by id or request id, and deletion of all rows or by request.
 */
package br.com.wellaren.cluberlibrary.prestador.db.dao;

import br.com.wellaren.cluberlibrary.prestador.db.table.DbTipoPagamento;

import java.util.List;

public interface TipoPagamentoDao {
    List<Long> insert(List<DbTipoPagamento> tipoPagamentos);

    public List<DbTipoPagamento> getAll();

    public DbTipoPagamento get(long TipoPagamentoID);

    public DbTipoPagamento getBySolicitacaoID(long solicitacaoID);

    public int deleteAll();

    public int deleteBySolicitacaoID(long solicitacaoID);
}
