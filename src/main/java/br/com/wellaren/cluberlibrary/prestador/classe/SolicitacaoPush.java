/*
 * Holds one service request decoded by Gson from a JSON payload, and turns its raw fields into
 * values ready for display: coordinates, an acceptance countdown, a price factor, an icon resource
 * and a formatted distance and time text. Field names match the JSON keys exactly, so renaming a
 * field breaks decoding. The countdown depends on setCurrentTimeMillis having stamped the object
 * when it arrived; without that stamp no elapsed time is subtracted.
 */
package br.com.wellaren.cluberlibrary.prestador.classe;

import android.content.res.Resources;
import android.text.TextUtils;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.util.AppUtil;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

public class SolicitacaoPush implements Serializable {
    /**
     * The fully qualified class name serves as a fixed key string for passing this Serializable
     * object around.
     */
    public static final String EXTRA_KEY = SolicitacaoPush.class.getName();

    private long SolicitacaoID;
    private long TimeoutAceiteSolicitacao;
    private String OrigemLat;
    private String OrigemLon;
    private boolean ExibeCliente;
    private boolean ExibeEndereco;
    private String ClienteNome;
    private String ClienteFoto;
    private double ClienteNota;
    private String OrigemEndereco;
    private List<Destino> lstDestino;
    private double Valor;
    private double ValorPrestador;
    private double ValorRetiradaPassageiro;
    private String ServicoNome;
    private String DevolucaoObjeto;
    private double CustoKMTotal;
    private int TipoSolicitacao;
    private String TipoPagamentoDesc;
    private String OrigemObservacao;
    private double PesoCubado;
    private double PesoTotal;
    private boolean Expresso;
    private boolean IniciarColetaAoAceitar;
    private String Ambiente;
    private int JobConcorrente;
    private long AreaRiscoID;
    private String PrestadorLat;
    private String PrestadorLon;
    private long TipoNivelID;
    /**
     * Multiplied by 1000 in getTempoRestanteTipoInMillis, and used there only for request types 1
     * and 4.
     */
    private int TempoRestante;
    private boolean ValorVisivel;
    private boolean ValorPrestadorVisivel;
    private double DistanciaEstimada;
    private double TempoEstimado;
    private boolean ExibirValor;
    private boolean ExibirValorPrestador;
    private double FatorTabelaDinamica;

    /**
     * Wall-clock stamp in milliseconds, zero until setCurrentTimeMillis runs; while it is zero,
     * the elapsed-time subtraction is skipped.
     */
    private long currentTimeMillis;

    public long getSolicitacaoID() {
        return SolicitacaoID;
    }

    public String getOrigemLat() {
        return OrigemLat;
    }

    public String getOrigemLon() {
        return OrigemLon;
    }

    public long getTimeoutAceiteSolicitacao() {
        return TimeoutAceiteSolicitacao;
    }

    public boolean isExibeCliente() {
        return ExibeCliente;
    }

    public boolean isExibeEndereco() {
        return ExibeEndereco;
    }

    public String getClienteNome() {
        return ClienteNome;
    }

    public String getClienteFoto() {
        return ClienteFoto;
    }

    public double getClienteNota() {
        return ClienteNota;
    }

    public String getOrigemEndereco() {
        return OrigemEndereco;
    }

    public List<Destino> getLstDestino() {
        return lstDestino;
    }

    public double getValor() {
        return Valor;
    }

    public double getValorPrestador() {
        return ValorPrestador;
    }

    public double getValorRetiradaPassageiro() {
        return ValorRetiradaPassageiro;
    }

    public String getServicoNome() {
        return ServicoNome;
    }

    public String getDevolucaoObjeto() {
        return DevolucaoObjeto;
    }

    public double getCustoKMTotal() {
        return CustoKMTotal;
    }

    public int getTipoSolicitacao() {
        return TipoSolicitacao;
    }

    public String getTipoPagamentoDesc() {
        return TipoPagamentoDesc;
    }

    public String getOrigemObservacao() {
        return OrigemObservacao;
    }

    public double getPesoCubado() {
        return PesoCubado;
    }

    public double getPesoTotal() {
        return PesoTotal;
    }

    public boolean isIniciarColetaAoAceitar() {
        return IniciarColetaAoAceitar;
    }

    public String getAmbiente() {
        return Ambiente;
    }

    public int getJobConcorrente() {
        return JobConcorrente;
    }

    public long getAreaRiscoID() {
        return AreaRiscoID;
    }

