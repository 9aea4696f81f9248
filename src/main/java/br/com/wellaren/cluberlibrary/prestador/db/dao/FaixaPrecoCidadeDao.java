package br.com.wellaren.cluberlibrary.prestador.db.dao;

import br.com.wellaren.cluberlibrary.prestador.db.table.DbFaixaPrecoCidade;

import java.util.List;

/**
 * Fixed prices between cities or regions of the stored requests. The int returns of writes are
 * counts of affected rows.
 */
public interface FaixaPrecoCidadeDao {
    /**
     * Returns one row id per item, in list order.
     */
    List<Long> insert(List<DbFaixaPrecoCidade> faixaPrecoCidades);

    /**
     * Removes the city bands of every stored request and returns how many.
     */
    int deleteAll();

    /**
     * Removes only the bands of one request. An id with no rows returns 0.
     */
    int deleteBySolicitacaoID(long solicitacaoID);

    /**
     * The city band for a leg: origin and destination each match by city or by region (an id of 0
     * never matches), and the weight lies in the band (both ends included); null when none.
     */
    DbFaixaPrecoCidade FindFaixaPrecoCidade(long servicoItemID, long cidadeOrigemID, long cidadeDestinoID, long regiaoOrigemID, long regiaoDestinoID, double peso, long solicitacaoID);
}
