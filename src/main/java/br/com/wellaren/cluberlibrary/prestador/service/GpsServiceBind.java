package br.com.wellaren.cluberlibrary.prestador.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.AppOpenActivity;
import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.db.AppRoomDatabase;
import br.com.wellaren.cluberlibrary.prestador.db.table.DbGeoLocalizacao;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyController;
import br.com.wellaren.cluberlibrary.prestador.util.AppUtil;
import br.com.wellaren.cluberlibrary.prestador.util.LogUtil;
import br.com.wellaren.cluberlibrary.prestador.util.NotificationUtil;
import br.com.wellaren.cluberlibrary.prestador.util.PermissionUtil;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import com.android.volley.Request;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Service GPS que retorna a location atualizada para o serviço que bindou
 */
public class GpsServiceBind extends Service {

    /**
     * Location requests ask for a fix every 5000 ms, and the same value throttles how often
     * updateLocation starts a save thread.
     */
    private static final long UPDATE_INTERVAL = 5000;
    /**
     * The provider may deliver fixes as often as every 1000 ms, faster than UPDATE_INTERVAL, when
     * other apps request them.
     */
    private static final long UPDATE_FASTEST_INTERVAL = 1000;
    private static final int UPDATE_PRIORITY = Priority.PRIORITY_HIGH_ACCURACY;
    private static final int MILISEGUNDOS_POR_SEGUNDO = 1000;
    /**
     * One minute in milliseconds; in isBetterLocation a fix more than this far apart in time wins
     * or loses on age alone, before accuracy is compared.
     */
    private static final int TIME_DIFFERENCE_THRESHOLD = 60 * 1000;
    private static final String TAG = GpsServiceBind.class.getSimpleName();

    private final IBinder mBinder = new GpsServiceBinder();
    /**
     * Listeners are called in insertion order on every fix; addListener keeps each instance at
     * most once.
     */
    private final ArrayList<GpsServiceBindListener> mListeners = new ArrayList<>();

    private boolean mBound = false;

    private FusedLocationProviderClient mFusedLocationClient;
    private Location mCurrentBestLocation;
    private Location mLastLocation;
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    /**
     * Wall-clock time of the last save thread started; starts at 0, so the first fix always
     * triggers a save.
     */
    private long mTimeMillis;
    /**
     * Wall-clock time of the last upload to the server; starts at 0, so the first save that
     * reaches the check always uploads.
     */
    private long mServerTimeMillis;
    /**
     * Fixed id passed to startForeground; the same id is reused on every onStartCommand so the
     * notification is replaced, not duplicated.
     */
    private final int NOTIFICATION_ID = 9;
    private Notification mNotification;
    /**
     * Set after the first general failure in saveLocationWebserver is logged, so later failures in
     * this instance are not logged again.
     */
    private boolean mFlagExceptionGeral;
    /**
     * Same once-only logging rule for failures while marking uploaded rows in updateFlag.
     */
    private boolean mFlagExceptionUpdate;

    private Gson gson;
    private SharedPreferences sharedPreferences;
    private AppRoomDatabase db;

    /**
     * Interface precisa ser implementada nas classes
     */
    public interface GpsServiceBindListener {
        void onUpdateLocation(Location location);
    }

