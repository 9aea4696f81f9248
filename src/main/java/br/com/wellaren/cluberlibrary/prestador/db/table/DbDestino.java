/*
 * Room entity for the `Destino` table, holding one stop of a request: its order, its flags, its
 * original and current coordinates, and its estimated and total distance and time. It can also be
 * decoded as a list from JSON.
 */
package br.com.wellaren.cluberlibrary.prestador.db.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Entity(tableName = "Destino")
public class DbDestino {
    @PrimaryKey
    public long DestinoID;

    public long MapsApiID;

    /**
     * Indexed because rows are looked up and deleted by request id.
     */
    @ColumnInfo(index = true)
    public long SolicitacaoID;

    public long RegiaoID;
    public long CidadeID;

    /**
     * Gives this stop's place in the request's list of destinations.
     */
    public int Sequencia;
    public boolean DestinoRetorno;
    public boolean InformarDestinoDepois;
    public boolean Chegou;
    public boolean SolicitacaoEspera;

    public Date DataHoraChegada;

    public String LatOriginal;
    public String LonOriginal;
    public String Lat;
    public String Lon;

    public double DistanciaEstimada;
    public double TempoEstimado;
    public double DistanciaTotal;
    public double TempoTotal;
    public double TempoEspera;
    public double PesoTaxado;

    public boolean Flag;

    @Ignore //para nao persistir no bd
    public String VersaoFinalizarOffLine;

    /**
     * Uses the same date pattern as `ParametrosSolicitacao.decodeJson`, so `DataHoraChegada`
     * parses the same way in both places.
     */
    public static List<DbDestino> decodeJsonList(String json){
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        return gson.fromJson(json, new TypeToken<ArrayList<DbDestino>>(){}.getType());
    }

}
