/*
 * Tests the screen that buys a prepaid period, using the server and signed-in provider that
 * PayScreenBase sets up. Each test builds a Dashboard from the server's own data and opens the
 * screen with it. It drives the payment through SaldoAcertoActivityTest.pagar, then checks the
 * server's records and the screen's result. Robolectric does not run child screens on its own, so
 * their results are handed back by hand with receiveResult.
 */
package br.com.wellaren.cluberlibrary.prestador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.Dashboard;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PrePagoPeriodoAdicionarActivityTest extends PayScreenBase {

    /** The dashboard as the server holds it: provider 1's balance and the periods on offer. */
    private Dashboard dashboard() throws Exception {
        // Provider 1's balance is read from the server data, so the dashboard built here agrees
        // with the server's records.
        double saldo = server.data().getJSONArray("Prestadores").getJSONObject(0).getDouble("Saldo");
        JSONArray periodos = server.data().getJSONArray("PeriodicidadesPrePago");
        JSONArray lista = new JSONArray();
        for (int i = 0; i < periodos.length(); i++) {
            // Each offered period's total is its price less the balance: a Valor of 50 with a
            // Saldo of 10 gives a ValorTotal of 40.
            lista.put(new JSONObject().put("ObjPeriodicidadePrePago", periodos.get(i))
                    .put("ValorTotal", periodos.getJSONObject(i).getDouble("Valor") - saldo));
        }
        // The dashboard marks period ID 1 as the current one, while the first test ends with the
        // server holding ID 2 for the provider.
        return Dashboard.decodeJson(new JSONObject().put("Saldo", saldo).put("PrePagoPeriodo_PeriodicidadePrePagoID", 1)
                .put("LstDashboardPeriodicidadePrePago", lista).toString());
    }

    @Test
    public void periodBoughtIsRecordedAndConfirmed() throws Exception {
        Dashboard dashboard = dashboard();
        PrePagoPeriodoAdicionarActivity activity = Robolectric.buildActivity(PrePagoPeriodoAdicionarActivity.class,
                new Intent().putExtra(Dashboard.EXTRA_KEY, dashboard)).setup().get();

        activity.findViewById(R.id.prepago_periodo_adicionar_btn_periodos).performClick();
        // getNextStartedActivity takes the intent off the queue, so later checks only see
        // activities started after this one.
        Intent escolha = shadowOf(activity).getNextStartedActivity();
        // The period list is built from the very intent the paying screen started, and clicking
        // position 1 (the second row) sets that list screen's result.
        DashboardPeriodicidadePrePagoActivity periodos = Robolectric.buildActivity(DashboardPeriodicidadePrePagoActivity.class, escolha).setup().get();
        ((ListView) periodos.findViewById(R.id.dashboard_periodicidade_list)).performItemClick(null, 1, 1);
        // The chosen period goes back to the paying screen by hand, with the list screen's own
        // result code and data, as if it had finished.
        shadowOf(activity).receiveResult(escolha, shadowOf(periodos).getResultCode(), shadowOf(periodos).getResultIntent());
        assertEquals("Período de 30 dias", ((TextView) activity.findViewById(R.id.prepago_periodo_adicionar_text_valor_periodo_label)).getText().toString());

        // Pays through the shared helper with a method that carries card 11; the helper also taps
        // OK and the confirm dialog's positive button.
        SaldoAcertoActivityTest.pagar(activity, R.id.prepago_periodo_adicionar_btn_forma_pagamento, R.id.prepago_periodo_adicionar_btn_ok,
                "{\"TipoPagamentoAcertoID\":1,\"TipoPagamentoAcertoDesc\":\"Cartão **** 1111\",\"Aprovado\":true,\"Cartao\":{\"CartaoID\":11}}");

        // Volley answers off the main thread, so the test waits for the alert before it reads the
        // server data.
        await(() -> alertMessage() != null);
        JSONObject prestador = server.data().getJSONArray("Prestadores").getJSONObject(0);
        assertEquals(2, prestador.getLong("PeriodicidadePrePagoID"));
        // The purchase uses up the balance, and the recorded recharge equals the ValorTotal of the
        // period picked at position 1.
        assertEquals(0, prestador.getDouble("Saldo"), 0.001);
        assertEquals(dashboard.getLstDashboardPeriodicidadePrePago().get(1).getValorTotal(),
                server.data().getJSONArray("Recargas").getJSONObject(0).getDouble("Valor"), 0.001);
        assertTrue(alertMessage().contains("Mensal"));
        // RESULT_OK is what the calling screen gets back after a successful purchase.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void refusalWithoutDashboardKeepsTheScreenForAnotherTry() throws Exception {
        // Only the next call to this endpoint fails, with status 400 and a null Dashboard in obj,
        // so the second try reaches the server as usual.
        server.failNext("PagamentoAcerto/RecargaPeriodicidade", 1, 400,
                "{\"error\": {\"code\": 400, \"message\": \"Cartão recusado\", \"obj\": {\"Dashboard\": null}}}");
        PrePagoPeriodoAdicionarActivity activity = Robolectric.buildActivity(PrePagoPeriodoAdicionarActivity.class,
                new Intent().putExtra(Dashboard.EXTRA_KEY, dashboard())).setup().get();
        String cartao = "{\"TipoPagamentoAcertoID\":1,\"TipoPagamentoAcertoDesc\":\"Cartão **** 1111\",\"Aprovado\":true,\"Cartao\":{\"CartaoID\":11}}";
        SaldoAcertoActivityTest.pagar(activity, R.id.prepago_periodo_adicionar_btn_forma_pagamento, R.id.prepago_periodo_adicionar_btn_ok, cartao);
        // The server's error message is shown as it came.
        await(() -> "Cartão recusado".equals(alertMessage()));

        SaldoAcertoActivityTest.pagar(activity, R.id.prepago_periodo_adicionar_btn_forma_pagamento, R.id.prepago_periodo_adicionar_btn_ok, cartao);
        // Waits for an alert other than the refusal, which is the answer to the second try.
        await(() -> alertMessage() != null && !alertMessage().equals("Cartão recusado"));
        // There is exactly one recharge, so the refused call recorded none.
        assertEquals(1, server.data().getJSONArray("Recargas").length());
    }

    @Test
    public void leavingWhilePayingDropsTheAnswer() throws Exception {
        ActivityController<PrePagoPeriodoAdicionarActivity> controller = Robolectric.buildActivity(PrePagoPeriodoAdicionarActivity.class,
                new Intent().putExtra(Dashboard.EXTRA_KEY, dashboard())).setup();
        // Pix is used here, as in SaldoAcertoActivityTest's test of the same name.
        SaldoAcertoActivityTest.pagar(controller.get(), R.id.prepago_periodo_adicionar_btn_forma_pagamento, R.id.prepago_periodo_adicionar_btn_ok,
                "{\"TipoPagamentoAcertoID\":3,\"TipoPagamentoAcertoDesc\":\"Pix\",\"Aprovado\":true}");
        SaldoAcertoActivityTest.leaveBeforeAnswer(controller.get(), controller);

        // No activity was started after the screen was left, so the late answer did not open a
        // next screen.
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
    }
}
