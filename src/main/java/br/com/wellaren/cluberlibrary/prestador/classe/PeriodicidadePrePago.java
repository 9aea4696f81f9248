package br.com.wellaren.cluberlibrary.prestador.classe;

import java.io.Serializable;

/**
 * A prepaid period that can be bought: its length in days and its price.
 */
public class PeriodicidadePrePago implements Serializable {

    /**
     * Serializable because it travels inside DashboardPeriodicidadePrePago extras. A
     * non-serializable field would make that fail.
     */
    private long PeriodicidadePrePagoID;
    private String PeriodicidadePrePagoDesc;
    private int QtdeDias;
    private double Valor;

    public long getPeriodicidadePrePagoID() {
        return PeriodicidadePrePagoID;
    }

    public String getPeriodicidadePrePagoDesc() {
        return PeriodicidadePrePagoDesc;
    }

    public int getQtdeDias() {
        return QtdeDias;
    }

    public double getValor() {
        return Valor;
    }
}
