package br.com.wellaren.cluberlibrary.prestador.db.table;

import androidx.room.Entity;

/**
 * Distance price band of a service item: a trip (or leg) between DistanciaInicial and
 * DistanciaFinal km costs Valor. Each request stores its own copy.
 */
@Entity(tableName = "FaixaPreco", primaryKeys = {"FaixaPrecoID", "SolicitacaoID"})
public class DbFaixaPreco {
    // The key is the band together with the request, so the same band is stored once for each
    // request.
    public long FaixaPrecoID;
    public long SolicitacaoID;
    public long ServicoItemID;
    public double DistanciaInicial;
    public double DistanciaFinal;
    public double Valor;
}
