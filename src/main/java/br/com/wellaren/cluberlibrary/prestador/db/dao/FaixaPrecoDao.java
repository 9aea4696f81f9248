package br.com.wellaren.cluberlibrary.prestador.db.dao;

import br.com.wellaren.cluberlibrary.prestador.db.table.DbFaixaPreco;

import java.util.List;

/**
 * Distance price bands of the stored requests. The int returns of writes are counts of affected
 * rows.
 */
public interface FaixaPrecoDao {
    /**
     * Returns one row id per item, in list order.
     */
    List<Long> insert(List<DbFaixaPreco> faixaPrecos);

    /**
     * Removes the distance bands of every stored request.
     */
    int deleteAll();

    /**
     * Removes only one request's bands. An unknown id returns 0.
     */
    int deleteBySolicitacaoID(long solicitacaoID);

    /**
     * The distance band (km, both ends included) of the service item that holds the distance, or
     * null. Where two bands share an end, the lower band wins.
     */
    DbFaixaPreco FindByFaixa(long servicoItemID, double distancia, long solicitacaoID);
}
