package br.com.wellaren.cluberlibrary.prestador.generic;

import java.io.Serializable;

/**
 * An extra list entry that is not one of the list's own items (e.g. "new credit card"), told
 * apart by its id; T is the type of the list it is shown in.
 */
public class GenericObject<T> implements Serializable {

    /**
     * The id tells this entry apart from the list's own items, while descricao is what is shown
     * through toString.
     */
    private long id;
    private String descricao;

    public GenericObject(long id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public long getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    @Override
    public String toString() {
        return descricao;
    }
}
