package br.com.wellaren.cluberlibrary.prestador.classe;

import java.io.Serializable;

/**
 * A destination as the request history lists it (see SolicitacaoLista); field names match the
 * JSON keys.
 */
public class DestinoLista implements Serializable {

    /**
     * Only Lat and Lon have getters. The other fields are filled by decoding and nothing here
     * reads them.
     */
    private long DestinoID;
    private int Sequencia;
    private String Endereco;
    private String Lat;
    private String Lon;

    public String getLat() {
        return Lat;
    }

    public String getLon() {
        return Lon;
    }
}
