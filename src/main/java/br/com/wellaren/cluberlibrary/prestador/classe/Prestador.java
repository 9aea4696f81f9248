package br.com.wellaren.cluberlibrary.prestador.classe;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.wellaren.cluberlibrary.prestador.util.AlarmUtil;
import br.com.wellaren.cluberlibrary.prestador.util.AppUtil;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import com.google.gson.GsonBuilder;

import java.util.Date;

/**
 * The logged-in provider as the server sends it (Prestador/DadosPrincipais), decoded by Gson;
 * field names match the JSON keys. Its data lives in the app's shared preferences under the
 * SharedPreferencesUtil keys.
 */
public class Prestador {

    /**
     * Settlement type of the prepaid period (plans that expire at PeriodicidadeDataHoraFim).
     */
    private static final long TIPO_ACERTO_PERIODICIDADE = 3L;


    //region Attrs
    private long PrestadorID;
    private String Nome;
    private String Telefone;
    private String Email;
    private String Foto;
    private String Genero;
    private double Saldo;
    private double NotaMedia;
    private int Pontos;
    private long NivelID;
    private long CidadeID;
    private boolean Aprovado;
    /**
     * Starts as true. Gson uses the implicit constructor, so a payload without TelefoneValido
     * leaves it true.
     */
    private boolean TelefoneValido = true;
    private boolean CampanhaPremiacao;
    private boolean SuspensaoPunicao;
    private Date SuspensaoDataHoraFim;
    private long TipoAcertoID;
    private boolean PeriodicidadeExpirado;
    private Date PeriodicidadeDataHoraFim;
    private boolean SelectJobSolicitacao;
    private boolean CriarCorrida;
    private boolean FiltroFeminino;
    private boolean ModoGuincho;
    //endregion

    //region Gets

    public long getPrestadorID() {
        return PrestadorID;
    }

    public boolean isAprovado() {
        return Aprovado;
    }

    public long getTipoAcertoID() {
        return TipoAcertoID;
    }

    public boolean isPeriodicidadeExpirado() {
        return PeriodicidadeExpirado;
    }

    public Date getSuspensaoDataHoraFim() {
        return SuspensaoDataHoraFim;
    }

    /**
     * A suspension counts only while the app uses suspensions (UTILIZA_SUSPENSAO) and, when it has
     * an end, until that end in server time.
     */
    public boolean isSuspensaoPunicao(Context context) {
        SharedPreferences sp = SharedPreferencesUtil.getAppSharedPreferences(context);
        // Off unless UTILIZA_SUSPENSAO was stored as true, whatever the server sent in
        // SuspensaoPunicao.
        if (!SuspensaoPunicao || !sp.getBoolean("UTILIZA_SUSPENSAO", false))
            return false;
        // No end date means the suspension counts with no limit. Example: an end at 10:00 with
        // server time 09:59 still counts; at 10:00 it no longer does.
        return SuspensaoDataHoraFim == null || SuspensaoDataHoraFim.after(AppUtil.dateServer(sp));
    }

    //endregion

    /**
     * Stores the provider under the SharedPreferencesUtil keys; dates are kept as milliseconds, 0
     * for none.
     */
    public void atualizarDadosSharedPreferences(Context context, SharedPreferences sharedPreferences) {
        // commit writes synchronously, so code that reads these keys after this returns sees the
        // new values.
        sharedPreferences.edit()
                .putLong("USUARIO_ID", PrestadorID)
                .putString("NOME", Nome)
                .putString("TELEFONE", Telefone)
                .putString("EMAIL", Email)
                .putString("FOTO", Foto)
                .putString("GENERO", Genero)
                .putFloat("SALDO", (float) Saldo)
                .putFloat("NOTA_MEDIA", (float) NotaMedia)
                .putInt("PRESTADOR_PONTOS", Pontos)
                .putLong("NIVEL_ID", NivelID)
                .putLong("CIDADE_ID", CidadeID)
                .putBoolean("APROVADO", Aprovado)
                .putBoolean("TELEFONE_VALIDO", TelefoneValido)
                .putBoolean("PRESTADOR_CAMPANHA_PREMIACAO", CampanhaPremiacao)
                .putBoolean("PRESTADOR_SUSPENSAO_PUNICAO", isSuspensaoPunicao(context))
                .putLong("PRESTADOR_SUSPENSAO_DATAHORAFIM", SuspensaoDataHoraFim != null ? SuspensaoDataHoraFim.getTime() : 0L)
                .putBoolean("PRESTADOR_PERIODICIDADE_EXPIRADO", PeriodicidadeExpirado)
                .putLong("PRESTADOR_PERIODICIDADE_DATAHORAFIM", PeriodicidadeDataHoraFim != null ? PeriodicidadeDataHoraFim.getTime() : 0L)
                .putBoolean("KEY_PRESTADOR_SELECT_JOB_SOLICITACAO", SelectJobSolicitacao)
                .putBoolean("KEY_PRESTADOR_CRIAR_CORRIDA", CriarCorrida)
                .putBoolean("FILTRO_FEMININO", FiltroFeminino)
                .putBoolean("PRESTADOR_MODO_GUINCHO", ModoGuincho)
                .commit();
    }

