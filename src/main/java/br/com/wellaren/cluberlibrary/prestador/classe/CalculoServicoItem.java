package br.com.wellaren.cluberlibrary.prestador.classe;

import java.io.Serializable;

/**
 * The value ServicoItem/CalcularValoresPrestador calculated for a service item; field names match
 * the server's JSON keys.
 */
public class CalculoServicoItem implements Serializable {

    /**
     * Key for passing this object as a Serializable intent extra.
     */
    public static final String EXTRA_KEY = "EXTRA_CALCULO_SERVICO_ITEM";

    /**
     * The capitalized names are the JSON keys. A field that no longer matches its key stays at 0.
     */
    private long ServicoItemID;
    private double Distancia;
    private double Tempo;
    private double ValorBase;
    private double ValorKm;
    private double ValorMinuto;
    private double ValorMinimo;
    private double FatorTabelaDinamica;
    private double ValorTotal;

    public long getServicoItemID() {
        return ServicoItemID;
    }

    public double getDistancia() {
        return Distancia;
    }

    public double getTempo() {
        return Tempo;
    }

    public double getValorBase() {
        return ValorBase;
    }

    public double getValorKm() {
        return ValorKm;
    }

    public double getValorMinuto() {
        return ValorMinuto;
    }

    public double getValorMinimo() {
        return ValorMinimo;
    }

    /**
     * The dynamic-fare factor; a missing (0) factor counts as 1, no dynamic fare.
     */
    public double getFatorTabelaDinamicaAux() {
        // Example: a factor of 0 becomes 1, so multiplying by it leaves a value unchanged. A
        // factor of 1.5 stays 1.5.
        return FatorTabelaDinamica == 0 ? 1 : FatorTabelaDinamica;
    }

    public double getValorTotal() {
        return ValorTotal;
    }
}
