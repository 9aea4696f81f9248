/*
 * Declares the Room database over eleven entity tables, with DateConverter turning Date fields
 * into column values, and hands out one shared instance through getDatabase. Callers take that
 * instance, then a DAO per table from the abstract accessors. Room's builder fulfils those
 * accessors by instantiating the class named AppRoomDatabase_Impl in this package.
 */
package br.com.wellaren.cluberlibrary.prestador.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import br.com.wellaren.cluberlibrary.prestador.db.converter.DateConverter;
import br.com.wellaren.cluberlibrary.prestador.db.dao.ClienteDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.DestinoDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.FaixaPrecoCidadeDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.FaixaPrecoDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.GeoLocalizacaoDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.PagamentoDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.PromocaoDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.ServicoItemDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.SolicitacaoDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.SolicitacaoEsperaDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.TipoPagamentoDao;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbCliente;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbDestino;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbFaixaPreco;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbFaixaPrecoCidade;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbGeoLocalizacao;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbPagamento;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbPromocao;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbServicoItem;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbSolicitacao;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbSolicitacaoEspera;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbTipoPagamento;

/**
 * The app's local database: the running requests with everything needed to finish them offline,
 * and the recorded GPS points. Its queries must run off the main thread.
 */
@Database(entities = {DbSolicitacao.class, DbCliente.class, DbTipoPagamento.class, DbDestino.class, DbPagamento.class,
        DbServicoItem.class, DbPromocao.class, DbFaixaPreco.class, DbFaixaPrecoCidade.class, DbGeoLocalizacao.class,
        DbSolicitacaoEspera.class}, version = 1, exportSchema = false)
@TypeConverters({DateConverter.class})
public abstract class AppRoomDatabase extends RoomDatabase {
    // File name of the database on the device; changing it makes the app open a new, empty
    // database.
    private static final String DATABASE_NAME = "prestador_database";

    // Volatile, so a thread that skips the lock in getDatabase sees a fully built instance rather
    // than a partly initialised one.
    private static volatile AppRoomDatabase INSTANCE;

    // Each DAO accessor is implemented by the subclass Room instantiates, which keeps one DAO per
    // database object.
    public abstract SolicitacaoDao solicitacaoDao();

    public abstract ClienteDao clienteDao();

    public abstract TipoPagamentoDao tipoPagamentoDao();

    public abstract DestinoDao destinoDao();

    public abstract PagamentoDao pagamentoDao();

    public abstract ServicoItemDao servicoItemDao();

    public abstract PromocaoDao promocaoDao();

    public abstract FaixaPrecoDao faixaPrecoDao();

    public abstract FaixaPrecoCidadeDao faixaPrecoCidadeDao();

    public abstract GeoLocalizacaoDao geoLocalizacaoDao();

    public abstract SolicitacaoEsperaDao solicitacaoEsperaDao();

    /**
     * The one instance for the process, opened on the application context at first use.
     */
    public static AppRoomDatabase getDatabase(final Context context) {
        // The outer check avoids locking once the instance exists; the inner one stops two threads
        // that both saw null from building two databases.
        if (INSTANCE == null) {
            synchronized (AppRoomDatabase.class) {
                if (INSTANCE == null) {
                    // The application context keeps the singleton from holding an Activity alive,
                    // and the context passed on later calls is ignored. No migrations are added,
                    // so raising the version without one makes Room fail when it opens the file.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppRoomDatabase.class, DATABASE_NAME)
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
