package br.com.wellaren.cluberlibrary.prestador.classe;

import java.util.List;

/**
 * A service the provider offers, as ServicoItem/ListaServicoItemPrestador lists it; field names
 * match the server's JSON keys.
 */
public class ServicoItem {

    private long ServicoItemID;
    private String ServicoNome;
    private String Icone;
    private boolean ValorCombinado;
    /**
     * Gson leaves this null when the key is missing; nothing here replaces it with an empty list,
     * so callers must check for null.
     */
    private List<FormaPagamento> lstFormaPagamento;

    public long getServicoItemID() {
        return ServicoItemID;
    }

    public String getServicoNome() {
        return ServicoNome;
    }

    public String getIcone() {
        return Icone;
    }

    /**
     * True when the fare is agreed with the client instead of calculated automatically.
     */
    public boolean isValorCombinado() {
        return ValorCombinado;
    }

    public List<FormaPagamento> getLstFormaPagamento() {
        return lstFormaPagamento;
    }
}
