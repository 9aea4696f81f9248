package br.com.wellaren.cluberlibrary.prestador.db.table;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A waiting period during a request. Only closed periods (Status 1) are charged, by TempoEspera
 * in minutes.
 */
@Entity(tableName = "SolicitacaoEspera")
public class DbSolicitacaoEspera {
    /**
     * With autoGenerate, an id of 0 on insert makes SQLite assign one, which the DAO achieves
     * through nullif.
     */
    @PrimaryKey(autoGenerate = true)
    public long SolicitacaoEsperaID;
    public long SolicitacaoID;
    public int Status;
    public double TempoEspera;
}
