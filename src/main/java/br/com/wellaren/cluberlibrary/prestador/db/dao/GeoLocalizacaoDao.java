package br.com.wellaren.cluberlibrary.prestador.db.dao;

import br.com.wellaren.cluberlibrary.prestador.db.table.DbGeoLocalizacao;

import java.util.Date;
import java.util.List;

/**
 * DAO for the GPS points the device records. Flag 1 marks a point the server already has. The
 * int returns are counts of affected rows.
 */
public interface GeoLocalizacaoDao {
    long insert(DbGeoLocalizacao geoLocalizacao);

    List<Long> insert(List<DbGeoLocalizacao> geoLocalizacoes);

    int update(DbGeoLocalizacao geoLocalizacao);

    int deleteAll();

    int deleteBySolicitacaoID(long solicitacaoId);

    /**
     * Unlike deleteBySolicitacaoID, this keeps the request's points that are not yet flagged 1.
     */
    int deleteSincronizadasBySolicitacaoID(long solicitacaoId);

    int deleteSincronizadasOrfao();

    int updateFlag(long id);

    int updateFlag(List<Long> ids);

    List<DbGeoLocalizacao> getAll();

    /**
     * Points not yet flagged 1, still to be sent to the server.
     */
    List<DbGeoLocalizacao> getAllFalse();

    /**
     * Same as getAllFalse, limited to one request.
     */
    List<DbGeoLocalizacao> getAllFalseBySolicitacaoID(long solicitacaoId);

    /**
     * The request's points since its start, by time; with DistanciaSemFiltro false only those
     * recorded above 10 km/h.
     */
    List<DbGeoLocalizacao> getAllCalcularDistanciaPercorridaProcedure(long solicitacaoID, boolean DistanciaSemFiltro);

    /**
     * The request's latest point, or null.
     */
    DbGeoLocalizacao getCalcularDistanciaPercorridaGHProcedure(long solicitacaoID);

    List<DbGeoLocalizacao> getCalcularDistanciaPercorridaSegmentoProcedure(long solicitacaoID, long destinoID, boolean DistanciaSemFiltro);

    DbGeoLocalizacao getCalcularDistanciaPercorridaSegmentoGHProcedure(long solicitacaoID, long destinoID);

    /**
     * Points of the request tied to no stored destination of it.
     */
    List<DbGeoLocalizacao> getListaGeoInconsistente(long solicitacaoID, Date dataHoraInicio);
}
