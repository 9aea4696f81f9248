/*
 * Room table row for the payment of a request. It holds the prices and factors the fare is built
 * from, together with the resulting values and balances, as flat numeric columns.
 */
package br.com.wellaren.cluberlibrary.prestador.db.table;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * Payment of a stored request: the prices and factors the fare is computed from, and the values
 * computed when the trip is finished on the device (StatusPagamentoID 5).
 */
@Entity(tableName = "Pagamento")
public class DbPagamento {
    @PrimaryKey
    public long PagamentoID;
    /**
     * This links the payment to its request. Because it is not part of the key, nothing in this
     * table limits a request to one payment.
     */
    public long SolicitacaoID;
    public long TipoPagamentoID;
    public long StatusPagamentoID;
    public long PrestadorID;
    /**
     * A Date column, unlike the numeric ones, needs a Room type converter to be stored.
     */
    public Date DataHoraPagamento;
    public boolean ValorCombinado;
    public double Valor;
    public double ValorSubtotal;
    public double PrecoBase;
    public double FatorPrecoBase;
    public double ValorBase;
    public double TarifaMinima;
    public double FatorTarifaMinima;
    public double ValorTarifaMinima;
    public double ValorTarifaMinimaDinamica;
    public boolean TarifaMinimaAplicada;
    public double PrecoDistancia;
    public double FatorPrecoDistancia;
    public double ValorDistancia;
    public double PrecoTempo;
    public double FatorPrecoTempo;
    public double ValorTempo;
    public double ValorRetiradaPassageiro;
    public double PrecoParadaAdicional;
    public double ValorParadaAdicional;
    public double ValorRetornoPrestador;
    public double ValorRetornoPagamento;
    public double TaxaPorcentagem;
    public double ValorTaxaPorcentagem;
    public double TaxaFixa;
    public double FatorTabelaDinamica;
    public double ValorDesconto;
    public double PrecoEspera;
    public double MultaEspera;
    public double FatorPrecoEspera;
    public double ValorEspera;
    public double FatorValorFixoFaixaPrecoCidade;
    public double ValorFixoFaixaPrecoCidade;
    public double FatorValorAdicionalFaixaPrecoCidade;
    public double ValorAdicionalFaixaPrecoCidade;
    public double SaldoPendente;
    public double SaldoParcial;
}
