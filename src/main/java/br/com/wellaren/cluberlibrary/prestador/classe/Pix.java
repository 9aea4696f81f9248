/*
 * A Pix charge built from server JSON by decodeJson and passed between screens as a Serializable
 * extra under EXTRA_KEY. It is read only through getters.
 */
package br.com.wellaren.cluberlibrary.prestador.classe;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Date;

/**
 * A Pix charge returned by a settlement: the copy-and-paste code, its value and expiry.
 */
public class Pix implements Serializable {

    public static final String EXTRA_KEY = Pix.class.getName();

    private String Codigo;
    private double Valor;
    private Date DataHoraExpiracao;

    public String getCodigo() {
        return Codigo;
    }

    public double getValor() {
        return Valor;
    }

    public Date getDataHoraExpiracao() {
        return DataHoraExpiracao;
    }

    /**
     * Uses the same date format as the other decoders, with no zone, read in the device time zone.
     * A date in another form makes Gson throw JsonSyntaxException.
     */
    public static Pix decodeJson(String json) {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create()
                .fromJson(json, Pix.class);
    }
}
