/*
 * Holds one log entry: who it concerns (provider and client IDs), where it happened (environment,
 * table, screen, method), the old and new object text, and the error message with its stack trace.
 * Values are set only through the constructor and read through getters. Serializable lets the
 * entry travel in an Intent extra under EXTRA_KEY.
 */
package br.com.wellaren.cluberlibrary.prestador.classe;

import java.io.Serializable;

/**
 * One app log entry, handed to LogAppService in an intent and posted to LogSistema/LogApp.
 */
public class LogSistemaAPP implements Serializable {

    public static final String EXTRA_KEY = "EXTRA_LOG_SISTEMA_APP";

    /**
     * The IDs are boxed Long, so a missing one stays null rather than 0. Gson by default leaves
     * null fields out of its JSON.
     */
    private Long PrestadorID;
    private Long ClienteID;
    private String Ambiente;
    private String Tabela;
    private String Tela;
    private String Metodo;
    private String ObjetoAntigo;
    private String ObjetoNovo;
    private String MensagemErro;
    private String StackTrace;

    /**
     * Takes the values in field order with no checks; any of them may be null.
     */
    public LogSistemaAPP(Long prestadorID, Long clienteID, String ambiente, String tabela, String tela, String metodo,
                         String objetoAntigo, String objetoNovo, String mensagemErro, String stackTrace) {
        PrestadorID = prestadorID;
        ClienteID = clienteID;
        Ambiente = ambiente;
        Tabela = tabela;
        Tela = tela;
        Metodo = metodo;
        ObjetoAntigo = objetoAntigo;
        ObjetoNovo = objetoNovo;
        MensagemErro = mensagemErro;
        StackTrace = stackTrace;
    }

    public Long getPrestadorID() {
        return PrestadorID;
    }

    public Long getClienteID() {
        return ClienteID;
    }

    public String getAmbiente() {
        return Ambiente;
    }

    public String getTabela() {
        return Tabela;
    }

    public String getTela() {
        return Tela;
    }

    public String getMetodo() {
        return Metodo;
    }

    public String getObjetoAntigo() {
        return ObjetoAntigo;
    }

    public String getObjetoNovo() {
        return ObjetoNovo;
    }

    public String getMensagemErro() {
        return MensagemErro;
    }

    public String getStackTrace() {
        return StackTrace;
    }
}
