package br.com.wellaren.cluberlibrary.prestador.classe;

/**
 * A client found by phone through Cliente/PreCliente; field names match the server's JSON keys.
 */
public class Cliente {

    private long ClienteID;
    private String Nome;
    private String Celular;

    public long getClienteID() {
        return ClienteID;
    }

    /**
     * Returns the same value as getClienteID.
     */
    public long getId() {
        return ClienteID;
    }

    public String getNome() {
        return Nome;
    }

    public String getCelular() {
        return Celular;
    }

    @Override
    public String toString() {
        // Lists and adapters that display a Cliente show this name. It is null when the name is
        // missing.
        return Nome;
    }
}
