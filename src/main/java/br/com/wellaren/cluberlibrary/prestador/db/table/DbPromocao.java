package br.com.wellaren.cluberlibrary.prestador.db.table;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Promotion of a stored request, keyed by the request. TipoDesconto 1 = percentage, 2 = fixed
 * amount; PromocaoID 0 means none.
 */
@Entity(tableName = "Promocao")
public class DbPromocao {
    /**
     * The key is the request itself, so a request has at most one promotion row.
     */
    @PrimaryKey
    public long SolicitacaoID;
    public long PromocaoID;
    public long TipoDesconto;
    public double Desconto;
    public boolean IgnorarTarifaMinima;
}
