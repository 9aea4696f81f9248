/*
 * Serializable recharge option that derives the amount to pay and a discount percentage text from
 * its credit value and discount.
 */
package br.com.wellaren.cluberlibrary.prestador.classe;

import br.com.wellaren.cluberlibrary.prestador.util.AppUtil;

import java.io.Serializable;

public class ValorRecarga implements Serializable {
    private long ValorRecargaID;
    private double ValorCredito;
    private double Desconto;
    private long TipoDesconto;
    private String Mensagem;
    private long TipoPagamentoAcertoID;

    public long getValorRecargaID() {
        return ValorRecargaID;
    }

    public double getValorCredito() {
        return ValorCredito;
    }

    public double getDesconto() {
        return Desconto;
    }

    public long getTipoDesconto() {
        return TipoDesconto;
    }

    public String getMensagem() {
        return Mensagem;
    }

    public long getTipoPagamentoAcertoID() {
        return TipoPagamentoAcertoID;
    }

    public double getValorPagar() {
        // With TipoDesconto 2 the discount is an absolute amount, otherwise a percentage of the
        // credit: credit 50 and discount 10 give 40 or 45. Results below zero are clamped to 0.
        double valor = ValorCredito - (TipoDesconto == 2 ? Desconto : (ValorCredito / 100) * Desconto);
        if (valor < 0d)
            valor = 0d;
        return valor;
    }

    public String getDescontoPorcentagemText() {
        // With TipoDesconto 1 the discount already is a percentage; otherwise it is converted, so
        // 10 on a credit of 50 gives 20.
        double porcentagem = (TipoDesconto == 1) ? Desconto : (Desconto * 100) / ValorCredito;
        return AppUtil.formatDecimal(porcentagem, 0, 2);
    }
}
