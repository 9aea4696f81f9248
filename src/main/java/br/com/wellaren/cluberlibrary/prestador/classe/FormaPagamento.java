package br.com.wellaren.cluberlibrary.prestador.classe;

import java.io.Serializable;

/**
 * A payment method a service item accepts; field names match the server's JSON keys.
 */
public class FormaPagamento implements Serializable {

    /**
     * Key for passing this object as a Serializable intent extra.
     */
    public static final String EXTRA_KEY = "EXTRA_FORMA_PAGAMENTO";

    private long TipoPagamentoID;
    private String Descricao;
    private String Icone;

    public long getTipoPagamentoID() {
        return TipoPagamentoID;
    }

    public String getDescricao() {
        return Descricao;
    }

    public String getIcone() {
        return Icone;
    }

    @Override
    public String toString() {
        // Lists and adapters that display this object show the description, or null when it is
        // missing.
        return Descricao;
    }
}
