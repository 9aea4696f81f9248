package br.com.wellaren.cluberlibrary.prestador.classe;

import java.io.Serializable;

/**
 * A settlement payment method offered to the provider (a payment type, or one of its cards),
 * mapped by Gson from the server's "FormaPagamento" list; field names match the JSON keys.
 */
public class FormaPagamentoAcerto extends TipoPagamentoAcerto implements Serializable {

    /**
     * The class name is used as the key, so it cannot collide with other extras.
     */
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
     * The type's description, followed by the card number when the method is a card.
     */
    public String getDescricao() {
        // A card without a number shows only the type's description.
        if (Cartao != null && Cartao.getNumeroCartao() != null) {
            // Example: description "X" with card number "1234" gives "X 1234".
            return TipoPagamentoAcertoDesc + " " + Cartao.getNumeroCartao();
        }
        return TipoPagamentoAcertoDesc;
    }
}
