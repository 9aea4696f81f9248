/*
 * Room entity for the `Cliente` table; each row points at a `Solicitacao` row and is deleted with
 * it through the cascading foreign key.
 */
package br.com.wellaren.cluberlibrary.prestador.db.table;

import static androidx.room.ForeignKey.CASCADE;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

/** @noinspection NullableProblems*/
@Entity( tableName = "Cliente"
        ,foreignKeys = {@ForeignKey(entity = DbSolicitacao.class, parentColumns = "SolicitacaoID", childColumns = "SolicitacaoID", onDelete = CASCADE)}
)
public class DbCliente {
    // The id is not generated, so it must come from the data being stored.
    @PrimaryKey
    public long ClienteID;
    public long SolicitacaoID;
    public String ClienteNome;
    public String Celular;
    public String Foto;
}