    public long getTipoNivelID() {
        return TipoNivelID;
    }

    @Override
    public String toString() {
        // Lists only the identifier, the timeout and the origin coordinates.
        return "SolicitacaoPush{" +
                "SolicitacaoID=" + SolicitacaoID +
                ", TimeoutAceiteSolicitacao=" + TimeoutAceiteSolicitacao +
                ", OrigemLat='" + OrigemLat + '\'' +
                ", OrigemLon='" + OrigemLon + '\'' +
                '}';
    }

    public LatLng getOrigemLatLng() {
        // Throws if either origin string is null or not a number, unlike getPrestadorLatLng, which
        // returns null.
        return new LatLng(Double.parseDouble(OrigemLat), Double.parseDouble(OrigemLon));
    }

    public LatLng getPrestadorLatLng() {
        // Any parse failure, including null strings, yields null instead of an exception, so
        // callers must check for null.
        try {
            return new LatLng(Double.parseDouble(PrestadorLat), Double.parseDouble(PrestadorLon));
        } catch (Exception e) {
            return null;
        }
    }

    public long getTempoRestanteTipoInMillis() {
        return getTempoRestanteTipoInMillis(false);
    }

    /**
     * Starts from TimeoutAceiteSolicitacao times 1000, so 30 gives 30000. For types 1 and 4 it
     * uses TempoRestante instead. On the accept screen, with a stamp set, it also subtracts the
     * time since the stamp: TempoRestante 20 stamped 5000 ms ago gives 15000. The result drops
     * below zero once that time has passed.
     */
    public long getTempoRestanteTipoInMillis(boolean telaAceitar) {
        long milisegundos = TimeoutAceiteSolicitacao * 1000;

        /**
         * Tipos de solicitação 1 e 4 usam o TempoRestante
         */
        if (TipoSolicitacao == 1 || TipoSolicitacao == 4) {
            milisegundos = TempoRestante * 1000L;
            if (telaAceitar && currentTimeMillis > 0) {
                milisegundos -= (System.currentTimeMillis() - currentTimeMillis);
            }
        }

        return milisegundos;
    }

    public double getFatorTabelaDinamicaAux() {
        // A missing or non-positive factor counts as 1, so 0 or -2 give 1 while 1.5 stays 1.5.
        return FatorTabelaDinamica <= 0 ? 1 : FatorTabelaDinamica;
    }

    /**
     * Returns 0, which is not a valid resource id, when Ambiente is null or empty. "A" or "I", in
     * any letter case, pick the smartphone drawable, and any other text picks the language
     * drawable.
     */
    public int getAmbienteImageResource() {
        if (TextUtils.isEmpty(Ambiente))
            return 0;

        boolean isAplicativo = Ambiente.equalsIgnoreCase("A") || Ambiente.equalsIgnoreCase("I");
        return isAplicativo ? R.drawable.ic_baseline_smartphone_aceitar_24dp:
                R.drawable.ic_baseline_language_aceitar_24dp;
    }

    public String getDistanciaTempoEstimadoAux(Resources resources) {
        // Built when at least one estimate is positive. DistanciaEstimada is scaled by 1000 and
        // TempoEstimado by 60, then truncated to int before AppUtil formats them, so 2.5 and 12
        // become 2500 and 720. Returns null when neither is positive.
        if (DistanciaEstimada > 0d || TempoEstimado > 0d) {
            return resources.getString(R.string.aceitar_distancia_tempo_estimado,
                    AppUtil.getDistanceText(resources, (int) (DistanciaEstimada * 1000d)),
                    AppUtil.getDurationShortText(resources, (int) (TempoEstimado * 60d)));
        }
        return null;
    }

    public boolean isValorVisivelAux() {
        // True only when both flags are set; either one false hides the value.
        return ValorVisivel && ExibirValor;
    }

    public boolean isValorPrestadorVisivelAux() {
        return ValorPrestadorVisivel && ExibirValorPrestador;
    }

    public void setCurrentTimeMillis() {
        // Call when the request is received, so the accept-screen countdown can subtract the time
        // spent since then.
        this.currentTimeMillis = System.currentTimeMillis();
    }

    public static SolicitacaoPush decodeJson(String json) {
        // Gson fills fields by name from the JSON keys; absent keys leave numbers at 0, booleans
        // false and references null.
        return (new GsonBuilder()).setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create()
                .fromJson(json, SolicitacaoPush.class);
    }
}
