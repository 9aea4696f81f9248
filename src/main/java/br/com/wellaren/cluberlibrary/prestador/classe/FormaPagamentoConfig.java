package br.com.wellaren.cluberlibrary.prestador.classe;

import java.io.Serializable;

/**
 * A payment method setting of the provider: whether it is enabled for them and whether they may
 * disable it. Field names match the server's JSON keys.
 */
public class FormaPagamentoConfig implements Serializable {

    private long TipoPagamentoID;
    private String TipoPagamentoDesc;
    private String Icone;
    private boolean PermitePrestadorDesabilitar;
    private boolean HabilitadoPrestador;

    public long getTipoPagamentoID() {
        return TipoPagamentoID;
    }

    public String getTipoPagamentoDesc() {
        return TipoPagamentoDesc;
    }

    public String getIcone() {
        return Icone;
    }

    public boolean isPermitePrestadorDesabilitar() {
        return PermitePrestadorDesabilitar;
    }

    public boolean isHabilitadoPrestador() {
        return HabilitadoPrestador;
    }

    /**
     * Flips only this object, and flipping twice restores it. Callers check
     * isPermitePrestadorDesabilitar before turning a method off.
     */
    public void toggleHabilitadoPrestador() {
        HabilitadoPrestador = !HabilitadoPrestador;
    }
}