    public GpsServiceBind() {
        // The callback is built in the constructor so startLocationUpdates and stopLocationUpdates
        // pass the same instance; removal only works with that instance.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {

                if (locationResult == null) {
                    return;
                }

                // Notifica novo location para os listeners
                List<Location> locations = locationResult.getLocations();
                // When a batch holds several fixes only the last one is used; an empty batch is
                // ignored.
                if (locations.size() > 0)
                    updateLocation(locations.get(locations.size() - 1));
            }
        };

    }

    @Override
    public void onCreate() {
        LogUtil.d(TAG, "onCreate");
        super.onCreate();

        // BroadcastReceiver usado para encerrar o serviço
        IntentFilter filter = new IntentFilter("ACTION_ENCERRAR_GPS_SERVICE");
        // Receivers are registered in onCreate and unregistered in onDestroy; they are local
        // broadcasts, so only this process can trigger them.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mEncerrarReceiver, filter);

        // BroadcastReceiver acionado para exibir o widget flutuante
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mShowFloatingWidgetReceiver, new IntentFilter("ACTION_FLOATING_WIDGET_SHOW"));

        gson = new Gson();

        // The client must be set before startLocationUpdates, and createLocationRequest must run
        // before it too, or requestLocationUpdates gets null.
        setFusedLocationClient();
        createLocationRequest();
        startLocationUpdates();
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy");
        super.onDestroy();

        // Desativa o GPS
        stopLocationUpdates();

        // Verifica se o serviço deve continuar rodando
        if (checkContinueService())
            startGpsService(this);

        // Desregistra broadcastreceiver
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mEncerrarReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mShowFloatingWidgetReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(TAG, "onStartCommand");

        // sharedPreferences is first loaded here; showFloatingWidget reads it without a null
        // check, so it must be set before showNotification runs.
        sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());

        // Exibe a notificação de serviço em foreground
        showNotification();

        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent.
        return START_STICKY;
    }

    /**
     * Método que chama o serviço
     *
     * @param context context
     */
    public static void startGpsService(final Context context) {
        // Only starts the service if it is not already running, so repeated calls do not stack
        // start commands.
        if (!AppUtil.isMyServiceRunning(context, GpsServiceBind.class)) {
            // From API 26 a background start must be a foreground start, and the service must then
            // call startForeground, which onStartCommand does via showNotification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, GpsServiceBind.class));
            } else {
                context.startService(new Intent(context, GpsServiceBind.class));
            }
        }
    }

    /**
     * Método que encerra o serviço
     *
     * @param context context
     */
    public static void stopGpsService(final Context context) {
        // Stopping goes through the local broadcast so the running instance removes its
        // notification and widget before stopSelf.
        Intent intent = new Intent("ACTION_ENCERRAR_GPS_SERVICE");
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // mBound is only tracked here; binding does not start location updates, which begin in
        // onCreate.
        mBound = true;
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        mBound = true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        mBound = false;
        return super.onUnbind(intent);
    }

    public class GpsServiceBinder extends Binder {
        public GpsServiceBind getService() {
            return GpsServiceBind.this;
        }
    }

    /**
     * Método que retorna a location definida como melhor
     *
     * @return Location
     */
    public Location getLocation() {
        // Null until the first fix reaches updateLocation.
        return mCurrentBestLocation;
    }

    /**
     * Método que retorna a última posição, independente da precisão
     *
     * @return Location
     */
    public Location getLastLocation() {
        // May hold the cached fix from getLastLocation before any live update arrives; null if
        // neither has arrived.
        return mLastLocation;
    }

    /**
     * Método que cria a notificação que o serviço fica rodando em foreground
     */
    public void showNotification() {
        // The notification is built once and reused across repeated onStartCommand calls.
        if (mNotification == null) {
            Intent notifyIntent = new Intent(getApplicationContext(), AppOpenActivity.class);
            mNotification = NotificationUtil.createNotificationForeground(this, R.drawable.ic_notification, getString(R.string.gps_service_notification_title), getString(R.string.gps_service_notification_text), notifyIntent);
        }

        startForeground(NOTIFICATION_ID, mNotification);

        // Exibe o widget
        showFloatingWidget();
    }

    /**
     * Método que deve ser chamado ao encerrar o job
     */
    public void removeNotification() {
        // Passing true removes the notification as the service leaves the foreground.
        stopForeground(true);

        // Encerra o widget
        Intent intent = new Intent("ACTION_FLOATING_WIDGET_CLOSE");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    // Intent que encerra o serviço do GPS
    private BroadcastReceiver mEncerrarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "mEncerrarReceiver: " + intent.getAction());

            // Encerra a notificação
            if (intent.getAction().equals("ACTION_ENCERRAR_GPS_SERVICE")) {
                removeNotification();
                stopSelf();
            }
        }
    };

    // Intent que exibe o widget flutuante
    private BroadcastReceiver mShowFloatingWidgetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "mShowFloatingWidgetReceiver: " + intent.getAction());

            if (intent.getAction().equals("ACTION_FLOATING_WIDGET_SHOW")) {
                // The widget is shown only while the user should still be tracked, even if the
                // broadcast arrives.
                if (checkContinueService()) {
                    showFloatingWidget();
                }
            }
        }
    };

    /**
     * Método que exibe o widget flutuante
     */
    private void showFloatingWidget() {

        // Exibe o widget
        if (sharedPreferences.getBoolean("ICONE_FLUTUANTE", AppConfig.Defaults.ICONE_FLUTUANTE)) {
            AppUtil.startServiceIfNotRunning(this, FloatingWidgetService.class);
        }

    }

    /**
     * Método que define FusedLocationClient que será utilizado
     */
    private void setFusedLocationClient() {
        // The client is created even without permission so stopLocationUpdates always has an
        // instance to call.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Without location permission neither the cached fix nor updates are requested; the
        // service then runs with no fixes.
        if (!PermissionUtil.checkLocationPermission(this)) {
            return;
        }

        // Busca a última location, mesmo que não seja a melhor para que o 1o ponto seja rápido
        mFusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // Only location != null
                if (location != null) {
                    mLastLocation = location;
                }
            }
        });
    }

    /**
     * Método que define parâmetros da requisição do GPS
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest.Builder(UPDATE_INTERVAL)
                .setMinUpdateIntervalMillis(UPDATE_FASTEST_INTERVAL)
                .setPriority(UPDATE_PRIORITY)
                .build();
    }

    /**
     * Método que inicia a atualização do location
     */
    private void startLocationUpdates() {

        if (!PermissionUtil.checkLocationPermission(this)) {
            return;
        }

        // A null Looper makes the fused client use the calling thread's looper, here the main
        // thread, so updateLocation runs on the main thread.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null /* Looper */);
    }

    /**
     * Método que para as atualizações do location
     */
    private void stopLocationUpdates() {
        // Desativa o GPS encerrando as atualizações
        try {
            // Removal errors are only printed so onDestroy can still unregister the receivers.
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Método que atualiza a location e notifica os listeners
     *
     * @param location Location
     */
    private void updateLocation(final Location location) {
        // Registra a location mais recente como mCurrentBestLocation
        if (mCurrentBestLocation == null || location.getTime() >= mCurrentBestLocation.getTime()) {
            mCurrentBestLocation = location;
            mLastLocation = location;
        }

        // Disparar o listener onUpdateLocation() sempre que houver mudança no GPS
        for (GpsServiceBindListener listener : mListeners) {
            listener.onUpdateLocation(mCurrentBestLocation);
        }

        // Salva a localização no webserver
        long now = System.currentTimeMillis();
        // Saves at most once per UPDATE_INTERVAL. For example, with fixes every 1 s only about
        // every fifth one starts a save thread.
        if (mTimeMillis + (UPDATE_INTERVAL) <= now) {
            mTimeMillis = now;

            // Salva a Geolocalização em Thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveLocationWebserver(location);
                }
            }).start();
        }

        // Se o serviço não deve continuar, apaga a notificação e encerra
        if (!checkContinueService()) {
            removeNotification();
            stopSelf();
        }
    }

    /**
     * Método que salva a localização no banco de dados e envia para o webserver
     *
     * @param location Location
     */
    private synchronized void saveLocationWebserver(final Location location) {

        // Carrega as preferências
        if (sharedPreferences == null) {
            sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());
        }
        long usuarioID = sharedPreferences.getLong("USUARIO_ID", 0);
        boolean ativo = sharedPreferences.getBoolean("PRESTADOR_ATIVO", false);
        long ativoSolicitacaoId = sharedPreferences.getLong("ATIVO_SOLICITACAO_ID", 0);
        long ativoDestinoId = sharedPreferences.getLong("KEY_ATIVO_DESTINO_ID", 0);
        boolean selectJobSolicitacao = sharedPreferences.getBoolean("SELECT_JOB_SOLICITACAO", false) || sharedPreferences.getBoolean("KEY_PRESTADOR_SELECT_JOB_SOLICITACAO", false);

        // Tempo por Segundo que o Servidor irá atualizar a localização
        int tsgps = sharedPreferences.getInt("TS_GPS_SERVIDOR", AppConfig.Defaults.TS_GPS) * MILISEGUNDOS_POR_SEGUNDO;

        // Salva a geolocalização apenas se está ativo ou com solicitação ativa
        if (ativo || ativoSolicitacaoId > 0) {
            try {

                // Instância do banco de dados
                db = AppRoomDatabase.getDatabase(getApplicationContext());

                // Cria o Geoposicionamento para que seja enviado.
                DbGeoLocalizacao objDbGeoLocalizacao = DbGeoLocalizacao.create(location, usuarioID, ativoSolicitacaoId, ativoDestinoId, 0, AppUtil.dateServer(sharedPreferences));

                List<DbGeoLocalizacao> list;

                // Só salvar se tiver um painel
                // Durante a viagem
                if (ativoSolicitacaoId > 0) {

                    // Grava no banco de dados
                    db.geoLocalizacaoDao().insert(objDbGeoLocalizacao);

                    // Busca no banco de dados as localizações ainda não marcadas
                    list = db.geoLocalizacaoDao().getAllFalse();
                }
                else {
                    // Outside a request only the current fix is sent and nothing is written to the
                    // database.
                    list = new ArrayList<>();
                    list.add(objDbGeoLocalizacao);
                }

                // Só envia quando estiver no intervalo TS
                long nowTsGps = System.currentTimeMillis();
                // When the interval has not passed, the fix stays stored (during a request) or is
                // discarded (otherwise).
                if (mServerTimeMillis + tsgps <= nowTsGps) {
                    mServerTimeMillis = nowTsGps;

                    String objectLocation = gson.toJson(list);
                    String url = AppConfig.Defaults.getServerUrlWebservices() + "GeoLocalizacao/InserirGeolocalizacoes";
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("lstGeoLocalizacao", objectLocation);
                    hashMap.put("SelectJobSolicitacao", String.valueOf(selectJobSolicitacao));

                    LogUtil.d(TAG, "QTDE: " + list.size());

                    // Requisição
                    VolleyController volleyController = VolleyController.getInstance(getApplicationContext());
                    JSONObject response = volleyController.synchronousRequest(Request.Method.POST, url, hashMap, TAG, "GEOLOCALIZACAO_INSERIR");

                    // Rows are flagged only after a response without an "error" key, so a failed
                    // upload leaves them unflagged for the next batch.
                    if (response != null && !response.has("error")) {
                        // Atualiza as flags
                        try {
                            // Outside a request the list holds one object that was never inserted,
                            // so its id is whatever create assigned.
                            updateFlag(list);
                        } catch (Exception e) {
                            if (!mFlagExceptionUpdate) {
                                mFlagExceptionUpdate = LogAppService.insertLogApp(this, usuarioID, "GeoLocalizacao", "GpsServiceBind", "saveLocationWebserver", null, list, e);
                            }
                        }
                        // Inicia o serviço se o servidor retornou uma solicitação
                        long solicitacaoId = response.optLong("SolicitacaoID");
                        // optLong returns 0 when SolicitacaoID is missing, so nothing starts in
                        // that case.
                        if (solicitacaoId > 0) {
                            Intent intent = new Intent(this, RecebeuSolicitacaoService.class);
                            intent.putExtra("EXTRA_SOLICITACAO_ID", solicitacaoId);
                            intent.putExtra("EXTRA_WEB_API_RECEBEU", 2);
                            startService(intent);
                        }
                    }
                }
            } catch (Exception e) {
                if (!mFlagExceptionGeral) {
                    mFlagExceptionGeral = LogAppService.insertLogApp(this, usuarioID, "GeoLocalizacao", "GpsServiceBind", "saveLocationWebserver", null, null, e);
                }
            }
        }
    }

    /**
     * Método usado para verificar se o App deve continuar monitorando.
     * Retorna true se houver usuário logado e (estiver ativo ou tiver painel aberto).
     *
     * @return boolean
     */
    private boolean checkContinueService() {
        if (sharedPreferences == null) {
            sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());
        }
        long usuarioID = sharedPreferences.getLong("USUARIO_ID", 0);
        boolean ativo = sharedPreferences.getBoolean("PRESTADOR_ATIVO", false);
        long ativoSolicitacaoId = sharedPreferences.getLong("ATIVO_SOLICITACAO_ID", 0);
        // Tracking continues only with a logged-in user and either an active provider or an active
        // request.
        return usuarioID > 0 && (ativo || ativoSolicitacaoId > 0);
    }

    /**
     * Determina se a nova localizacao é melhor que a anterior
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {

        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }

        // Verificar se a nova location é mais nova ou mais velha
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > TIME_DIFFERENCE_THRESHOLD;
        boolean isSignificantlyOlder = timeDelta < -TIME_DIFFERENCE_THRESHOLD;
        boolean isNewer = timeDelta > 0;

        // Se tiver diferença significativa de 1 minuto, a nova location é a melhor
        if (isSignificantlyNewer) {
            return true;
            // Se tiver diferença significativa de 1 minuto e for mais velha, a nova location é ruim
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Verifica se a nova location é menos precisa que a location salva
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        // A fix more than 200 m less accurate is accepted only if it is newer and from the same
        // provider.
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Verificar se as duas locations vieram do mesmo provedor
        boolean isFromSameProvider = isSameProvider(location.getProvider(),
                currentBestLocation.getProvider());

        // Determina a precisão
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else return isNewer && !isSignificantlyLessAccurate && isFromSameProvider;
    }

    /**
     * Checks whether two providers are the same
     */
    private boolean isSameProvider(String provider1, String provider2) {
        // Two null providers count as the same provider.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    // Atualiza a flag das localizações no banco de dados
    private void updateFlag(List<DbGeoLocalizacao> list) {
        // Não executa se não houver localização
        if (list == null || list.isEmpty()) {
            return;
        }

        // Update no registro
        if (list.size() == 1) {
            // A single row uses the single-id update; larger batches are collected into one list
            // update.
            db.geoLocalizacaoDao().updateFlag(list.get(0).GeoLocalizacaoID);
        } else {

            List<Long> listUpdate = new ArrayList<>(list.size());
            for (DbGeoLocalizacao objDbGeoLocalizacao : list) {
                listUpdate.add(objDbGeoLocalizacao.GeoLocalizacaoID);
            }
            db.geoLocalizacaoDao().updateFlag(listUpdate);
        }
    }

    //**********************************************************************************************
    // LISTENER DO SERVICE
    //**********************************************************************************************

    /**
     * Método que adiciona o listener
     *
     * @param listener GpsServiceBindListener
     */
    public void addListener(GpsServiceBindListener listener) {
        // Duplicates are ignored so a listener added twice is not called twice per fix.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Método que remove o listener
     *
     * @param listener GpsServiceBindListener
     */
    public void removeListener(GpsServiceBindListener listener) {
        mListeners.remove(listener);
    }

}
