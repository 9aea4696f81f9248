/*
 * Holds the provider's financial summary, built from server JSON by decodeJson. It is read only
 * through getters and can travel between screens as a Serializable extra under EXTRA_KEY.
 */
package br.com.wellaren.cluberlibrary.prestador.classe;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The provider's financial dashboard: balance, post-paid amount due and the prepaid periods on
 * offer. Field names match the server's JSON keys.
 */
public class Dashboard implements Serializable {

    /**
     * The fully qualified class name, so this key differs from the keys of extras based on other
     * class names.
     */
    public static final String EXTRA_KEY = Dashboard.class.getName();

    private double Saldo;
    private double PosPago_Valor;
    private Date PosPago_DataVencimento;
    private long PrePagoPeriodo_PeriodicidadePrePagoID;
    private Date PrePagoPeriodo_DataHoraExpiracaoPeriodicidade;
    private List<DashboardPeriodicidadePrePago> LstDashboardPeriodicidadePrePago;

    public double getSaldo() {
        return Saldo;
    }

    public double getPosPago_Valor() {
        return PosPago_Valor;
    }

    public Date getPosPago_DataVencimento() {
        return PosPago_DataVencimento;
    }

    public long getPrePagoPeriodo_PeriodicidadePrePagoID() {
        return PrePagoPeriodo_PeriodicidadePrePagoID;
    }

    public Date getPrePagoPeriodo_DataHoraExpiracaoPeriodicidade() {
        return PrePagoPeriodo_DataHoraExpiracaoPeriodicidade;
    }

    public List<DashboardPeriodicidadePrePago> getLstDashboardPeriodicidadePrePago() {
        return LstDashboardPeriodicidadePrePago;
    }

    /**
     * Dates must look like yyyy-MM-dd'T'HH:mm:ss, with no zone or fraction, and are read in the
     * device's default time zone. Another format makes Gson throw JsonSyntaxException. Missing
     * fields keep their defaults: 0 for numbers, null for the dates and the list.
     */
    public static Dashboard decodeJson(String json) {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create()
                .fromJson(json, Dashboard.class);
    }
}
