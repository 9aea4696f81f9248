/*
 * Walks MacanetaActivity, the screen that creates a request for a client, through its sub-screens
 * against a local WebServiceStub server. setUp signs in user 1, blocks binding to GpsServiceBind
 * and waits for the three services to load. Helpers look a client up by phone and click a service.
 * They also fill DestinoActivity and FormaPagamentoActivity by building each from the intent the
 * main screen started, then hand the result back with receiveResult. Tests check the request
 * created on the server, the stored active request ID, the field errors and the dialogs.
 */
package br.com.wellaren.cluberlibrary.prestador.ui;

import br.com.wellaren.cluberlibrary.prestador.FlowRunner;
import java.util.function.BooleanSupplier;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.Cliente;
import br.com.wellaren.cluberlibrary.prestador.service.GpsServiceBind;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;
import br.com.wellaren.cluberlibrary.prestador.view.ClickToSelectEditText;

import com.google.android.gms.maps.MapView;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;

import java.util.Collections;
import java.util.Locale;

import stub.webservice.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class MacanetaActivityTest {

    private WebServiceStub server;
    private MacanetaActivity activity;

    @Before
    public void setUp() {
        server = WebServiceStub.start();
        AppConfig.Defaults.setServerUrlWebservices(server.url());
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.getAppSharedPreferences(app).edit().putLong("USUARIO_ID", 1).commit();
        // No GPS fix: the destination screen takes the app's default position as the origin.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, GpsServiceBind.class));
        activity = Robolectric.buildActivity(MacanetaActivity.class).setup().get();
        final RecyclerView lista = v(R.id.macaneta_recyclerView_servico);
        // Waits until all three services are listed, so no test clicks into a list that is still
        // loading.
        esperar(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void clienteConhecidoServicoEDestinoCriamASolicitacao() throws Exception {
        pesquisarCelular("(11) 99999-0001");
        final ClickToSelectEditText<Cliente> nomes = v(R.id.macaneta_edit_nomes);
        esperar(() -> nomes.getSelectedItem() != null);
        // The phone matches known client 101, which ends up selected in the name picker.
        assertEquals(101, nomes.getSelectedItem().getClienteID());

        escolherServico(0);
        final TextView valor = v(R.id.macaneta_text_servico_valor);
        esperar(() -> valor.getText().length() > 0);
        MapView mapView = v(R.id.mapView);
        // The route line has one point per stop, the origin plus the two chosen addresses (1 + 2 =
        // 3), and the markers count the same stops.
        assertEquals(3, mapView.getMap().getPolylines().get(0).getPoints().size());
        assertEquals(3, mapView.getMap().getMarkers().size());
        // Reads the parameters of the last fare calculation sent to the server.
        JSONObject calculo = server.lastParams("ServicoItem/CalcularValoresPrestador");
        // origin (the default position) -> Av. Paulista -> Rua Augusta, measured on the sphere
        assertEquals(3.53, Double.parseDouble(calculo.getString("distancia")), 0.01);
        // São Paulo has a dynamic fare in the stand-in's data.
        assertEquals(View.VISIBLE, v(R.id.macaneta_img_servico_valor_tarifa_dinamica).getVisibility());
        v(R.id.macaneta_layout_servico_item).performClick();
        // The detail screen is built from the intent the service row started, so it shows the same
        // computed values.
        ServicoItemDetalheActivity detalhe = Robolectric.buildActivity(ServicoItemDetalheActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        String total = ((TextView) detalhe.findViewById(R.id.servico_item_detalhe_total)).getText().toString();
        // The text after ": " in the detail's total (indexOf(':') + 2 skips the colon and the
        // space) must end the main screen's value; for "Total: 12,50" that suffix is "12,50".
        assertTrue(valor.getText().toString().endsWith(total.substring(total.indexOf(':') + 2)));

        escolherFormaPagamento();
        v(R.id.macaneta_btn_confirmar).performClick();
        // Confirming creates the request and finishes the screen.
        esperar(activity::isFinishing);

        JSONArray solicitacoes = server.data().getJSONArray("Solicitacoes");
        // The request just created is the last entry in the server's Solicitacoes.
        JSONObject criada = solicitacoes.getJSONObject(solicitacoes.length() - 1);
        assertEquals(101, criada.getLong("ClienteID"));
        assertEquals(2, criada.getJSONArray("Destinos").length());
        // The stored value, formatted with two decimals in the default locale, appears in the
        // value text shown before confirming.
        assertTrue(valor.getText().toString().contains(String.format(Locale.getDefault(), "%.2f", criada.getDouble("Valor"))));
        // The new request's ID becomes the device's active request.
        assertEquals(criada.getLong("SolicitacaoID"), SharedPreferencesUtil.getAppSharedPreferences(activity)
                .getLong("ATIVO_SOLICITACAO_ID", 0));
    }

    @Test
    public void celularDesconhecidoPedeONomeQueNaoPodeFicarVazio() {
        pesquisarCelular("(11) 91111-2222");
        final TextInputLayout textInputNome = v(R.id.macaneta_textInput_nome);
        esperar(() -> textInputNome.getVisibility() == View.VISIBLE);

        clicarServico(0);
        // Clicking a service while the name is empty puts the error on the name field and opens no
        // destination screen.
        assertEquals(activity.getString(R.string.msg_macaneta_nome_vazio), textInputNome.getError());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void valorCombinadoZeroPerguntaAntesDeCriar() throws Exception {
        // No client is looked up in this test; service 2 is one that shows the value buttons.
        escolherServico(2);
        esperar(() -> v(R.id.macaneta_layout_valor_btns).getVisibility() == View.VISIBLE);
        v(R.id.macaneta_btn_informar_valor).performClick();
        // Runs posted work so the value dialog is shown; its positive button is then pressed
        // without typing a value.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        escolherFormaPagamento();

        v(R.id.macaneta_btn_confirmar).performClick();
        idle();
        AlertDialog pergunta = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.msg_dialog_macaneta_valor_0),
                ((TextView) pergunta.findViewById(android.R.id.message)).getText().toString());
        // The question comes first: no creation request has been sent yet.
        assertFalse(server.requests().contains("Solicitacao/CriarSolicitacao"));

        pergunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(activity::isFinishing);
        // Accepting the question sends the request with Valor 0.
        assertEquals(0, Double.parseDouble(server.lastParams("Solicitacao/CriarSolicitacao").getString("Valor")), 0);
    }

    /**
     * The client checkbox is checked before the phone is typed and the search is pressed.
     */
    private void pesquisarCelular(String celular) {
        ((CheckBox) v(R.id.macaneta_check_cliente)).setChecked(true);
        ((EditText) v(R.id.macaneta_edit_celular)).setText(celular);
        v(R.id.macaneta_celular_btn_search).performClick();
    }

    private void clicarServico(int posicao) {
        RecyclerView lista = v(R.id.macaneta_recyclerView_servico);
        // View holders exist only after a measure and layout pass; measure(0, 0) passes
        // unspecified size specs, and layout gives the list 1000 by 2000 pixels.
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 2000);
        lista.findViewHolderForAdapterPosition(posicao).itemView.performClick();
    }

    /** Chooses the service and, on the destination screen, two addresses in São Paulo. */
    private void escolherServico(int posicao) {
        clicarServico(posicao);
        // The same started intent builds DestinoActivity and is passed back to receiveResult, so
        // the main screen gets the result for the request it made.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        DestinoActivity destino = Robolectric.buildActivity(DestinoActivity.class, intent).setup().get();
        // The shadow of the screen's own geocoder field lets each address typed below resolve to
        // fixed coordinates.
        ShadowGeocoder geocoder = Shadow.extract(destino.geocoder);
        EditText endereco = destino.findViewById(R.id.destino_edit_endereco);
        // The geocoder answer is set before each address is typed, so each lookup returns that
        // address's coordinates.
        geocoder.setFromLocation(Collections.singletonList(endereco("Av. Paulista, 1000", -23.5650, -46.6520)));
        endereco.setText("Av. Paulista, 1000");
        destino.findViewById(R.id.destino_btn_adicionar).performClick();
        // The second address is still in the field when the screen is confirmed, and the request
        // created later carries both addresses as destinations.
        geocoder.setFromLocation(Collections.singletonList(endereco("Rua Augusta, 500", -23.5540, -46.6560)));
        endereco.setText("Rua Augusta, 500");
        destino.findViewById(R.id.destino_btn_confirmar).performClick();
        // Runs posted work so the destination screen has set its result before it is read.
        idle();
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(destino).getResultIntent());
    }

    private void escolherFormaPagamento() {
        v(R.id.macaneta_btn_forma_pagamento).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        FormaPagamentoActivity forma = Robolectric.buildActivity(FormaPagamentoActivity.class, intent).setup().get();
        final ListView lista = forma.findViewById(R.id.forma_pagamento_servico_list);
        esperar(() -> lista.getAdapter() != null);
        // Picks the first payment method and hands the screen's result back the same way as for
        // the destination.
        lista.performItemClick(null, 0, 0);
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(forma).getResultIntent());
    }

    private static Address endereco(String linha, double lat, double lon) {
        // Locality São Paulo and area SP are set along with the address line and coordinates.
        Address address = new Address(new Locale("pt", "BR"));
        address.setAddressLine(0, linha);
        address.setLatitude(lat);
        address.setLongitude(lon);
        address.setLocality("São Paulo");
        address.setAdminArea("SP");
        return address;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T v(int id) {
        // The cast is unchecked and takes whatever type the caller assigns; a wrong type fails
        // with ClassCastException at the call site.
        return (T) activity.findViewById(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (Volley answers on its own threads). */
    private static void esperar(BooleanSupplier condicao) {
        try {
            // Fails with "timed out" if the condition never holds; an interruption is rethrown as
            // AssertionError, so callers need no throws clause.
            assertTrue("timed out", FlowRunner.idleUntil(condicao));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
