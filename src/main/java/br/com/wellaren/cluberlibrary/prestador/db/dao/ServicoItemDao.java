package br.com.wellaren.cluberlibrary.prestador.db.dao;

import br.com.wellaren.cluberlibrary.prestador.db.table.DbServicoItem;

/**
 * Service item (prices and tolerances) of the stored requests. The int returns of writes are
 * counts of affected rows.
 */
public interface ServicoItemDao {
    long insert(DbServicoItem servicoItem);

    int deleteAll();

    int deleteBySolicitacaoID(long solicitacaoID);

    /**
     * Any stored copy of the service item; every request stores its own copy.
     */
    DbServicoItem get(long servicoItemID);

    /**
     * Null when the request has no stored service item; only one matching row is returned.
     */
    DbServicoItem getBySolicitacaoID(long solicitacaoID);
}
