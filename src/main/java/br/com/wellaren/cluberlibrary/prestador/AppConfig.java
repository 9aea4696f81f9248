/*
 * Holds process-wide configuration as mutable static fields: build identity in AppBuild and
 * runtime defaults in Defaults, which other code reads and may overwrite. The credential and
 * crypto values are not written in Java but come from native getters in the library loaded by the
 * static block. Defaults is initialized on first use, and its field initializers call those
 * getters, which first forces AppConfig to initialize and so runs the library load before any
 * native call. The web-service URL sits behind a getter and setter so that a non-empty local URL
 * takes precedence over any value set.
 */
package br.com.wellaren.cluberlibrary.prestador;

public class AppConfig {

    static {
        // Runs once, when AppConfig is initialized; every native method below depends on it, and
        // if the library cannot be loaded, initialization of AppConfig fails instead of a single
        // call.
        System.loadLibrary("util");
    }

    public static native String getServerUsername();

    public static native String getServerPassword();

    public static native String getServerCrypto();

    public static native byte[] getServerCryptoIV();

    public static native String getCryptoKey();

    public static native byte[] getCryptoIV();

    /**
     * Build identity values; VERSION_CODE and DEBUG start at 0 and false and VERSION_NAME starts
     * empty until something assigns them.
     */
    public static class AppBuild {
        public static String APPLICATION_ID = "br.com.wellaren.cluberlibrary.prestador";
        public static String BUILD_TYPE = "release";
        public static int VERSION_CODE;
        public static String VERSION_NAME = "";
        public static boolean DEBUG;
    }

    public static class Defaults {
        private static String SERVER_URL_WEBSERVICES = "";
        public static String SERVER_URL_WEBSERVICES_BACKUP = "";
        public static String SERVER_URL_WEBSERVICES_LOCAL = "";
        /**
         * Evaluated in declaration order while Defaults initializes, so each native getter runs
         * once and its result is kept in a public field that any code can reassign afterwards.
         */
        public static String SERVER_USERNAME = getServerUsername();
        public static String SERVER_PASSWORD = getServerPassword();
        public static String SERVER_CRYPTO = getServerCrypto();
        public static byte[] SERVER_CRYPTO_IV = getServerCryptoIV();
        public static String CRYPTO_KEY = getCryptoKey();
        public static byte[] CRYPTO_IV = getCryptoIV();
        public static String NOTIFICATION_CHANNEL_ID_PREFIX = "";
        public static int TS_GPS = 7;
        public static boolean TELA_ENCONTRAR_PASSAGEIRO = true;
        public static boolean ABRIR_ROTA_AUTOMATICO = true;
        public static boolean EXIBIR_BOTAO_ROTA = true;
        public static boolean EXIBE_CHAT = false;
        public static boolean CONTA_BANCARIA_OBRIGATORIA = false;
        public static boolean KEY_PIX_OBRIGATORIO = false;
        public static boolean KEY_UTILIZA_PIX = false;
        public static boolean ENDERECO_OBRIGATORIO = false;
        public static boolean DOCUMENTO_PRESTADOR_OBRIGATORIO = false;
        public static String MAPS_STYLE = "1";
        public static String ANIMATION_BTN_ONLINE = "1";
        public static String ALARME_SOLICITACAO = "1";
        public static String ALARME_STREAM = "1";
        public static boolean SOM_PRESTADOR_ON_OFF = true;
        public static boolean APP_MAPA_APP = true;
        public static boolean APP_MAPA_SELECIONAR = true;
        public static String APP_MAPA = "1";
        public static boolean ICONE_FLUTUANTE = true;
        public static boolean ACEITAR_SWIPE_BUTTON = true;
        public static boolean EXIBE_ANUNCIO = false;
        public static boolean PERMITE_INFORMAR_DESTINO_DEPOIS = false;
        public static boolean UTILIZA_CONFIGURACAO_PARCERIAS = false;
        public static boolean EXIGE_SELFIE = false;
        public static boolean UTILIZA_SERVICO_VENDA = false;
        public static int ENDERECO_HISTORICO_QTDE_LISTA = 5;
        public static int STATIC_MAPS_MAPS_API = 1;
        public static int MAPA_WEB_MAPS_API = 1;
        public static float TS_PLACES = 1.0f;
        public static boolean GEOCODE_GOOGLE_CONTINGENCIA = false;
        public static boolean DIRECTIONS_GOOGLE_CONTINGENCIA = false;
        public static boolean GEOCODE_MAPA_NATIVO = true;
        public static int MODO_DIRECTIONS_ROTA = 2;
        public static boolean PLACES_DEVBASE = false;
        public static boolean NAVIGATION_BAR_COR_ON_OFF = false;
        public static double LATITUDE = -23.5489;
        public static double LONGITUDE = -46.6388;
        public static long GENERO_ID_FIXO = 0;
        public static int SPLASH_MINIMUM_DISPLAY_LENGTH = 0;
        public static int SPLASH_GIF_RES = 0;
        public static int SPLASH_GIF_LOOP_COUNT = 0;
        public static float GOOGLE_SESSION_TOKEN_REFRESH_MINUTES = 2f; // minutos
        public static int CONFIG_ASSUMIR_AGENDAMENTO = 0;
        public static String PARCERIA_LINK = null;
        public static int TEMPO_PRESTADOR_TABELA_DINAMICA = 1;
        public static boolean LOGIN_BTN_CADASTRO_CARD = false;
        public static int PAIS = 0;
        public static long ANIMATED_GRADIENT_BUTTON_DURATION = 5000L;

        public static String getServerUrlWebservices() {
            return SERVER_URL_WEBSERVICES;
        }

        /**
         * A non-empty SERVER_URL_WEBSERVICES_LOCAL wins over the argument: with LOCAL empty, a
         * call with X stores X, while with LOCAL set to L, every call stores L whatever is passed.
         * LOCAL is read at each call, so it only takes effect if assigned before this is called.
         */
        public static void setServerUrlWebservices(String serverUrlWebservices) {
            if (SERVER_URL_WEBSERVICES_LOCAL.isEmpty()) {
                SERVER_URL_WEBSERVICES = serverUrlWebservices;
            } else {
                SERVER_URL_WEBSERVICES = SERVER_URL_WEBSERVICES_LOCAL;
            }
        }
    }
}
