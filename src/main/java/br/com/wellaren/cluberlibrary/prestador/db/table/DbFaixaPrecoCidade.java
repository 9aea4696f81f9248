package br.com.wellaren.cluberlibrary.prestador.db.table;

import androidx.room.Entity;

/**
 * Fixed price of a leg between an origin and a destination city (or region), for a weight
 * between PesoInicial and PesoFinal. Each request stores its own copy.
 */
@Entity(tableName = "FaixaPrecoCidade", primaryKeys = {"FaixaPrecoCidadeID", "SolicitacaoID"})
public class DbFaixaPrecoCidade {
    // The key is the band together with the request, so each request keeps its own copy of the
    // same band.
    public long FaixaPrecoCidadeID;
    public long SolicitacaoID;
    public long ServicoItemID;
    public long CidadeOrigemID;
    public long RegiaoOrigemID;
    public long CidadeDestinoID;
    public long RegiaoDestinoID;
    // PesoInicial and PesoFinal bound the weight this band prices.
    public double PesoInicial;
    public double PesoFinal;
    public double ValorFixo;
    public double ValorAdicional;
}
