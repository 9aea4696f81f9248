/*
 * Tests the settlement screen for the post-paid amount, against the server and signed-in provider
 * from PayScreenBase. open() builds the screen from a Dashboard with 40 due. pagar then chooses a
 * payment method by faking FormaPagamentoAcertoActivity's result and confirms it. Both static
 * helpers are shared with the prepaid-period test. Each test waits for Volley's answer, then
 * checks the server's records, the next screen started or the message shown.
 */
package br.com.wellaren.cluberlibrary.prestador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.Cartao;
import br.com.wellaren.cluberlibrary.prestador.classe.Dashboard;
import br.com.wellaren.cluberlibrary.prestador.classe.FormaPagamentoAcerto;
import br.com.wellaren.cluberlibrary.prestador.classe.Pix;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyController;

import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaldoAcertoActivityTest extends PayScreenBase {

    /**
     * Set by open(), which every test here calls first.
     */
    private SaldoAcertoActivity activity;
    /**
     * Kept so that leaveBeforeAnswer can pause the same screen.
     */
    private ActivityController<SaldoAcertoActivity> controller;

    private void open() {
        // PosPago_Valor 40.0 is the amount the card test expects in the recorded recharge.
        Dashboard dashboard = Dashboard.decodeJson("{\"PosPago_Valor\":40.0,\"PosPago_DataVencimento\":\"2026-12-20T10:00:00\"}");
        controller = Robolectric.buildActivity(SaldoAcertoActivity.class,
                new Intent().putExtra(Dashboard.EXTRA_KEY, dashboard)).setup();
        activity = controller.get();
    }

    /** Once the confirmed payment is sent, leaves the screen, then waits until Volley is done with it. */
    static void leaveBeforeAnswer(Activity activity, ActivityController<?> controller) throws InterruptedException {
        while (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog)) shadowOf(Looper.getMainLooper()).runOneTask();
        // The listener is registered before the screen is left, so the end of the request in
        // flight cannot be missed. It fires when any request of the queue finishes, whether it
        // failed or not.
        AtomicBoolean done = new AtomicBoolean();
        VolleyController.getInstance(activity).getRequestQueue().addRequestFinishedListener(request -> done.set(true));
        // Finishing and pausing while the request is still out is the case under test; the answer
        // must then be dropped.
        activity.finish();
        controller.pause();
        // Waits for the request to end, so the callers' checks see whatever its answer did.
        await(done::get);
    }

    /** Picks the method through FormaPagamentoAcertoActivity's result, then confirms. */
    static void pagar(Activity activity, int btnForma, int btnOk, String formaJson) {
        activity.findViewById(btnForma).performClick();
        // The started intent is taken off the queue, so a later peek sees only what the payment
        // itself starts.
        Intent escolha = shadowOf(activity).getNextStartedActivity();
        assertEquals(FormaPagamentoAcertoActivity.class.getName(), escolha.getComponent().getClassName());
        // The method screen must be started with EXTRA_PARCERIA set to true; a missing extra reads
        // as false and fails here.
        assertTrue(escolha.getBooleanExtra(FormaPagamentoAcertoActivity.EXTRA_PARCERIA, false));
        FormaPagamentoAcerto forma = new Gson().fromJson(formaJson, FormaPagamentoAcerto.class);
        // The JSON is turned into a FormaPagamentoAcerto and handed back as that screen's
        // RESULT_OK data.
        shadowOf(activity).receiveResult(escolha, Activity.RESULT_OK, new Intent().putExtra(FormaPagamentoAcerto.EXTRA_KEY, forma));

        // OK opens a confirm dialog, and its positive button sends the payment. The cast needs
        // that dialog to be androidx's AlertDialog.
        activity.findViewById(btnOk).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void pagar(String formaJson) {
        // Calls the shared helper with this screen's own button IDs.
        pagar(activity, R.id.saldo_acerto_btn_forma_pagamento, R.id.saldo_acerto_btn_ok, formaJson);
    }

    @Test
    public void settlementByCardIsRecordedAndReported() throws Exception {
        open();
        pagar("{\"TipoPagamentoAcertoID\":1,\"TipoPagamentoAcertoDesc\":\"Cartão **** 1111\",\"Aprovado\":true,\"Cartao\":{\"CartaoID\":11}}");

        await(() -> alertMessage() != null);
        // The first recharge carries card 11 from the chosen method and the 40.0 that open() put
        // in the dashboard.
        JSONObject recarga = server.data().getJSONArray("Recargas").getJSONObject(0);
        assertEquals(11, recarga.getLong("CartaoID"));
        assertEquals(40.0, recarga.getDouble("Valor"), 0.001);
        assertTrue(alertMessage().contains("recebido"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void pixAnswerOpensPixActivityWithTheCode() throws Exception {
        open();
        pagar("{\"TipoPagamentoAcertoID\":3,\"TipoPagamentoAcertoDesc\":\"Pix\",\"Aprovado\":true}");

        // The answer arrives off the main thread, so the test waits until some activity has been
        // started.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PixActivity.class.getName(), intent.getComponent().getClassName());
        // The settlement screen finishes itself once it hands off to the Pix screen.
        assertTrue(activity.isFinishing());

        PixActivity pix = Robolectric.buildActivity(PixActivity.class, intent).setup().get();
        // The code is checked three ways: against the server's first Pix record, the Pix in the
        // intent, and the text on the Pix screen.
        String codigo = server.data().getJSONArray("Pix").getJSONObject(0).getString("Codigo");
        assertEquals(codigo, ((Pix) intent.getSerializableExtra(Pix.EXTRA_KEY)).getCodigo());
        assertEquals(codigo, ((TextView) pix.findViewById(R.id.pix_text_codigo)).getText().toString());
    }

    @Test
    public void leavingWhilePayingDropsTheAnswer() throws Exception {
        open();
        pagar("{\"TipoPagamentoAcertoID\":3,\"TipoPagamentoAcertoDesc\":\"Pix\",\"Aprovado\":true}");
        leaveBeforeAnswer(activity, controller);

        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void cardTokenStepOpensAndItsOkResends() throws Exception {
        open();
        pagar("{\"TipoPagamentoAcertoID\":1,\"TipoPagamentoAcertoDesc\":\"Cartão **** 2222\",\"Aprovado\":true,\"Cartao\":{\"CartaoID\":12}}");

        // With card 12 the screen is expected to open the card token step instead of reporting a
        // result.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent token = shadowOf(activity).getNextStartedActivity();
        assertEquals(CartaoTokenActivity.class.getName(), token.getComponent().getClassName());
        assertEquals(12, ((Cartao) token.getSerializableExtra(Cartao.EXTRA_KEY)).getCartaoID());

        // The token step returns RESULT_OK with no data, which makes the screen send the payment
        // again.
        shadowOf(activity).receiveResult(token, Activity.RESULT_OK, null);
        // Two requests are expected: the first payment and the resend.
        await(() -> server.requests().size() == 2);
        // The resend carries the same card, as the string form parameter cartaoID.
        assertEquals("12", server.lastParams("PagamentoAcerto/Recarga").getString("cartaoID"));
    }

    @Test
    public void missingPaymentMethodIsRefusedWithNoRequest() {
        open();
        // OK is tapped without a payment method chosen.
        activity.findViewById(R.id.saldo_acerto_btn_ok).performClick();

        assertEquals(activity.getString(R.string.msg_saldo_adicionar_forma_pagamento_nao_selecionado), ShadowToast.getTextOfLatestToast());
        // No confirm dialog and no request: the screen stops at the toast.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.requests().isEmpty());
    }
}
