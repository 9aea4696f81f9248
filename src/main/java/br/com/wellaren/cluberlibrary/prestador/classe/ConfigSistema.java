/*
 * Server-driven system settings decoded by Gson, with field names matching the JSON keys and
 * DataHoraServidor parsed with the pattern set in decodeJson. Getters turn missing or non-positive
 * GPS intervals into defaults, combine paired flags into one answer and gate the offline finishing
 * flag on the running app version. saveConfig copies these derived values into the app's
 * SharedPreferences, may switch the process-wide web service URL held in AppConfig.Defaults, and
 * can record the clock offset between device and server.
 */
package br.com.wellaren.cluberlibrary.prestador.classe;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ConfigSistema {

    //region Attrs
    private int TS_GPS;
    private boolean AbrirRotaAutomatico;
    private boolean ExibirBotaoRota;
    /**
     * Written to preferences and to AppConfig.Defaults only when it is non-blank and differs from
     * the current URL.
     */
    private String WebApiURL;
    private boolean ExibeAnuncio;
    private boolean TelaEncontrarPassageiro;
    private boolean PermiteInformarDestinoDepois;
    /**
     * Server time as sent in the JSON; it is read only to compute the device-to-server clock
     * offset in seconds.
     */
    private Date DataHoraServidor;
    private String LinkAndroid;
    private boolean ExibeChat;
    private boolean ContaBancariaObrigatoria;
    private boolean EnderecoObrigatorio;
    private boolean ExibeChatEntrega;
    private boolean ExibeRetirarSaldoPrestador;
    private String LinkiOS;
    /**
     * Stored as a raw int with no default, so an absent value is saved as 0.
     */
    private int ConfigAssumirAgendamento;
    private boolean ExigeSelfie;
    private boolean UtilizaIndicacao;
    private boolean UtilizaFinalizarOffLine;
    /**
     * Minimum app version, as three dot-separated numbers, from which UtilizaFinalizarOffLine may
     * take effect.
     */
    private String VersaoFinalizarOffLine;

    /**
     * A value of 0 or below, including an absent field, is replaced by AppConfig.Defaults.TS_GPS.
     */
    public int getTS_GPS() {
        return TS_GPS <= 0 ? AppConfig.Defaults.TS_GPS : TS_GPS;
    }

    private boolean UtilizaTabelaDinamica;
    private boolean UtilizaMobilidade;
    private String EntregaAssinaturaFoto;
    private boolean LiberaTabelaDinamica;
    private boolean LiberaMobilidade;
    private boolean UtilizaEntrega;
    private boolean LiberaEntrega;
    private int TS_GPS_EmViagem;
    private int TS_GPS_Disponivel_Prestador;

    /**
     * Only a positive value overrides; otherwise the method falls back to getTS_GPS, so with both
     * fields at 0 the result is the default interval.
     */
    public int getTS_GPS_EmViagem() {
        return TS_GPS_EmViagem > 0 ? TS_GPS_EmViagem : getTS_GPS();
    }

    /**
     * Same fallback as the in-trip interval: a positive value wins, otherwise the general GPS
     * interval, which is itself defaulted.
     */
    public int getTS_GPS_Disponivel_Prestador() {
        return TS_GPS_Disponivel_Prestador > 0 ? TS_GPS_Disponivel_Prestador : getTS_GPS();
    }

    public boolean isServicoFeminino() {
        return ServicoFeminino;
    }

    private boolean ServicoFeminino;
    private boolean ExibeChatAdmin;
    private boolean SelectJobSolicitacao;
    private boolean UtilizaLoginFacebook;
    private boolean UtilizaLoginGoogle;
    private boolean UtilizaSuspensao;
    private boolean UtilizaBlackList;
    private String TelefoneContato;
    private String TelefoneContatoWhatsapp;
    private boolean UtilizaConfiguracaoParcerias;
    private boolean UtilizaServicoVenda;
    private boolean UtilizaItensPerdidos;
    private String AdmURL;
    private String LinkAndroidPrestador;
    private boolean UtilizaAudioChat;
    private boolean ExibeChatAdminEntrega;
    private boolean UtilizaMotivoCancelamentoPrestador;
    private boolean PermiteCNPJPrestadores;
    private boolean UtilizaPix;
    private boolean PixObrigatorio;
    private boolean ExibeOcorrenciaValorNaoPago;
    //endregion

    private int VisibilidadeAvaliacoesPrestador;

    //region Gets

    public boolean isTelaEncontrarPassageiro() {
        return TelaEncontrarPassageiro;
    }

    public boolean isAbrirRotaAutomatico() {
        return AbrirRotaAutomatico;
    }

    public boolean isExibirBotaoRota() {
        return ExibirBotaoRota;
    }

    public boolean isExibeChat() {
        return ExibeChat;
    }

    public boolean isContaBancariaObrigatoria() {
        return ContaBancariaObrigatoria;
    }

    public boolean isEnderecoObrigatorio() {
        return EnderecoObrigatorio;
    }

    private boolean DocumentoPrestadorObrigatorio;

    public boolean isDocumentoPrestadorObrigatorio() {
        return DocumentoPrestadorObrigatorio;
    }

    public boolean isExibeAnuncio() {
        return ExibeAnuncio;
    }

    public boolean isPermiteInformarDestinoDepois() {
        return PermiteInformarDestinoDepois;
    }

    public boolean isUtilizaConfiguracaoParcerias() {
        return UtilizaConfiguracaoParcerias;
    }

    public boolean isUtilizaServicoVenda() {
        return UtilizaServicoVenda;
    }

    public boolean isExigeSelfie() {
        return ExigeSelfie;
    }

    public int getConfigAssumirAgendamento() {
        return ConfigAssumirAgendamento;
    }

    public boolean isSelectJobSolicitacao() {
        return SelectJobSolicitacao;
    }

    public boolean isUtilizaLoginFacebook() {
        return UtilizaLoginFacebook;
    }

    public boolean isUtilizaLoginGoogle() {
        return UtilizaLoginGoogle;
    }

    public String getTelefoneContato() {
        return TelefoneContato;
    }

    public boolean isExibeChatAdmin() {
        return ExibeChatAdmin;
    }

    /**
     * Each of these three features counts as on only when both its Libera and its Utiliza flag are
     * true; one flag alone yields false.
     */
    public boolean isLiberaUtilizaTabelaDinamica() {return LiberaTabelaDinamica && UtilizaTabelaDinamica;}

    public boolean isLiberaUtilizaMobilidade() {return LiberaMobilidade && UtilizaMobilidade ;}

    public boolean isLiberaUtilizaEntrega() {return LiberaEntrega && UtilizaEntrega;}

    public boolean isUtilizaItensPerdidos() {
        return UtilizaItensPerdidos;
    }

    public String getEntregaAssinaturaFoto() {
        return EntregaAssinaturaFoto;
    }

    public boolean isExibeChatEntrega() {
        return ExibeChatEntrega;
    }

    public boolean isExibeChatAdminEntrega() {
        return ExibeChatAdminEntrega;
    }

    public boolean isExibeRetirarSaldoPrestador() {
        return ExibeRetirarSaldoPrestador;
    }

    public boolean isUtilizaSuspensao() {
        return UtilizaSuspensao;
    }

    public boolean isUtilizaBlackList() {
        return UtilizaBlackList;
    }

    public boolean isUtilizaIndicacao() {
        return UtilizaIndicacao;
    }

    public boolean isExibeOcorrenciaValorNaoPago() { return ExibeOcorrenciaValorNaoPago; }

    public String getTelefoneContatoWhatsapp() {
        return TelefoneContatoWhatsapp;
    }

    public boolean isPermiteCNPJPrestadores() {
        return PermiteCNPJPrestadores;
    }

    public boolean isPixObrigatorio() {
        return PixObrigatorio;
    }

    public boolean isUtilizaPix() {
        return UtilizaPix;
    }

    public String getWebApiURL() {
        return WebApiURL;
    }

    public String getAdmURL() {
        return AdmURL;
    }

    public String getLinkAndroid() {
        return LinkAndroid;
    }

    public String getLinkiOS() {
        return LinkiOS;
    }

    public String getLinkAndroidPrestador() {
        return LinkAndroidPrestador;
    }

    public boolean isUtilizaAudioChat() {
        return UtilizaAudioChat;
    }

    public boolean isUtilizaMotivoCancelamentoPrestador() {
        return UtilizaMotivoCancelamentoPrestador;
    }

    public int getVisibilidadeAvaliacoesPrestador() {
        return VisibilidadeAvaliacoesPrestador;
    }

    /**
     * Writes every setting through its getter, so the stored values already include the defaults,
     * the combined flags and the version gate. commit runs synchronously and its result is not
     * checked.
     */
    public void saveConfig(Context c, boolean salvarDiferencaServidor) {
        SharedPreferences.Editor editor = SharedPreferencesUtil.getAppSharedPreferences(c).edit();
        // Saved with the settings, so the snapshot records which build wrote it.
        editor.putInt("APP_BUILD_VERSION_CODE", AppConfig.AppBuild.VERSION_CODE);
        editor.putInt("TS_GPS_SERVIDOR", getTS_GPS());
        editor.putInt("TS_GPS_EM_VIAGEM", getTS_GPS_EmViagem());
        editor.putInt("TS_GPS_DISPONIVEL_PRESTADOR", getTS_GPS_Disponivel_Prestador());
        editor.putBoolean("SERVICO_FEMININO", isServicoFeminino());
        editor.putBoolean("TELA_ENCONTRAR_PASSAGEIRO", isTelaEncontrarPassageiro());
        editor.putBoolean("ABRIR_ROTA_AUTOMATICO", isAbrirRotaAutomatico());
        editor.putBoolean("EXIBIR_BOTAO_ROTA", isExibirBotaoRota());
        editor.putBoolean("EXIBE_CHAT", isExibeChat());
        editor.putBoolean("CONTA_BANCARIA_OBRIGATORIA", isContaBancariaObrigatoria());
        editor.putBoolean("ENDERECO_OBRIGATORIO", isEnderecoObrigatorio());
        editor.putBoolean("DOCUMENTO_PRESTADOR_OBRIGATORIO", isDocumentoPrestadorObrigatorio());
        editor.putBoolean("EXIBE_ANUNCIO", isExibeAnuncio());
        editor.putBoolean("PERMITE_INFORMAR_DESTINO_DEPOIS", isPermiteInformarDestinoDepois());
        editor.putBoolean("UTILIZA_CONFIGURACAO_PARCERIAS", isUtilizaConfiguracaoParcerias());
        editor.putBoolean("UTILIZA_SERVICO_VENDA", isUtilizaServicoVenda());
        editor.putBoolean("EXIGE_SELFIE", isExigeSelfie());
        editor.putInt("CONFIG_ASSUMIR_AGENDAMENTO", getConfigAssumirAgendamento());
        editor.putBoolean("SELECT_JOB_SOLICITACAO", isSelectJobSolicitacao());
        editor.putBoolean("UTILIZA_LOGIN_FACEBOOK", isUtilizaLoginFacebook());
        editor.putBoolean("UTILIZA_LOGIN_GOOGLE", isUtilizaLoginGoogle());
        editor.putString("TELEFONE_CONTATO", getTelefoneContato());
        editor.putBoolean("EXIBE_CHAT_ADMIN", isExibeChatAdmin());
        editor.putBoolean("LIBERA_UTILIZA_TABELA_DINAMICA", isLiberaUtilizaTabelaDinamica());
        editor.putBoolean("LIBERA_UTILIZA_MOBILIDADE", isLiberaUtilizaMobilidade());
        editor.putBoolean("LIBERA_UTILIZA_ENTREGA", isLiberaUtilizaEntrega());
        editor.putBoolean("UTILIZA_ITENS_PERDIDOS", isUtilizaItensPerdidos());
        editor.putString("ENTREGA_ASSINATURA_FOTO", getEntregaAssinaturaFoto());
        editor.putBoolean("EXIBE_CHAT_ENTREGA", isExibeChatEntrega());
        editor.putBoolean("EXIBE_CHAT_ADMIN_ENTREGA", isExibeChatAdminEntrega());
        editor.putBoolean("EXIBE_RETIRAR_SALDO_PRESTADOR", isExibeRetirarSaldoPrestador());
        editor.putBoolean("UTILIZA_SUSPENSAO", isUtilizaSuspensao());
        editor.putBoolean("UTILIZA_BLACKLIST", isUtilizaBlackList());
        editor.putBoolean("UTILIZA_INDICACAO", isUtilizaIndicacao());
        // Goes through the version gate, so an app older than VersaoFinalizarOffLine stores false
        // even when the server flag is true.
        editor.putBoolean("UTILIZA_FINALIZAR_OFFLINE", isUtilizaFinalizarOffLine());
        editor.putBoolean("EXIBE_OCORRENCIA_VALOR_NAO_PAGO", isExibeOcorrenciaValorNaoPago());
        editor.putString("TELEFONE_CONTATO_WHATSAPP", getTelefoneContatoWhatsapp());
        editor.putBoolean("PERMITE_CNPJ_PRESTADORES", isPermiteCNPJPrestadores());
        editor.putBoolean("UTILIZA_PIX", isUtilizaPix());
        editor.putBoolean("PIX_OBRIGATORIO", isPixObrigatorio());
        // Compares trimmed values, so a URL that differs only in surrounding spaces is ignored.
        // When the URL does differ, the untrimmed value is stored and also replaces the URL that
        // AppConfig.Defaults returns for the rest of the process.
        if (getWebApiURL() != null && !getWebApiURL().trim().isEmpty() && !(getWebApiURL().trim().equals(AppConfig.Defaults.getServerUrlWebservices()))) {
            editor.putString("WEBAPI_URL", getWebApiURL());
            AppConfig.Defaults.setServerUrlWebservices(getWebApiURL());
        }
        editor.putString("ADM_URL", getAdmURL());
        editor.putString("LINK_ANDROID", getLinkAndroid());
        editor.putString("LINK_IOS", getLinkiOS());
        editor.putString("LINK_ANDROID_PRESTADOR", getLinkAndroidPrestador());
        editor.putBoolean(" UTILIZA_AUDIO_CHAT", isUtilizaAudioChat());
        editor.putInt(" VISIBILIDADE_AVALIACOES_PRESTADOR", getVisibilidadeAvaliacoesPrestador());

        editor.putBoolean("KEY_UTILIZA_MOTIVO_CANCELAMENTO", isUtilizaMotivoCancelamentoPrestador());
        // The clock offset is stored only when salvarDiferencaServidor is true; otherwise any
        // earlier offset stays.
        if (salvarDiferencaServidor) editor.putLong("SEGUNDOS_DIFERENCA_SERVIDOR", getSegundosDiferencaServidor());


        editor.commit();

    }

    /**
     * Positive when the device clock is ahead: a device at 12:00:30 and a server at 12:00:00 give
     * 30. Division truncates toward zero, so -1500 ms gives -1. A missing DataHoraServidor throws
     * inside the try and yields 0. The device time is read when this runs, so any delay since the
     * server built its response adds to the result.
     */
    private long getSegundosDiferencaServidor() {
        try {
            long now = new Date().getTime();
            long serverNow = DataHoraServidor.getTime();
            return (now - serverNow) / 1000L;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Server dates must match yyyy-MM-dd'T'HH:mm:ss with no zone, so they are read in the device's
     * default time zone; Gson returns null for null or empty input.
     */
    public static ConfigSistema decodeJson(String json) {

        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create()
                .fromJson(json, ConfigSistema.class);
    }

    //endregion

    // Without a valid minimum version the server flag applies as is;
    // otherwise it applies only when the app version is at least that version
    public boolean isUtilizaFinalizarOffLine() {

        if (VersaoFinalizarOffLine != null) {

            // split takes a regular expression, so the dot is escaped; "2.5.0" gives three parts.
            List<String> itemsVersaoFinalizar = Arrays.asList(VersaoFinalizarOffLine.split("\\."));

            String atual = AppConfig.AppBuild.VERSION_NAME;
            // Drops everything but digits and dots, so a name such as "2.6.1-beta" becomes "2.6.1"
            // before splitting.
            atual = atual.replaceAll("[^0-9\\.]", "");
            List<String> itemsAtual = Arrays.asList(atual.split("\\."));

            // The gate applies only when both versions split into exactly three parts; any other
            // count returns the server flag unchanged.
            if (itemsVersaoFinalizar.size() == 3 && itemsAtual.size() == 3) {

                // Compares part by part from first to last. Against a minimum of "2.5.0", app
                // "2.6.1" returns the flag at the second part and "2.4.9" returns false there,
                // while "2.5.0" returns the flag only after the last part also matches.
                for (int i = 0; i < itemsVersaoFinalizar.size(); i++) {

                    // Integer.valueOf compares numerically, so "10" ranks above "9", which a
                    // string comparison would not do.
                    if (Integer.valueOf(itemsAtual.get(i)).equals(Integer.valueOf(itemsVersaoFinalizar.get(i)))) {
                        if (i == (itemsAtual.size() - 1)) {
                            return UtilizaFinalizarOffLine;
                        }
                    } else if (Integer.valueOf(itemsAtual.get(i)) > Integer.valueOf(itemsVersaoFinalizar.get(i))) {
                        return UtilizaFinalizarOffLine;
                    } else
                        return false;
                }
            } else
                return UtilizaFinalizarOffLine;
        } else
            return UtilizaFinalizarOffLine;

        return false;
    }

}
