/*
 * Room table row for the payment type of a stored request.
 */
package br.com.wellaren.cluberlibrary.prestador.db.table;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Payment type of a stored request.
 */
@Entity(tableName = "TipoPagamento")
public class DbTipoPagamento {
    @PrimaryKey
    public long TipoPagamentoID;
    public long PossePagamento;
    public boolean CalcularRetorno;
    public String TipoPagamentoDesc;
    /**
     * This is outside the key, so a given type id can be stored for only one request at a time.
     */
    public long SolicitacaoID;
}
