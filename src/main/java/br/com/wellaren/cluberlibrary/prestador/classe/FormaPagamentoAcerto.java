package br.com.wellaren.cluberlibrary.prestador.classe;

import java.io.Serializable;

/**
 * A settlement payment method offered to the provider (a payment type, or one of its cards),
 * mapped by Gson from the server's "FormaPagamento" list; field names match the JSON keys.
 */
public class FormaPagamentoAcerto extends TipoPagamentoAcerto implements Serializable {

    public static final String EXTRA_KEY = FormaPagamentoAcerto.class.getName();

    private boolean Aprovado;
    private Cartao Cartao;

    public boolean isAprovado() {
        return Aprovado;
    }

    public Cartao getCartao() {
        return Cartao;
    }

    /**
     * The text shown for the method; for a card the server already names the card in it.
     */
    public String getDescricao() {
        return TipoPagamentoAcertoDesc;
    }
}
