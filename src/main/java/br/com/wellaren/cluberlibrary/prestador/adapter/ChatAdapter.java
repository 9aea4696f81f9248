/*
 * Binds chat messages to rows in a RecyclerView, choosing a received or sent layout per item from
 * the message's sent flag. Each bind shows either the text views or the audio views of the holder
 * and hides the other set, since holders are recycled between both kinds. For audio, a file
 * already in the audio directory is read straight into the waveform and duration views; otherwise
 * a DownloadUtil is started with the holder's views so it can fill them. Clicks on the play and
 * refresh buttons are forwarded with the row position to the adapter's onClick.
 */
package br.com.wellaren.cluberlibrary.prestador.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.MensagemChat;
import br.com.wellaren.cluberlibrary.prestador.generic.GenericAdapter;
import br.com.wellaren.cluberlibrary.prestador.generic.GenericViewHolder;
import br.com.wellaren.cluberlibrary.prestador.generic.RecyclerViewListenerHack;
import br.com.wellaren.cluberlibrary.prestador.util.AppUtil;
import br.com.wellaren.cluberlibrary.prestador.util.AudioUtil;
import br.com.wellaren.cluberlibrary.prestador.util.DownloadUtil;

import java.io.File;
import java.util.List;

import rm.com.audiowave.AudioWaveView;

public class ChatAdapter extends GenericAdapter<MensagemChat, ChatAdapter.ViewHolder> {

    private static final String TAG = "ChatAdapter";

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; any value
     * other than the received one inflates the sent layout.
     */
    private static final int ITEM_TYPE_RECEBIDA = 0;
    private static final int ITEM_TYPE_ENVIADA = 1;

    /**
     * Kept for the audio helpers, which take a Context to find the audio directory, read durations
     * and download files.
     */
    private Context context;

    public ChatAdapter(Context context, List<MensagemChat> list) {
        super(context, list);
        this.context = context;
    }

    public ChatAdapter(Context context, List<MensagemChat> list, RecyclerViewListenerHack.OnClickListener onClickListener, RecyclerViewListenerHack.OnLongClickListener onLongClickListener) {
        super(context, list, onClickListener, onLongClickListener);
        this.context = context;
    }

