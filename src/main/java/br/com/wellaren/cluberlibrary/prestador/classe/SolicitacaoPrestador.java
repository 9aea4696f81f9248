/*
 * Carries one request, its ordered destinations and its fare breakdown between screens. It is
 * built either by decodeJson from a server payload or by local code through the setters. Gson
 * matches the capitalised fields to payload keys by exact name, so renaming a field stops that
 * value from decoding. Reads go through getObjSolicitacao, getLstDestino, getNextDestinoID and
 * getSaldoParcial; the remaining fare fields have only setters and travel with the object when it
 * is serialized.
 */
package br.com.wellaren.cluberlibrary.prestador.classe;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A request with its destinations and fare as the server sends it for the provider (or as a trip
 * finished offline rebuilds it), decoded by Gson: the wrapped request under "objSolicitacao", the
 * destinations under "lstDestino" and the fare fields with the names of the JSON keys. Travels as
 * a Serializable extra under EXTRA_KEY.
 */
public class SolicitacaoPrestador implements Serializable {
    /**
     * The fully qualified class name, which differs from keys other classes build the same way
     * from their own names.
     */
    public static final String EXTRA_KEY = SolicitacaoPrestador.class.getName();

    /**
     * Null until Gson finds the objSolicitacao key or setObjSolicitacao runs.
     */
    private Solicitacao objSolicitacao;
    /**
     * May stay null after decoding; read it through getLstDestino, which replaces null with an
     * empty list.
     */
    private List<Destino> lstDestino;
    /**
     * The fare fields from here on are filled by Gson from keys of the same name or by the setters
     * below; the values are kept exactly as received, with no recalculation in this class.
     */
    private String ServicoNome;
    private double Valor;
    private boolean ValorCombinado;
    private long TipoPagamentoID;
    private String TipoPagamentoDesc;
    private long PossePagamento;
    private boolean CalcularRetorno;
    private double ValorRetiradaPassageiro;
    private double ValorTempo;
    private double ValorDistancia;
    private double ValorDesconto;
    private double PrecoBase;
    private double FatorPrecoBase;
    private double FatorTarifaMinima;
    private double TarifaMinima;
    private double SaldoPendente;
    private double PrecoParadaAdicional;
    private double ValorParadaAdicional;
    private double ValorFixoFaixaPrecoCidade;
    private double ValorAdicionalFaixaPrecoCidade;
    private double FatorTabelaDinamica;
    private double ValorRetornoPrestador;
    private double ValorRetornoPagamento;
    private double ValorEspera;
    private double TaxaFixa;
    private double ValorTaxaPorcentagem;
    private boolean ExibeEndereco;
    private String ClienteNome;
    private String ClienteCelular;
    private String ClienteFoto;
    private double ValorTarifaMinima;
    private double ValorTarifaMinimaDinamica;
    private double ValorBase;
    private double ValorSubtotal;
    private boolean TarifaMinimaAplicada;
    /**
     * The only fare value with a getter here.
     */
    private double SaldoParcial;
    private String DescricaoSaldoParcial;

    public Solicitacao getObjSolicitacao() {
        return objSolicitacao;
    }

    public void setObjSolicitacao(Solicitacao objSolicitacao) {
        // Replaces the wrapped request; the destinations are left as they are.
        this.objSolicitacao = objSolicitacao;
    }

    /**
     * Never null: a payload without destinations gives an empty list.
     */
    public List<Destino> getLstDestino() {
        if (lstDestino == null)
            lstDestino = new ArrayList<>();
        return lstDestino;
    }

    /**
     * The destination the provider heads for now: the first one, in list order, not yet reached.
     * 0 when every destination was reached or there is none.
     */
    public long getNextDestinoID() {
        // Goes through getLstDestino, so a null list counts as empty. E.g. destinations with
        // Chegou true, false, false give the ID of the second one.
        for (Destino destino : getLstDestino()) {
            if (!destino.isChegou())
                return destino.getDestinoID();
        }
        return 0L;
    }

    public double getSaldoParcial() {
        return SaldoParcial;
    }

    /**
     * The setters from here on store the value as given, with no range or consistency checks. They
     * are how a request rebuilt locally gets its service name and fare breakdown.
     */
    public void setServicoNome(String servicoNome) {
        ServicoNome = servicoNome;
    }

    public void setValor(double valor) {
        Valor = valor;
    }

    public void setValorCombinado(boolean valorCombinado) {
        ValorCombinado = valorCombinado;
    }

    public void setTipoPagamentoID(long tipoPagamentoID) {
        TipoPagamentoID = tipoPagamentoID;
    }

    public void setTipoPagamentoDesc(String tipoPagamentoDesc) {
        TipoPagamentoDesc = tipoPagamentoDesc;
    }

