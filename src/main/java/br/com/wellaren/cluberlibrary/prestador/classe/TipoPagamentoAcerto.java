/*
 * Serializable holder for one payment type, with a numeric id, description, active flag and icon
 * string behind read-only getters; the fields are protected, so subclasses can set them.
 */
package br.com.wellaren.cluberlibrary.prestador.classe;

import java.io.Serializable;

public class TipoPagamentoAcerto implements Serializable {

    protected long TipoPagamentoAcertoID;
    protected String TipoPagamentoAcertoDesc;
    protected boolean Ativo;
    protected String Icone;

    public long getTipoPagamentoAcertoID() {
        return TipoPagamentoAcertoID;
    }

    public String getTipoPagamentoAcertoDesc() {
        return TipoPagamentoAcertoDesc;
    }

    public boolean isAtivo() {
        return Ativo;
    }

    public String getIcone() {
        return Icone;
    }
}
