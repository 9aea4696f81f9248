package br.com.wellaren.cluberlibrary.prestador.db.table;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * A request (trip) kept on the device while it runs, so it can be finished offline.
 * StatusSolicitacaoID 3 = running, 4 = finished on the device and waiting to be synchronised.
 */
@Entity(tableName = "Solicitacao")
public class DbSolicitacao {
    /**
     * Not generated: the request's own id must be set before the row is stored.
     */
    @PrimaryKey
    public long SolicitacaoID;
    /**
     * Only the values 3 and 4 are described for this status, as running and waiting to be
     * synchronised.
     */
    public long StatusSolicitacaoID;
    public long ServicoID;
    public long ServicoItemID;
    /** Kilometres. */
    public double DistanciaEstimada;
    public double DistanciaTotal;
    /** Minutes. */
    public double TempoEstimado;
    public double TempoTotal;
    public long PrestadorID;
    public Date DataHoraInicio;
    public Date DataHoraFim;
    public long CidadeID;
    public long RegiaoID;
    public long MapsApiID;
    public int TipoSolicitacao;
    /** Above 0 when the route was changed during the trip. */
    public int TrajetoAlterado;
    public long OrigemCidadeIDOriginal;
    public boolean SolicitacaoEspera;
    public String VersaoFinalizarOffLine;
    public String OrigemLat;
    public String OrigemLon;
    public String GPSImpreciso;
    public String LatPrestadorAceitou;
    public String LonPrestadorAceitou;
}
