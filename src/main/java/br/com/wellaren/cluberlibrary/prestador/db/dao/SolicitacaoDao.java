/*
 * Declares the storage operations for DbSolicitacao rows: insert, update, delete one or all,
 * lookup by id, listing, the getFinalizada and getFinalizadas queries, and setSolicitacaoEspera by
 * id.
 */
package br.com.wellaren.cluberlibrary.prestador.db.dao;

import br.com.wellaren.cluberlibrary.prestador.db.table.DbSolicitacao;

import java.util.List;

public interface SolicitacaoDao {
    long insert(DbSolicitacao solicitacao);

    public int update(DbSolicitacao solicitacao);

    public int deleteAll();

    public int deleteFromSolicitacao(long solicitacaoID);

    public List<DbSolicitacao> getAll();

    public DbSolicitacao get(long solicitacaoID);

    public DbSolicitacao getFinalizada();

    public List<DbSolicitacao> getFinalizadas();

    public int setSolicitacaoEspera(long solicitacaoID);
}
