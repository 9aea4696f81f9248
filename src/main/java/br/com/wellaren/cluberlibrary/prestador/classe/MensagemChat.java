package br.com.wellaren.cluberlibrary.prestador.classe;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import rm.com.audiowave.AudioWaveView;

/**
 * One chat message: a text, or an audio file (Audio: file name kept in the app's audio directory,
 * AudioDownload: where it is fetched from). Field names match the JSON keys. While shown, the
 * message keeps the views of its row so playback can update them.
 */
public class MensagemChat {

    /**
     * Field names match the JSON keys, so renaming one leaves it empty after decoding.
     */
    private String Mensagem;
    private Date DataHoraEnviou;
    private String Audio;
    private String AudioDownload;
    /**
     * True when this provider sent the message, false when it was received.
     */
    private boolean MensagemEnviada;

    /**
     * Gson skips transient fields, so these views are neither read from nor written to JSON. They
     * point at whichever row set them last and must be set again when the message is shown in
     * another row.
     */
    private transient AudioWaveView audioWaveView;
    private transient TextView cronometro;
    private transient ImageButton btnPlayAudio;
    private transient LinearLayout frmErroAudio;
    private transient TextView textErroAudio;

    public String getMensagem() {
        return Mensagem;
    }

    public Date getDataHoraEnviou() {
        return DataHoraEnviou;
    }

    public String getAudio() {
        return Audio;
    }

    public String getAudioDownload() {
        return AudioDownload;
    }

    public boolean isMensagemEnviada() {
        return MensagemEnviada;
    }

    public void setAudioWaveView(AudioWaveView audioWaveView) {
        this.audioWaveView = audioWaveView;
    }

    public void setCronometro(TextView cronometro) {
        this.cronometro = cronometro;
    }

    public void setBtnPlayAudio(ImageButton btnPlayAudio) {
        this.btnPlayAudio = btnPlayAudio;
    }

    public void setFrmErroAudio(LinearLayout frmErroAudio) {
        this.frmErroAudio = frmErroAudio;
    }

    public void setTextErroAudio(TextView textErroAudio) {
        this.textErroAudio = textErroAudio;
    }
}
