package br.com.wellaren.cluberlibrary.prestador.db.table;

import androidx.room.Entity;

/**
 * Prices and tolerances of the service item of a stored request (each request stores its own
 * copy). Distances in km unless named in metres, times in minutes, tolerances in percent.
 */
@Entity(tableName = "ServicoItem", primaryKeys = {"ServicoItemID", "SolicitacaoID"})
public class DbServicoItem {
    // The key is the item together with the request, so each request keeps its own copy of the
    // item's prices and tolerances.
    public long ServicoItemID;
    public long SolicitacaoID;
    public String ServicoNome;
    public boolean ExibeEndereco;
    public boolean PrecoPreCalculado;
    public boolean FaixaPrecoSegmento;
    public boolean RecalcularValorMenor;
    public double ToleranciaDistancia;
    public double ToleranciaTempo;
    /** Metres; 0 = no limit. */
    public double DistanciaFinalizarSolicitacao;
    public double PrecoParadaAdicional;
    public double ToleranciaEspera;
    public double PrecoEspera;
    public double MultaEspera;
    public boolean CobrarRetiradaPassageiro;
    public boolean RecalcularRetiradaPassageiro;
    public double DistanciaRetiradaPassageiro;
    public double ValorKmRetiradaPassageiro;
    public double PrecoKMRetornoPagamento;
    public double ValorFixoRetornoPagamento;
    public boolean CobrarRetornoPrestador;
    public double PorcentagemRetornoPrestador;
    public double DistanciaRetornoPrestador;
}
