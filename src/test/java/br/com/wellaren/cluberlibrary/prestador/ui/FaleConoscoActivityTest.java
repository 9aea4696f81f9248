/*
 * Tests FaleConoscoActivity's contact form, with server, await and alertMessage inherited from
 * PayScreenBase. open() fills the subject and message fields. Tests then press either the send
 * button, whose request goes to Atendimento/CriarAtendimento and lands in the server's
 * Atendimentos, or the WhatsApp button, which opens a wa.me link.
 */
package br.com.wellaren.cluberlibrary.prestador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaleConoscoActivityTest extends PayScreenBase {

    /**
     * Both fields are set before any button is pressed; an empty string leaves that field empty
     * for validation.
     */
    private FaleConoscoActivity open(String assunto, String mensagem) {
        FaleConoscoActivity activity = Robolectric.setupActivity(FaleConoscoActivity.class);
        ((EditText) activity.findViewById(R.id.fale_conosco_edit_assunto)).setText(assunto);
        ((EditText) activity.findViewById(R.id.fale_conosco_edit_mensagem)).setText(mensagem);
        return activity;
    }

    @Test
    public void filledFormIsStoredAndConfirmed() throws Exception {
        FaleConoscoActivity activity = open("Repasse", "Quando cai o repasse?");
        activity.findViewById(R.id.fale_conosco_btn).performClick();

        await(() -> alertMessage() != null);
        assertEquals(activity.getString(R.string.msg_fale_conosco_ok), alertMessage());
        JSONObject atendimento = server.data().getJSONArray("Atendimentos").getJSONObject(0);
        // UsuarioID and Email are not typed into the form; the stored entry shows that the screen
        // adds them itself.
        assertEquals(1, atendimento.getLong("UsuarioID"));
        assertEquals("prestador@local.test", atendimento.getString("Email"));
        assertEquals("Quando cai o repasse?", atendimento.getString("Mensagem"));
    }

    @Test
    public void emptyMessageIsRefusedOnItsField() {
        FaleConoscoActivity activity = open("Repasse", "");
        activity.findViewById(R.id.fale_conosco_btn).performClick();

        TextInputLayout mensagem = activity.findViewById(R.id.fale_conosco_textInput_mensagem);
        // Only the message field gets an error; the subject is filled and keeps none.
        assertEquals(activity.getString(R.string.msg_fale_conosco_mensagem_vazio), mensagem.getError());
        assertNull(((TextInputLayout) activity.findViewById(R.id.fale_conosco_textInput_assunto)).getError());
        // Validation stops the send before any request reaches the server.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void serverErrorShowsItsMessage() throws Exception {
        // Only the next call to Atendimento/CriarAtendimento fails, with status 500 and a message
        // in the error body.
        server.failNext("Atendimento/CriarAtendimento", 1, 500, "{\"error\":{\"code\":500,\"message\":\"Atendimento fora do ar\"}}");
        open("Repasse", "Quando cai o repasse?").findViewById(R.id.fale_conosco_btn).performClick();

        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the error body's message, not a fixed text.
        assertEquals("Atendimento fora do ar", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.data().getJSONArray("Atendimentos").length());
    }

    @Test
    public void whatsappOpensTheChatWithTheMessage() {
        SharedPreferencesUtil.getAppSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putString("TELEFONE_CONTATO_WHATSAPP", "(11) 3333-4444").commit();
        // The subject is empty here, yet the WhatsApp button still opens the chat.
        FaleConoscoActivity activity = open("", "Olá mundo");
        activity.findViewById(R.id.fale_conosco_btn_whatsapp).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // "(11) 3333-4444" becomes "+551133334444" (digits only, with 55 in front), and "Olá
        // mundo" is percent-encoded in UTF-8: á as %C3%A1 and the space as %20.
        assertEquals("https://wa.me/+551133334444/?text=Ol%C3%A1%20mundo", intent.getDataString());
    }
}
