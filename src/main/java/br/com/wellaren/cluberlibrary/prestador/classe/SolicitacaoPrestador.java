package br.com.wellaren.cluberlibrary.prestador.classe;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A request with its destinations and fare as the server sends it for the provider (or as a trip
 * finished offline rebuilds it), decoded by Gson: the wrapped request under "objSolicitacao", the
 * destinations under "lstDestino" and the fare fields with the names of the JSON keys. Travels as
 * a Serializable extra under EXTRA_KEY. The amount setters take the local tables' values, which
 * may be null; a null amount counts as 0.
 */
public class SolicitacaoPrestador implements Serializable {
    public static final String EXTRA_KEY = SolicitacaoPrestador.class.getName();

    private Solicitacao objSolicitacao;
    private List<Destino> lstDestino;
    private String ServicoNome;
    private double Valor;
    private double ValorCombinado;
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
    private double SaldoParcial;
    private String DescricaoSaldoParcial;

    public Solicitacao getObjSolicitacao() {
        return objSolicitacao;
    }

    public void setObjSolicitacao(Solicitacao objSolicitacao) {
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
        for (Destino destino : getLstDestino()) {
            if (!destino.isChegou())
                return destino.getDestinoID();
        }
        return 0L;
    }

    public double getSaldoParcial() {
        return SaldoParcial;
    }

    public void setServicoNome(String servicoNome) {
        ServicoNome = servicoNome;
    }

    public void setValor(Double valor) {
        Valor = valor != null ? valor : 0d;
    }

    public void setValorCombinado(Double valorCombinado) {
        ValorCombinado = valorCombinado != null ? valorCombinado : 0d;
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

    public void setValorRetiradaPassageiro(Double valorRetiradaPassageiro) {
        ValorRetiradaPassageiro = valorRetiradaPassageiro != null ? valorRetiradaPassageiro : 0d;
    }

    public void setValorTempo(Double valorTempo) {
        ValorTempo = valorTempo != null ? valorTempo : 0d;
    }

    public void setValorDistancia(Double valorDistancia) {
        ValorDistancia = valorDistancia != null ? valorDistancia : 0d;
    }

    public void setValorDesconto(Double valorDesconto) {
        ValorDesconto = valorDesconto != null ? valorDesconto : 0d;
    }

    public void setPrecoBase(Double precoBase) {
        PrecoBase = precoBase != null ? precoBase : 0d;
    }

    public void setFatorPrecoBase(Double fatorPrecoBase) {
        FatorPrecoBase = fatorPrecoBase != null ? fatorPrecoBase : 0d;
    }

    public void setFatorTarifaMinima(Double fatorTarifaMinima) {
        FatorTarifaMinima = fatorTarifaMinima != null ? fatorTarifaMinima : 0d;
    }

    public void setTarifaMinima(Double tarifaMinima) {
        TarifaMinima = tarifaMinima != null ? tarifaMinima : 0d;
    }

    public void setSaldoPendente(Double saldoPendente) {
        SaldoPendente = saldoPendente != null ? saldoPendente : 0d;
    }

    public void setPrecoParadaAdicional(Double precoParadaAdicional) {
        PrecoParadaAdicional = precoParadaAdicional != null ? precoParadaAdicional : 0d;
    }

    public void setValorParadaAdicional(Double valorParadaAdicional) {
        ValorParadaAdicional = valorParadaAdicional != null ? valorParadaAdicional : 0d;
    }

    public void setValorFixoFaixaPrecoCidade(Double valorFixoFaixaPrecoCidade) {
        ValorFixoFaixaPrecoCidade = valorFixoFaixaPrecoCidade != null ? valorFixoFaixaPrecoCidade : 0d;
    }

    public void setValorAdicionalFaixaPrecoCidade(Double valorAdicionalFaixaPrecoCidade) {
        ValorAdicionalFaixaPrecoCidade = valorAdicionalFaixaPrecoCidade != null ? valorAdicionalFaixaPrecoCidade : 0d;
    }

    public void setFatorTabelaDinamica(Double fatorTabelaDinamica) {
        FatorTabelaDinamica = fatorTabelaDinamica != null ? fatorTabelaDinamica : 0d;
    }

    public void setValorRetornoPrestador(Double valorRetornoPrestador) {
        ValorRetornoPrestador = valorRetornoPrestador != null ? valorRetornoPrestador : 0d;
    }

    public void setValorRetornoPagamento(Double valorRetornoPagamento) {
        ValorRetornoPagamento = valorRetornoPagamento != null ? valorRetornoPagamento : 0d;
    }

    public void setValorEspera(Double valorEspera) {
        ValorEspera = valorEspera != null ? valorEspera : 0d;
    }

    public void setTaxaFixa(Double taxaFixa) {
        TaxaFixa = taxaFixa != null ? taxaFixa : 0d;
    }

    public void setValorTaxaPorcentagem(Double valorTaxaPorcentagem) {
        ValorTaxaPorcentagem = valorTaxaPorcentagem != null ? valorTaxaPorcentagem : 0d;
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

    public void setValorTarifaMinima(Double valorTarifaMinima) {
        ValorTarifaMinima = valorTarifaMinima != null ? valorTarifaMinima : 0d;
    }

    public void setValorTarifaMinimaDinamica(Double valorTarifaMinimaDinamica) {
        ValorTarifaMinimaDinamica = valorTarifaMinimaDinamica != null ? valorTarifaMinimaDinamica : 0d;
    }

    public void setValorBase(Double valorBase) {
        ValorBase = valorBase != null ? valorBase : 0d;
    }

    public void setValorSubtotal(Double valorSubtotal) {
        ValorSubtotal = valorSubtotal != null ? valorSubtotal : 0d;
    }

    public void setTarifaMinimaAplicada(boolean tarifaMinimaAplicada) {
        TarifaMinimaAplicada = tarifaMinimaAplicada;
    }

    public void setSaldoParcial(Double saldoParcial) {
        SaldoParcial = saldoParcial != null ? saldoParcial : 0d;
    }

    public void setDescricaoSaldoParcial(String descricaoSaldoParcial) {
        DescricaoSaldoParcial = descricaoSaldoParcial;
    }

    /**
     * Dates must arrive as yyyy-MM-ddTHH:mm:ss without zone, like the other payloads.
     */
    public static SolicitacaoPrestador decodeJson(String json) {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create()
                .fromJson(json, SolicitacaoPrestador.class);
    }
}
