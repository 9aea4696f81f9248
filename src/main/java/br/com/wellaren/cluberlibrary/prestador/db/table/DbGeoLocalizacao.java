/*
 * Room entity for the `GeoLocalizacao` table, storing one location reading with accuracy, speed,
 * time and the optional request and destination it belongs to. `create` turns an Android
 * `Location` into a new unflagged row.
 */
package br.com.wellaren.cluberlibrary.prestador.db.table;

import android.location.Location;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity( tableName = "GeoLocalizacao"
)
public class DbGeoLocalizacao {
    /**
     * With auto-generation, inserting a row whose id is 0 gets a new id assigned.
     */
    @PrimaryKey(autoGenerate = true)
    public long GeoLocalizacaoID;
    public long PrestadorID;
    public String Latitude;
    public String Longitude;
    public double Precisao;
    public double Velocidade;
    public double Tempo;
    @ColumnInfo(index = true)
    public Long SolicitacaoID;
    public Long DestinoID;
    @ColumnInfo(index = true)
    public int Index;
    public boolean Flag;

    /**
     * No-argument constructor used when an instance is built before its fields are set.
     */
    public DbGeoLocalizacao(){

    }

    public DbGeoLocalizacao(long prestadorID, String latitude, String longitude, double precisao, double velocidade, double tempo, Long solicitacaoID, Long destinoID, int index, Date dataHora){
        this.PrestadorID = prestadorID;
        this.Latitude = latitude;
        this.Longitude = longitude;
        this.Precisao = precisao;
        this.Velocidade = velocidade;
        this.Tempo = tempo;
        this.SolicitacaoID = solicitacaoID;
        this.DestinoID = destinoID;
        this.Index = index;
        // New readings always start with `Flag` false.
        this.Flag = false;
        this.DataHora = dataHora;
    }

    public Date DataHora;

    public static DbGeoLocalizacao create(Location location, long prestadorID, Long solicitacaoID, Long destinoID, int index, Date dataHora){
        // `Location.getSpeed` is in metres per second, so 10 m/s becomes 36 km/h.
        final double velocidadeKmH = (location.getSpeed() * 3.6); // km/hr

        // `getTime` gives milliseconds since the epoch and accuracy is in metres. Ids of 0 or less
        // are stored as null; both id arguments are unboxed here, so they must not be null.
        return new DbGeoLocalizacao(
                prestadorID
                ,String.valueOf(location.getLatitude())
                ,String.valueOf(location.getLongitude())
                ,location.getAccuracy()
                ,velocidadeKmH
                ,location.getTime()
                ,solicitacaoID > 0 ? solicitacaoID : null
                ,destinoID > 0 ? destinoID : null
                ,index
                ,dataHora
        );
    }
}
