/*
 * Supplies the concrete database for AppRoomDatabase. Its open helper callback creates the tables
 * from CREATE_STATEMENTS, stamps the identity hash in room_master_table, turns foreign keys on at
 * each open, and checks the stored schema against the create statements. TABLES is shared by
 * dropAllTables, clearAllTables and the invalidation tracker, so a new table must be listed there
 * as well as in CREATE_STATEMENTS. Each DAO is built on first request and reused for the life of
 * the database object.
 */
package br.com.wellaren.cluberlibrary.prestador.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import br.com.wellaren.cluberlibrary.prestador.db.dao.ClienteDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.ClienteDao_Impl;
import br.com.wellaren.cluberlibrary.prestador.db.dao.DestinoDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.DestinoDao_Impl;
import br.com.wellaren.cluberlibrary.prestador.db.dao.FaixaPrecoCidadeDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.FaixaPrecoCidadeDao_Impl;
import br.com.wellaren.cluberlibrary.prestador.db.dao.FaixaPrecoDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.FaixaPrecoDao_Impl;
import br.com.wellaren.cluberlibrary.prestador.db.dao.GeoLocalizacaoDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.GeoLocalizacaoDao_Impl;
import br.com.wellaren.cluberlibrary.prestador.db.dao.PagamentoDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.PagamentoDao_Impl;
import br.com.wellaren.cluberlibrary.prestador.db.dao.PromocaoDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.PromocaoDao_Impl;
import br.com.wellaren.cluberlibrary.prestador.db.dao.ServicoItemDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.ServicoItemDao_Impl;
import br.com.wellaren.cluberlibrary.prestador.db.dao.SolicitacaoDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.SolicitacaoDao_Impl;
import br.com.wellaren.cluberlibrary.prestador.db.dao.SolicitacaoEsperaDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.SolicitacaoEsperaDao_Impl;
import br.com.wellaren.cluberlibrary.prestador.db.dao.TipoPagamentoDao;
import br.com.wellaren.cluberlibrary.prestador.db.dao.TipoPagamentoDao_Impl;