    public void setPossePagamento(long possePagamento) {
        PossePagamento = possePagamento;
    }

    public void setCalcularRetorno(boolean calcularRetorno) {
        CalcularRetorno = calcularRetorno;
    }

    public void setValorRetiradaPassageiro(double valorRetiradaPassageiro) {
        ValorRetiradaPassageiro = valorRetiradaPassageiro;
    }

    public void setValorTempo(double valorTempo) {
        ValorTempo = valorTempo;
    }

    public void setValorDistancia(double valorDistancia) {
        ValorDistancia = valorDistancia;
    }

    public void setValorDesconto(double valorDesconto) {
        ValorDesconto = valorDesconto;
    }

    public void setPrecoBase(double precoBase) {
        PrecoBase = precoBase;
    }

    public void setFatorPrecoBase(double fatorPrecoBase) {
        FatorPrecoBase = fatorPrecoBase;
    }

    public void setFatorTarifaMinima(double fatorTarifaMinima) {
        FatorTarifaMinima = fatorTarifaMinima;
    }

    public void setTarifaMinima(double tarifaMinima) {
        TarifaMinima = tarifaMinima;
    }

    public void setSaldoPendente(double saldoPendente) {
        SaldoPendente = saldoPendente;
    }

    public void setPrecoParadaAdicional(double precoParadaAdicional) {
        PrecoParadaAdicional = precoParadaAdicional;
    }

    public void setValorParadaAdicional(double valorParadaAdicional) {
        ValorParadaAdicional = valorParadaAdicional;
    }

    public void setValorFixoFaixaPrecoCidade(double valorFixoFaixaPrecoCidade) {
        ValorFixoFaixaPrecoCidade = valorFixoFaixaPrecoCidade;
    }

    public void setValorAdicionalFaixaPrecoCidade(double valorAdicionalFaixaPrecoCidade) {
        ValorAdicionalFaixaPrecoCidade = valorAdicionalFaixaPrecoCidade;
    }

    public void setFatorTabelaDinamica(double fatorTabelaDinamica) {
        FatorTabelaDinamica = fatorTabelaDinamica;
    }

    public void setValorRetornoPrestador(double valorRetornoPrestador) {
        ValorRetornoPrestador = valorRetornoPrestador;
    }

    public void setValorRetornoPagamento(double valorRetornoPagamento) {
        ValorRetornoPagamento = valorRetornoPagamento;
    }

    public void setValorEspera(double valorEspera) {
        ValorEspera = valorEspera;
    }

    public void setTaxaFixa(double taxaFixa) {
        TaxaFixa = taxaFixa;
    }

    public void setValorTaxaPorcentagem(double valorTaxaPorcentagem) {
        ValorTaxaPorcentagem = valorTaxaPorcentagem;
    }

    public void setExibeEndereco(boolean exibeEndereco) {
        ExibeEndereco = exibeEndereco;
    }

    public void setClienteNome(String clienteNome) {
        ClienteNome = clienteNome;
    }

    public void setClienteCelular(String clienteCelular) {
        ClienteCelular = clienteCelular;
    }

    public void setClienteFoto(String clienteFoto) {
        ClienteFoto = clienteFoto;
    }

    public void setValorTarifaMinima(double valorTarifaMinima) {
        ValorTarifaMinima = valorTarifaMinima;
    }

    public void setValorTarifaMinimaDinamica(double valorTarifaMinimaDinamica) {
        ValorTarifaMinimaDinamica = valorTarifaMinimaDinamica;
    }

    public void setValorBase(double valorBase) {
        ValorBase = valorBase;
    }

    public void setValorSubtotal(double valorSubtotal) {
        ValorSubtotal = valorSubtotal;
    }

    public void setTarifaMinimaAplicada(boolean tarifaMinimaAplicada) {
        TarifaMinimaAplicada = tarifaMinimaAplicada;
    }

    /**
     * Read back by getSaldoParcial; DescricaoSaldoParcial is set separately and has no getter
     * here.
     */
    public void setSaldoParcial(double saldoParcial) {
        SaldoParcial = saldoParcial;
    }

    public void setDescricaoSaldoParcial(String descricaoSaldoParcial) {
        DescricaoSaldoParcial = descricaoSaldoParcial;
    }

    /**
     * Dates must arrive as yyyy-MM-ddTHH:mm:ss without zone, like the other payloads.
     */
    public static SolicitacaoPrestador decodeJson(String json) {
        // Builds a fresh Gson on each call with that date pattern; since the pattern has no zone,
        // dates are read in the device's default time zone. Malformed JSON makes Gson throw, and
        // null input gives null.
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create()
                .fromJson(json, SolicitacaoPrestador.class);
    }
}
