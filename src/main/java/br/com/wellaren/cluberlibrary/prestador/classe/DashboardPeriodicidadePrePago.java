package br.com.wellaren.cluberlibrary.prestador.classe;

import java.io.Serializable;
import java.util.Date;

/**
 * A prepaid period offered on the dashboard: the period, the total to pay (period plus a negative
 * balance) and the expiry it would give. The "no period" choice has NenhumPeriodo set.
 */
public class DashboardPeriodicidadePrePago implements Serializable {

    /**
     * The class name is used as the key, so it cannot collide with other extras.
     */
    public static final String EXTRA_KEY = DashboardPeriodicidadePrePago.class.getName();

    private PeriodicidadePrePago ObjPeriodicidadePrePago;
    private double ValorTotal;
    private Date DataHoraExpiracaoPeriodicidadeFinal;
    private boolean NenhumPeriodo;

    /**
     * Every other field keeps its default: a null object, a total of 0 and a null date. Check
     * isNenhumPeriodo before reading them.
     */
    public static DashboardPeriodicidadePrePago nenhumPeriodo() {
        DashboardPeriodicidadePrePago nenhum = new DashboardPeriodicidadePrePago();
        nenhum.NenhumPeriodo = true;
        return nenhum;
    }

    public PeriodicidadePrePago getObjPeriodicidadePrePago() {
        return ObjPeriodicidadePrePago;
    }

    public double getValorTotal() {
        return ValorTotal;
    }

    public Date getDataHoraExpiracaoPeriodicidadeFinal() {
        return DataHoraExpiracaoPeriodicidadeFinal;
    }

    public boolean isNenhumPeriodo() {
        return NenhumPeriodo;
    }
}