    /**
     * For a prepaid period still running, sets the alarm that checks the provider again at its end
     * (server time turned into device time), so the expiry is noticed when it happens.
     */
    public void alarmDataHoraExpiracaoPeriodicidade(Context context, SharedPreferences sharedPreferences) {
        long agoraServidor = AppUtil.dateServer(sharedPreferences).getTime();
        // Only the prepaid-period settlement type with an end still ahead sets an alarm. For any
        // other case nothing is scheduled.
        if (TipoAcertoID == TIPO_ACERTO_PERIODICIDADE && !PeriodicidadeExpirado
                && PeriodicidadeDataHoraFim != null && PeriodicidadeDataHoraFim.getTime() > agoraServidor) {
            // Example: end at 12:00 server time with the server now at 11:00 gives 3,600,000 ms.
            // The alarm goes off one hour from the device clock, whatever offset the two clocks
            // have.
            long restante = PeriodicidadeDataHoraFim.getTime() - agoraServidor;
            AlarmUtil.setVerificarUsuarioAlarm(context, new Date(System.currentTimeMillis() + restante));
        }
    }

    /**
     * Forgets the stored provider (the keys atualizarDadosSharedPreferences writes, and the online
     * flag). The app's settings and the FCM token stay; a pending check finds no user and does
     * nothing.
     */
    public static void logout(Context context) {
        // Must list every key that atualizarDadosSharedPreferences writes. A key added there but
        // not here survives logout.
        SharedPreferencesUtil.getAppSharedPreferences(context).edit()
                .remove("USUARIO_ID")
                .remove("NOME")
                .remove("TELEFONE")
                .remove("EMAIL")
                .remove("FOTO")
                .remove("GENERO")
                .remove("SALDO")
                .remove("NOTA_MEDIA")
                .remove("PRESTADOR_PONTOS")
                .remove("NIVEL_ID")
                .remove("CIDADE_ID")
                .remove("APROVADO")
                .remove("TELEFONE_VALIDO")
                .remove("PRESTADOR_CAMPANHA_PREMIACAO")
                .remove("PRESTADOR_SUSPENSAO_PUNICAO")
                .remove("PRESTADOR_SUSPENSAO_DATAHORAFIM")
                .remove("PRESTADOR_PERIODICIDADE_EXPIRADO")
                .remove("PRESTADOR_PERIODICIDADE_DATAHORAFIM")
                .remove("KEY_PRESTADOR_SELECT_JOB_SOLICITACAO")
                .remove("KEY_PRESTADOR_CRIAR_CORRIDA")
                .remove("FILTRO_FEMININO")
                .remove("PRESTADOR_MODO_GUINCHO")
                .remove("PRESTADOR_ATIVO")
                .commit();
    }

    /**
     * Dates must arrive as yyyy-MM-ddTHH:mm:ss without zone, like the other payloads.
     */
    public static Prestador decodeJson(String json) {
        // Dates are read in the device's time zone. Any other format makes fromJson throw
        // JsonSyntaxException.
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create()
                .fromJson(json, Prestador.class);
    }
}
