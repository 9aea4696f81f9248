/*
 * Robolectric tests of ChatAdapter. Messages are parsed from JSON, bound either through a measured
 * and laid-out RecyclerView or directly on one holder, and checked through the views' visibility,
 * text and colours. They cover the sent and received layouts, an audio download that fails against
 * WebServiceStub, and a holder reused across audio and text rows.
 */
package br.com.wellaren.cluberlibrary.prestador.adapter;

import br.com.wellaren.cluberlibrary.prestador.FlowRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.MensagemChat;
import br.com.wellaren.cluberlibrary.prestador.util.AudioUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import stub.webservice.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class ChatAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Parses the "yyyy-MM-dd'T'HH:mm:ss" timestamps of the JSON below; the asserted times are the
     * input's clock time, for example 14:03:09 from "2024-05-10T14:03:09".
     */
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    /**
     * MensagemEnviada chooses the layout: true gives the sent bubble and false the received one,
     * which assertMensagem tells apart by colour.
     */
    @Test
    public void mostraMensagemEnviadaERecebidaCadaUmaEmSeuLayout() {
        MensagemChat enviada = gson.fromJson("{\"Mensagem\":\"Estou chegando\",\"DataHoraEnviou\":\"2024-05-10T14:03:09\",\"MensagemEnviada\":true}", MensagemChat.class);
        MensagemChat recebida = gson.fromJson("{\"Mensagem\":\"Estou no portão\",\"DataHoraEnviou\":\"2024-05-10T14:04:30\",\"MensagemEnviada\":false}", MensagemChat.class);

        RecyclerView recyclerView = lista(enviada, recebida);

        // Both rows must fit the 480x800 layout made in lista for this count to hold.
        assertEquals(2, recyclerView.getChildCount());
        assertMensagem(context, recyclerView.getChildAt(0), R.color.chat_enviada, "Estou chegando", "14:03:09");
        assertMensagem(context, recyclerView.getChildAt(1), R.color.chat_recebida, "Estou no portão", "14:04:30");
    }

    /**
     * An audio message whose download fails ends with the error label and refresh button shown and
     * play disabled; its time goes in text_mensagem_tempo2 of the audio frame.
     */
    @Test
    public void audioQueNaoBaixaMostraBotaoDeBaixarDeNovo() throws Exception {
        WebServiceStub server = WebServiceStub.start();
        try {
            // The stand-in refuses a request without credentials, so the download fails.
            MensagemChat audio = gson.fromJson("{\"Audio\":\"msg-1.m4a\",\"AudioDownload\":\"" + server.url()
                    + "Chat/Audio/msg-1.m4a\",\"DataHoraEnviou\":\"2024-05-10T14:05:00\",\"MensagemEnviada\":false}", MensagemChat.class);
            // AudioDownload points at the server's Chat/Audio path. The frames and time are
            // checked before the download has finished.
            View item = lista(audio).getChildAt(0);
            View erro = item.findViewById(R.id.text_mensagem_erro_audio);

            assertEquals(View.VISIBLE, item.findViewById(R.id.text_mensagem_audio_frame).getVisibility());
            assertEquals(View.GONE, item.findViewById(R.id.text_mensagem_text_frame).getVisibility());
            assertEquals("14:05:00", ((TextView) item.findViewById(R.id.text_mensagem_tempo2)).getText().toString());
            // The download runs off the main thread. idleUntil keeps idling the main looper so the
            // failure result can be posted, leaves started services unrun, and waits up to 10 s.
            FlowRunner.idleUntil(() -> erro.getVisibility() == View.VISIBLE);
            // Asserted again because idleUntil returns false on timeout instead of failing the
            // test.
            assertEquals(View.VISIBLE, erro.getVisibility());
            assertEquals(View.VISIBLE, item.findViewById(R.id.text_mensagem_button_refresh).getVisibility());
            assertFalse(item.findViewById(R.id.text_mensagem_button_play).isEnabled());
        } finally {
            server.stop();
        }
    }

    /**
     * One holder is bound in turn to the unreadable audio, text, the unreadable audio again and
     * the readable audio. Each bind must undo what the previous one set, above all the error label
     * and whether play is enabled.
     */
    @Test
    public void holderReusadoDeAudioParaTextoMostraOTexto() throws Exception {
        // The audios are already on the device, so nothing is downloaded; msg-2's duration can't be read.
        new File(AudioUtil.getDirectoryAudio(context) + "msg-2.m4a").createNewFile();
        String boa = AudioUtil.getDirectoryAudio(context) + "msg-3.m4a";
        new File(boa).createNewFile();
        // 5000 is the duration in milliseconds, the form in which METADATA_KEY_DURATION is
        // reported.
        ShadowMediaMetadataRetriever.addMetadata(boa, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        MensagemChat audio = gson.fromJson("{\"Audio\":\"msg-2.m4a\",\"DataHoraEnviou\":\"2024-05-10T14:05:00\",\"MensagemEnviada\":false}", MensagemChat.class);
        MensagemChat texto = gson.fromJson("{\"Mensagem\":\"Cheguei\",\"DataHoraEnviou\":\"2024-05-10T14:06:00\",\"MensagemEnviada\":false}", MensagemChat.class);
        MensagemChat audioBom = gson.fromJson("{\"Audio\":\"msg-3.m4a\",\"DataHoraEnviou\":\"2024-05-10T14:07:00\",\"MensagemEnviada\":false}", MensagemChat.class);
        ChatAdapter adapter = new ChatAdapter(context, Arrays.asList(audio, texto, audioBom));
        // Uses row 0's view type with a bare FrameLayout as parent. Rows 1 and 2 are also received
        // messages, so the same holder can be rebound to them.
        ChatAdapter.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        View erro = holder.itemView.findViewById(R.id.text_mensagem_erro_audio);
        View play = holder.itemView.findViewById(R.id.text_mensagem_button_play);
        adapter.bindViewHolder(holder, 0);
        // The unreadable audio is bound first, so the error is already visible before the switch
        // to text.
        assertEquals(View.VISIBLE, erro.getVisibility());
        // RecyclerView hands the same holder to the next row of that type.
        adapter.bindViewHolder(holder, 1);

        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.text_mensagem_text_frame).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.text_mensagem_tempo).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.text_mensagem_audio_frame).getVisibility());
        // The text bind must hide the audio error left by the previous bind.
        assertEquals(View.GONE, erro.getVisibility());

        // From the unreadable audio to a good one: no error, play enabled again.
        adapter.bindViewHolder(holder, 0);
        // Row 0 is bound again to restore the error state before the switch to the readable audio.
        adapter.bindViewHolder(holder, 2);
        assertEquals(View.GONE, erro.getVisibility());
        assertTrue(play.isEnabled());
    }

    /**
     * Measures and lays the list out at 480x800 so its rows are created and bound at once, without
     * attaching it to a window.
     */
    private RecyclerView lista(MensagemChat... mensagens) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ChatAdapter(context, Arrays.asList(mensagens)));
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        return recyclerView;
    }

    private static void assertMensagem(Context context, View item, int corLayout, String texto, String hora) {
        View frameTexto = item.findViewById(R.id.text_mensagem_text_frame);
        // Each layout has its own bubble colour, so it tells which layout was inflated.
        assertEquals(context.getColor(corLayout), ((ColorDrawable) frameTexto.getBackground()).getColor());
        assertEquals(texto, ((TextView) item.findViewById(R.id.text_mensagem)).getText().toString());
        assertEquals(hora, ((TextView) item.findViewById(R.id.text_mensagem_tempo)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.text_mensagem).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.text_mensagem_audio_frame).getVisibility());
        // On a text row the play button is hidden, not only disabled.
        assertEquals(View.GONE, item.findViewById(R.id.text_mensagem_button_play).getVisibility());
    }
}
