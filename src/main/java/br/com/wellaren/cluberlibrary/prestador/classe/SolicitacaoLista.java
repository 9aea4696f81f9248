package br.com.wellaren.cluberlibrary.prestador.classe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A past request as the history lists it: creation time, value and the points its static map
 * shows. Decoded by Gson; field names match the JSON keys.
 */
public class SolicitacaoLista implements Serializable {

    private long SolicitacaoID;
    private Date DataHoraCriacao;
    private double Valor;
    /**
     * A payload without this key leaves it false.
     */
    private boolean ExibirValor;
    private String OrigemLat;
    private String OrigemLon;
    private List<DestinoLista> lstDestino;

    public Date getDataHoraCriacao() {
        return DataHoraCriacao;
    }

    public double getValor() {
        return Valor;
    }

    public boolean isExibirValor() {
        return ExibirValor;
    }

    public String getOrigemLat() {
        return OrigemLat;
    }

    public String getOrigemLon() {
        return OrigemLon;
    }

    /**
     * Never null: a payload without destinations gives an empty list, so the map shows the origin
     * only.
     */
    public List<DestinoLista> getLstDestino() {
        // The list is created once and kept, so every later call returns the same instance, and
        // items added to it stay.
        if (lstDestino == null)
            lstDestino = new ArrayList<>();
        return lstDestino;
    }
}