    @Override
    public ChatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_RECEBIDA) {
            View view = mLayoutInflater.inflate(R.layout.item_mensagem_recebida, parent, false);
            return new ViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.item_mensagem_enviada, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(ChatAdapter.ViewHolder holder, final int position) {
        MensagemChat mensagemChat = mList.get(position);

        if (TextUtils.isEmpty(mensagemChat.getAudio())) {
            holder.viewTempo.setText(AppUtil.formatDateTime(mensagemChat.getDataHoraEnviou(), "HH:mm:ss"));
            holder.viewMensagem.setText(mensagemChat.getMensagem());
            
            // Made visible again because the audio branch hides them, and holders are reused.
            holder.frmText.setVisibility(View.VISIBLE);
            holder.viewTempo.setVisibility(View.VISIBLE);
            holder.viewMensagem.setVisibility(View.VISIBLE);
            
            // findViewById returns null when the inflated layout lacks an id, so the optional
            // audio and second time views are checked before use.
            if (holder.btnPlayAudio != null) {
                holder.btnPlayAudio.setVisibility(View.GONE);
            }

            // frmAudio and frmErroAudio are treated as present whenever awvAudio is; only awvAudio
            // is checked.
            if (holder.awvAudio != null) {
                holder.awvAudio.setVisibility(View.GONE);
                holder.frmAudio.setVisibility(View.GONE);
                holder.frmErroAudio.setVisibility(View.GONE);
            }

            if(holder.viewTempo2 != null) {
                holder.viewTempo2.setVisibility(View.GONE);
            }

        } else {
            // The text frame hidden here is shown again by the text branch when the holder is
            // reused for a text message.
            holder.frmText.setVisibility(View.GONE);
            holder.viewTempo.setVisibility(View.GONE);
            holder.viewMensagem.setVisibility(View.GONE);

            holder.btnPlayAudio.setVisibility(View.VISIBLE);
            holder.awvAudio.setVisibility(View.VISIBLE);
            holder.frmAudio.setVisibility(View.VISIBLE);

            holder.viewTempo2.setVisibility(View.VISIBLE);
            holder.viewTempo2.setText(AppUtil.formatDateTime(mensagemChat.getDataHoraEnviou(), "HH:mm:ss"));

            // The path is the audio directory joined to the stored file name by plain
            // concatenation; no separator is added here.
            String filename = AudioUtil.getDirectoryAudio(context) + mensagemChat.getAudio();
            File file = new File(filename);
            // A local copy is used as is: its raw bytes feed the waveform, and the play button is
            // enabled only when the duration could be read from the file and the error frame
            // exists.
            if (file.exists()) {
                holder.awvAudio.setRawData(AudioUtil.getBytesFromFile(filename));
                if (!AudioUtil.setTotalTimeFromFile(context, holder.viewCronometro, filename)) {
                    if (holder.frmErroAudio != null) {
                        holder.frmErroAudio.setVisibility(View.VISIBLE);
                        holder.btnPlayAudio.setEnabled(false);
                    }
                } else {
                    if (holder.frmErroAudio != null) {
                        holder.frmErroAudio.setVisibility(View.GONE);
                        holder.btnPlayAudio.setEnabled(true);
                    }
                }
            } else {
                // Without a local file, DownloadUtil is given the views it will update and run
                // with the message's download value and file name; this bind does not itself fill
                // the waveform or duration.
                DownloadUtil downloadUtil = new DownloadUtil(context,
                        holder.awvAudio,
                        holder.viewCronometro,
                        holder.btnPlayAudio,
                        holder.frmErroAudio);
                downloadUtil.execute(mensagemChat.getAudioDownload(), mensagemChat.getAudio());
            }

            // The message keeps references to the views it was last bound to, so code holding the
            // message can reach its waveform, timer, play button and error views.
            mensagemChat.setAudioWaveView(holder.awvAudio);
            mensagemChat.setCronometro(holder.viewCronometro);
            mensagemChat.setBtnPlayAudio(holder.btnPlayAudio);
            mensagemChat.setFrmErroAudio(holder.frmErroAudio);
            mensagemChat.setTextErroAudio(holder.viewTextErroDownload);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Sent messages get ITEM_TYPE_ENVIADA and all others ITEM_TYPE_RECEBIDA, which decides the
        // layout inflated for the holder.
        if (mList.get(position).isMensagemEnviada()) {
            return ITEM_TYPE_ENVIADA;
        } else {
            return ITEM_TYPE_RECEBIDA;
        }
    }

    public class ViewHolder extends GenericViewHolder {

        protected TextView viewMensagem;
        protected TextView viewTempo;
        protected TextView viewTempo2;
        protected ImageButton btnPlayAudio;
        protected AudioWaveView awvAudio;
        protected LinearLayout frmAudio;
        protected LinearLayout frmText;
        protected TextView viewCronometro;
        protected LinearLayout frmErroAudio;
        protected ImageButton btnRefreshAudio;
        protected TextView viewTextErroDownload;

        public ViewHolder(View itemView) {
            super(itemView);

            viewMensagem = itemView.findViewById(R.id.text_mensagem);
            viewTempo = itemView.findViewById(R.id.text_mensagem_tempo);
            viewTempo2 = itemView.findViewById(R.id.text_mensagem_tempo2);
            btnPlayAudio = itemView.findViewById(R.id.text_mensagem_button_play);

            awvAudio = itemView.findViewById(R.id.text_mensagem_audio);
            frmAudio = itemView.findViewById(R.id.text_mensagem_audio_frame);
            frmText = itemView.findViewById(R.id.text_mensagem_text_frame);
            viewCronometro = itemView.findViewById(R.id.text_mensagem_cronometro);
            frmErroAudio = itemView.findViewById(R.id.text_mensagem_erro_audio);
            btnRefreshAudio = itemView.findViewById(R.id.text_mensagem_button_refresh);
            viewTextErroDownload = itemView.findViewById(R.id.text_mensagem_text_erro_download);

            // Only buttons present in the inflated layout get the holder as listener; both route
            // to onClick below.
            if (btnPlayAudio != null) {
                btnPlayAudio.setOnClickListener(this);
            }
            if (btnRefreshAudio != null) {
                btnRefreshAudio.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the bound item's current position, which can differ from
            // the position passed at bind time after inserts or removals.
            ChatAdapter.this.onClick(view, getAdapterPosition());
        }

    }

}
