package br.com.wellaren.cluberlibrary.prestador.classe;

import br.com.wellaren.cluberlibrary.prestador.db.table.DbSolicitacao;

import java.io.Serializable;
import java.util.Date;

/**
 * A request as the server sends it inside SolicitacaoPrestador (key "objSolicitacao"), decoded by
 * Gson; field names match the JSON keys and the columns of the local Solicitacao table.
 */
public class Solicitacao implements Serializable {

    private long SolicitacaoID;
    private long StatusSolicitacaoID;
    private long ServicoID;
    private long ServicoItemID;
    private double DistanciaEstimada;
    private double DistanciaTotal;
    private double TempoEstimado;
    private double TempoTotal;
    private long PrestadorID;
    /**
     * Dates are read with the format of the Gson that decodes the enclosing payload. In the table
     * they are INTEGER columns that allow null.
     */
    private Date DataHoraInicio;
    private Date DataHoraFim;
    private long CidadeID;
    private long RegiaoID;
    private long MapsApiID;
    private int TipoSolicitacao;
    private int TrajetoAlterado;
    private long OrigemCidadeIDOriginal;
    private boolean SolicitacaoEspera;
    private String VersaoFinalizarOffLine;
    /**
     * Coordinates are kept as text, like the TEXT columns OrigemLat and OrigemLon of the
     * Solicitacao table.
     */
    private String OrigemLat;
    private String OrigemLon;

    public Solicitacao() {
    }

    /**
     * The request as stored locally, e.g. for a trip finished offline.
     */
    public Solicitacao(DbSolicitacao solicitacao) {
        // Copies every shared field one by one. A field added to both classes must be copied here
        // as well, or it keeps its default: 0, false or null.
        SolicitacaoID = solicitacao.SolicitacaoID;
        StatusSolicitacaoID = solicitacao.StatusSolicitacaoID;
        ServicoID = solicitacao.ServicoID;
        ServicoItemID = solicitacao.ServicoItemID;
        DistanciaEstimada = solicitacao.DistanciaEstimada;
        DistanciaTotal = solicitacao.DistanciaTotal;
        TempoEstimado = solicitacao.TempoEstimado;
        TempoTotal = solicitacao.TempoTotal;
        PrestadorID = solicitacao.PrestadorID;
        DataHoraInicio = solicitacao.DataHoraInicio;
        DataHoraFim = solicitacao.DataHoraFim;
        CidadeID = solicitacao.CidadeID;
        RegiaoID = solicitacao.RegiaoID;
        MapsApiID = solicitacao.MapsApiID;
        TipoSolicitacao = solicitacao.TipoSolicitacao;
        TrajetoAlterado = solicitacao.TrajetoAlterado;
        OrigemCidadeIDOriginal = solicitacao.OrigemCidadeIDOriginal;
        SolicitacaoEspera = solicitacao.SolicitacaoEspera;
        VersaoFinalizarOffLine = solicitacao.VersaoFinalizarOffLine;
        OrigemLat = solicitacao.OrigemLat;
        OrigemLon = solicitacao.OrigemLon;
    }

    public long getSolicitacaoID() {
        return SolicitacaoID;
    }

    /**
     * Counter the server raises each time the route changes; compared with the stored one to react
     * only to newer changes.
     */
    public int getTrajetoAlterado() {
        return TrajetoAlterado;
    }

    public String getOrigemLat() {
        return OrigemLat;
    }

    public String getOrigemLon() {
        return OrigemLon;
    }
}
