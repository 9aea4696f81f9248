package br.com.wellaren.cluberlibrary.prestador.db.dao;

import br.com.wellaren.cluberlibrary.prestador.db.table.DbCliente;

import java.util.List;

/**
 * DAO for the client of each stored request. The int returns are counts of affected rows.
 */
public interface ClienteDao {
    long insert(DbCliente cliente);

    int update(DbCliente cliente);

    int deleteAll();

    int deleteFromCliente(long clienteID);

    /**
     * Removes the client by the request it belongs to; deleteFromCliente removes it by the
     * client's own ID.
     */
    int deleteBySolicitacaoID(long solicitacaoID);

    List<DbCliente> getAll();

    DbCliente get(long clienteID);

    DbCliente getBySolicitacaoID(long solicitacaoID);
}