import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Written by hand in the form Room 2.2.5's compiler generates for {@link AppRoomDatabase} (the
 * compiler is not available to this build). The schema is the one the entities in db/table and
 * the committed DAO implementations imply: any change to an entity must be made in the create
 * statements below, with a new version and identity hash.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  // The tracker uses these names to tell observers which tables changed; dropAllTables and
  // clearAllTables walk them in this order.
  private static final String[] TABLES = {"Solicitacao", "Cliente", "TipoPagamento", "Destino", "Pagamento", "ServicoItem", "Promocao", "FaixaPreco", "FaixaPrecoCidade", "GeoLocalizacao", "SolicitacaoEspera"};

  // Run in order by createAllTables, and each CREATE INDEX follows its table because SQLite cannot
  // index a table that does not exist yet. onValidateSchema checks only the CREATE TABLE entries,
  // and only their columns.
  private static final String[] CREATE_STATEMENTS = {
      "CREATE TABLE IF NOT EXISTS `Solicitacao` (`SolicitacaoID` INTEGER NOT NULL, `StatusSolicitacaoID` INTEGER NOT NULL, `ServicoID` INTEGER NOT NULL, `ServicoItemID` INTEGER NOT NULL, `DistanciaEstimada` REAL NOT NULL, `DistanciaTotal` REAL NOT NULL, `TempoEstimado` REAL NOT NULL, `TempoTotal` REAL NOT NULL, `PrestadorID` INTEGER NOT NULL, `DataHoraInicio` INTEGER, `DataHoraFim` INTEGER, `CidadeID` INTEGER NOT NULL, `RegiaoID` INTEGER NOT NULL, `MapsApiID` INTEGER NOT NULL, `TipoSolicitacao` INTEGER NOT NULL, `TrajetoAlterado` INTEGER NOT NULL, `OrigemCidadeIDOriginal` INTEGER NOT NULL, `SolicitacaoEspera` INTEGER NOT NULL, `VersaoFinalizarOffLine` TEXT, `OrigemLat` TEXT, `OrigemLon` TEXT, `GPSImpreciso` TEXT, `LatPrestadorAceitou` TEXT, `LonPrestadorAceitou` TEXT, PRIMARY KEY(`SolicitacaoID`))",
      "CREATE TABLE IF NOT EXISTS `Cliente` (`ClienteID` INTEGER NOT NULL, `SolicitacaoID` INTEGER NOT NULL, `ClienteNome` TEXT, `Celular` TEXT, `Foto` TEXT, PRIMARY KEY(`ClienteID`), FOREIGN KEY(`SolicitacaoID`) REFERENCES `Solicitacao`(`SolicitacaoID`) ON UPDATE NO ACTION ON DELETE CASCADE )",
      "CREATE TABLE IF NOT EXISTS `TipoPagamento` (`TipoPagamentoID` INTEGER NOT NULL, `PossePagamento` INTEGER NOT NULL, `CalcularRetorno` INTEGER NOT NULL, `TipoPagamentoDesc` TEXT, `SolicitacaoID` INTEGER NOT NULL, PRIMARY KEY(`TipoPagamentoID`))",
      "CREATE TABLE IF NOT EXISTS `Destino` (`DestinoID` INTEGER NOT NULL, `MapsApiID` INTEGER NOT NULL, `SolicitacaoID` INTEGER NOT NULL, `RegiaoID` INTEGER NOT NULL, `CidadeID` INTEGER NOT NULL, `Sequencia` INTEGER NOT NULL, `DestinoRetorno` INTEGER NOT NULL, `InformarDestinoDepois` INTEGER NOT NULL, `Chegou` INTEGER NOT NULL, `SolicitacaoEspera` INTEGER NOT NULL, `DataHoraChegada` INTEGER, `LatOriginal` TEXT, `LonOriginal` TEXT, `Lat` TEXT, `Lon` TEXT, `DistanciaEstimada` REAL NOT NULL, `TempoEstimado` REAL NOT NULL, `DistanciaTotal` REAL NOT NULL, `TempoTotal` REAL NOT NULL, `TempoEspera` REAL NOT NULL, `PesoTaxado` REAL NOT NULL, `Flag` INTEGER NOT NULL, PRIMARY KEY(`DestinoID`))",
      "CREATE INDEX IF NOT EXISTS `index_Destino_SolicitacaoID` ON `Destino` (`SolicitacaoID`)",
      "CREATE TABLE IF NOT EXISTS `Pagamento` (`PagamentoID` INTEGER NOT NULL, `SolicitacaoID` INTEGER NOT NULL, `TipoPagamentoID` INTEGER NOT NULL, `StatusPagamentoID` INTEGER NOT NULL, `PrestadorID` INTEGER NOT NULL, `DataHoraPagamento` INTEGER, `ValorCombinado` INTEGER NOT NULL, `Valor` REAL NOT NULL, `ValorSubtotal` REAL NOT NULL, `PrecoBase` REAL NOT NULL, `FatorPrecoBase` REAL NOT NULL, `ValorBase` REAL NOT NULL, `TarifaMinima` REAL NOT NULL, `FatorTarifaMinima` REAL NOT NULL, `ValorTarifaMinima` REAL NOT NULL, `ValorTarifaMinimaDinamica` REAL NOT NULL, `TarifaMinimaAplicada` INTEGER NOT NULL, `PrecoDistancia` REAL NOT NULL, `FatorPrecoDistancia` REAL NOT NULL, `ValorDistancia` REAL NOT NULL, `PrecoTempo` REAL NOT NULL, `FatorPrecoTempo` REAL NOT NULL, `ValorTempo` REAL NOT NULL, `ValorRetiradaPassageiro` REAL NOT NULL, `PrecoParadaAdicional` REAL NOT NULL, `ValorParadaAdicional` REAL NOT NULL, `ValorRetornoPrestador` REAL NOT NULL, `ValorRetornoPagamento` REAL NOT NULL, `TaxaPorcentagem` REAL NOT NULL, `ValorTaxaPorcentagem` REAL NOT NULL, `TaxaFixa` REAL NOT NULL, `FatorTabelaDinamica` REAL NOT NULL, `ValorDesconto` REAL NOT NULL, `PrecoEspera` REAL NOT NULL, `MultaEspera` REAL NOT NULL, `FatorPrecoEspera` REAL NOT NULL, `ValorEspera` REAL NOT NULL, `FatorValorFixoFaixaPrecoCidade` REAL NOT NULL, `ValorFixoFaixaPrecoCidade` REAL NOT NULL, `FatorValorAdicionalFaixaPrecoCidade` REAL NOT NULL, `ValorAdicionalFaixaPrecoCidade` REAL NOT NULL, `SaldoPendente` REAL NOT NULL, `SaldoParcial` REAL NOT NULL, PRIMARY KEY(`PagamentoID`))",
      "CREATE TABLE IF NOT EXISTS `ServicoItem` (`ServicoItemID` INTEGER NOT NULL, `SolicitacaoID` INTEGER NOT NULL, `ServicoNome` TEXT, `ExibeEndereco` INTEGER NOT NULL, `PrecoPreCalculado` INTEGER NOT NULL, `FaixaPrecoSegmento` INTEGER NOT NULL, `RecalcularValorMenor` INTEGER NOT NULL, `ToleranciaDistancia` REAL NOT NULL, `ToleranciaTempo` REAL NOT NULL, `DistanciaFinalizarSolicitacao` REAL NOT NULL, `PrecoParadaAdicional` REAL NOT NULL, `ToleranciaEspera` REAL NOT NULL, `PrecoEspera` REAL NOT NULL, `MultaEspera` REAL NOT NULL, `CobrarRetiradaPassageiro` INTEGER NOT NULL, `RecalcularRetiradaPassageiro` INTEGER NOT NULL, `DistanciaRetiradaPassageiro` REAL NOT NULL, `ValorKmRetiradaPassageiro` REAL NOT NULL, `PrecoKMRetornoPagamento` REAL NOT NULL, `ValorFixoRetornoPagamento` REAL NOT NULL, `CobrarRetornoPrestador` INTEGER NOT NULL, `PorcentagemRetornoPrestador` REAL NOT NULL, `DistanciaRetornoPrestador` REAL NOT NULL, PRIMARY KEY(`ServicoItemID`, `SolicitacaoID`))",
      "CREATE TABLE IF NOT EXISTS `Promocao` (`SolicitacaoID` INTEGER NOT NULL, `PromocaoID` INTEGER NOT NULL, `TipoDesconto` INTEGER NOT NULL, `Desconto` REAL NOT NULL, `IgnorarTarifaMinima` INTEGER NOT NULL, PRIMARY KEY(`SolicitacaoID`))",
      "CREATE TABLE IF NOT EXISTS `FaixaPreco` (`FaixaPrecoID` INTEGER NOT NULL, `SolicitacaoID` INTEGER NOT NULL, `ServicoItemID` INTEGER NOT NULL, `DistanciaInicial` REAL NOT NULL, `DistanciaFinal` REAL NOT NULL, `Valor` REAL NOT NULL, PRIMARY KEY(`FaixaPrecoID`, `SolicitacaoID`))",
      "CREATE TABLE IF NOT EXISTS `FaixaPrecoCidade` (`FaixaPrecoCidadeID` INTEGER NOT NULL, `SolicitacaoID` INTEGER NOT NULL, `ServicoItemID` INTEGER NOT NULL, `CidadeOrigemID` INTEGER NOT NULL, `RegiaoOrigemID` INTEGER NOT NULL, `CidadeDestinoID` INTEGER NOT NULL, `RegiaoDestinoID` INTEGER NOT NULL, `PesoInicial` REAL NOT NULL, `PesoFinal` REAL NOT NULL, `ValorFixo` REAL NOT NULL, `ValorAdicional` REAL NOT NULL, PRIMARY KEY(`FaixaPrecoCidadeID`, `SolicitacaoID`))",
      "CREATE TABLE IF NOT EXISTS `GeoLocalizacao` (`GeoLocalizacaoID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `PrestadorID` INTEGER NOT NULL, `Latitude` TEXT, `Longitude` TEXT, `Precisao` REAL NOT NULL, `Velocidade` REAL NOT NULL, `Tempo` REAL NOT NULL, `SolicitacaoID` INTEGER, `DestinoID` INTEGER, `Index` INTEGER NOT NULL, `Flag` INTEGER NOT NULL, `DataHora` INTEGER)",
      "CREATE INDEX IF NOT EXISTS `index_GeoLocalizacao_SolicitacaoID` ON `GeoLocalizacao` (`SolicitacaoID`)",
      "CREATE INDEX IF NOT EXISTS `index_GeoLocalizacao_Index` ON `GeoLocalizacao` (`Index`)",
      "CREATE TABLE IF NOT EXISTS `SolicitacaoEspera` (`SolicitacaoEsperaID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `SolicitacaoID` INTEGER NOT NULL, `Status` INTEGER NOT NULL, `TempoEspera` REAL NOT NULL)"
  };

  // Each DAO field starts null and is set once under the database's lock; volatile lets the
  // unlocked first check see a fully built DAO.
  private volatile SolicitacaoDao _solicitacaoDao;

  private volatile ClienteDao _clienteDao;

  private volatile TipoPagamentoDao _tipoPagamentoDao;

  private volatile DestinoDao _destinoDao;

  private volatile PagamentoDao _pagamentoDao;

  private volatile ServicoItemDao _servicoItemDao;

  private volatile PromocaoDao _promocaoDao;

  private volatile FaixaPrecoDao _faixaPrecoDao;

  private volatile FaixaPrecoCidadeDao _faixaPrecoCidadeDao;

  private volatile GeoLocalizacaoDao _geoLocalizacaoDao;

  private volatile SolicitacaoEsperaDao _solicitacaoEsperaDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version given to the Delegate must match the @Database version on AppRoomDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (String _sql : CREATE_STATEMENTS) {
          _db.execSQL(_sql);
        }
        // Room reads the identity hash from this table on later opens and refuses a file whose
        // hash differs from the one passed to RoomOpenHelper below, so the two literals must
        // change together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b972891c5584491962ab4928582efea6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // SQLite drops each table's indexes with it, so the index statements need no matching
        // drop.
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks added on the database builder; the loop does nothing when
        // none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised on this connection.
        mDatabase = _db;
        // Cliente references Solicitacao (ON DELETE CASCADE).
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracking Room uses to notify observers of changed tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room removes its FTS sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      /**
       * Each table must have exactly the columns of its create statement, with the same type,
       * nullability and primary-key position.
       */
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Matches one column definition: backquoted name, type, optional inline AUTOINCREMENT key
        // and optional NOT NULL; groups 1 to 4 feed TableInfo.Column.
        final Pattern _column = Pattern.compile("`(\\w+)` (INTEGER|REAL|TEXT)( PRIMARY KEY AUTOINCREMENT)?( NOT NULL)?");
        for (String _sql : CREATE_STATEMENTS) {
          if (!_sql.startsWith("CREATE TABLE")) {
            continue;
          }
          // The table name is the text between the first two backquotes, e.g. Solicitacao.
          final String _table = _sql.substring(_sql.indexOf('`') + 1, _sql.indexOf('`', _sql.indexOf('`') + 1));
          final int _keyStart = _sql.indexOf("PRIMARY KEY(");
          // The key clause up to its closing parenthesis, e.g. PRIMARY KEY(`ServicoItemID`,
          // `SolicitacaoID`; it is empty for tables whose key is declared inline with
          // AUTOINCREMENT.
          final String _keys = _keyStart < 0 ? "" : _sql.substring(_keyStart, _sql.indexOf(')', _keyStart));
          final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>();
          // Columns are matched only before the key clause, so the key and foreign-key clauses add
          // no false columns.
          final Matcher _matcher = _column.matcher(_sql.substring(0, _keyStart < 0 ? _sql.length() : _keyStart));
          while (_matcher.find()) {
            final String _name = _matcher.group(1);
            // An inline AUTOINCREMENT key is position 1; any other column starts at 0, meaning not
            // part of the key.
            int _pk = _matcher.group(3) != null ? 1 : 0;
            if (_keys.contains("`" + _name + "`")) {
              // The key position counts the backquoted names before this one. For SolicitacaoID in
              // ServicoItem, the prefix PRIMARY KEY(`ServicoItemID`,  splits into 3 parts, and
              // 3/2+1 = 2; the first key's prefix splits into 1 part, and 1/2+1 = 1.
              _pk = _keys.substring(0, _keys.indexOf("`" + _name + "`")).split("`").length / 2 + 1;
            }
            _columns.put(_name, new TableInfo.Column(_name, _matcher.group(2), _matcher.group(4) != null, _pk, null, TableInfo.CREATED_FROM_ENTITY));
          }
          final TableInfo _existing = TableInfo.read(_db, _table);
          // Compared as name-to-column maps, so column order does not matter. Any missing or extra
          // column, or one with a different type affinity, nullability or key position, fails the
          // check.
          if (!_columns.equals(_existing.columns)) {
            // A false result stops Room from opening the database, with this message listing the
            // expected and found columns.
            return new RoomOpenHelper.ValidationResult(false, _table + "(br.com.wellaren.cluberlibrary.prestador.db.table.Db" + _table + ").\n"
                    + " Expected:\n" + _columns.values() + "\n"
                    + " Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b972891c5584491962ab4928582efea6", "e4d5d4cbb16bcda5abbf89db6c72ac98");
    // Uses the name and SQLite helper factory from the builder's configuration, so the file is the
    // one named in AppRoomDatabase.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      for (String _table : TABLES) {
        // Deleting Solicitacao rows also removes their Cliente rows through the cascade.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint and VACUUM then shrink the file; VACUUM runs only when no
      // transaction is open, since SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SolicitacaoDao solicitacaoDao() {
    // Returns the cached DAO without locking once it exists; otherwise builds it under the
    // database's lock, rechecking so that two threads never build two.
    if (_solicitacaoDao != null) {
      return _solicitacaoDao;
    } else {
      synchronized(this) {
        if(_solicitacaoDao == null) {
          _solicitacaoDao = new SolicitacaoDao_Impl(this);
        }
        return _solicitacaoDao;
      }
    }
  }

  @Override
  public ClienteDao clienteDao() {
    // Same pattern as solicitacaoDao, keeping one ClienteDao_Impl per database object.
    if (_clienteDao != null) {
      return _clienteDao;
    } else {
      synchronized(this) {
        if(_clienteDao == null) {
          _clienteDao = new ClienteDao_Impl(this);
        }
        return _clienteDao;
      }
    }
  }

  @Override
  public TipoPagamentoDao tipoPagamentoDao() {
    if (_tipoPagamentoDao != null) {
      return _tipoPagamentoDao;
    } else {
      synchronized(this) {
        if(_tipoPagamentoDao == null) {
          _tipoPagamentoDao = new TipoPagamentoDao_Impl(this);
        }
        return _tipoPagamentoDao;
      }
    }
  }

  @Override
  public DestinoDao destinoDao() {
    // Same pattern, keeping one DestinoDao_Impl per database object.
    if (_destinoDao != null) {
      return _destinoDao;
    } else {
      synchronized(this) {
        if(_destinoDao == null) {
          _destinoDao = new DestinoDao_Impl(this);
        }
        return _destinoDao;
      }
    }
  }

  @Override
  public PagamentoDao pagamentoDao() {
    if (_pagamentoDao != null) {
      return _pagamentoDao;
    } else {
      synchronized(this) {
        if(_pagamentoDao == null) {
          _pagamentoDao = new PagamentoDao_Impl(this);
        }
        return _pagamentoDao;
      }
    }
  }

  @Override
  public ServicoItemDao servicoItemDao() {
    if (_servicoItemDao != null) {
      return _servicoItemDao;
    } else {
      synchronized(this) {
        if(_servicoItemDao == null) {
          _servicoItemDao = new ServicoItemDao_Impl(this);
        }
        return _servicoItemDao;
      }
    }
  }

  @Override
  public PromocaoDao promocaoDao() {
    if (_promocaoDao != null) {
      return _promocaoDao;
    } else {
      synchronized(this) {
        if(_promocaoDao == null) {
          _promocaoDao = new PromocaoDao_Impl(this);
        }
        return _promocaoDao;
      }
    }
  }

  @Override
  public FaixaPrecoDao faixaPrecoDao() {
    if (_faixaPrecoDao != null) {
      return _faixaPrecoDao;
    } else {
      synchronized(this) {
        if(_faixaPrecoDao == null) {
          _faixaPrecoDao = new FaixaPrecoDao_Impl(this);
        }
        return _faixaPrecoDao;
      }
    }
  }

  @Override
  public FaixaPrecoCidadeDao faixaPrecoCidadeDao() {
    if (_faixaPrecoCidadeDao != null) {
      return _faixaPrecoCidadeDao;
    } else {
      synchronized(this) {
        if(_faixaPrecoCidadeDao == null) {
          _faixaPrecoCidadeDao = new FaixaPrecoCidadeDao_Impl(this);
        }
        return _faixaPrecoCidadeDao;
      }
    }
  }

  @Override
  public GeoLocalizacaoDao geoLocalizacaoDao() {
    // Same pattern, keeping one GeoLocalizacaoDao_Impl per database object.
    if (_geoLocalizacaoDao != null) {
      return _geoLocalizacaoDao;
    } else {
      synchronized(this) {
        if(_geoLocalizacaoDao == null) {
          _geoLocalizacaoDao = new GeoLocalizacaoDao_Impl(this);
        }
        return _geoLocalizacaoDao;
      }
    }
  }

  @Override
  public SolicitacaoEsperaDao solicitacaoEsperaDao() {
    // Same pattern, keeping one SolicitacaoEsperaDao_Impl per database object.
    if (_solicitacaoEsperaDao != null) {
      return _solicitacaoEsperaDao;
    } else {
      synchronized(this) {
        if(_solicitacaoEsperaDao == null) {
          _solicitacaoEsperaDao = new SolicitacaoEsperaDao_Impl(this);
        }
        return _solicitacaoEsperaDao;
      }
    }
  }
}
