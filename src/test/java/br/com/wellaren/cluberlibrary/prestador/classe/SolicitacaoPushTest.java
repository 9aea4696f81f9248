/*
 * Decodes one push payload with SolicitacaoPush.decodeJson and checks both the plain fields and
 * the values derived from them. The derived values are the origin LatLng, the countdown in
 * milliseconds, the icon for Ambiente a, and the dynamic-table factor.
 */
package br.com.wellaren.cluberlibrary.prestador.classe;

import static org.junit.Assert.assertEquals;

import br.com.wellaren.cluberlibrary.prestador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SolicitacaoPushTest {

    @Test
    public void payloadDoPushViraSolicitacaoPush() {
        SolicitacaoPush push = SolicitacaoPush.decodeJson("{\"SolicitacaoID\":812,\"TimeoutAceiteSolicitacao\":30,"
                + "\"OrigemLat\":\"-23.55\",\"OrigemLon\":\"-46.63\",\"ClienteNome\":\"Ana\",\"TipoSolicitacao\":1,"
                + "\"TempoRestante\":45,\"Ambiente\":\"a\",\"FatorTabelaDinamica\":0,"
                + "\"lstDestino\":[{\"DestinoID\":5,\"Lat\":\"-23.56\",\"Lon\":\"-46.64\"}]}");

        assertEquals(812, push.getSolicitacaoID());
        assertEquals("Ana", push.getClienteNome());
        // The coordinates arrive as strings and are compared exactly, with a delta of 0.
        assertEquals(-23.55, push.getOrigemLatLng().latitude, 0);
        assertEquals(-46.63, push.getOrigemLatLng().longitude, 0);
        assertEquals("-23.56", push.getLstDestino().get(0).getLat());
        // Request type 1 counts down from TempoRestante, not from the accept timeout.
        assertEquals(45000, push.getTempoRestanteTipoInMillis());
        assertEquals(R.drawable.ic_baseline_smartphone_aceitar_24dp, push.getAmbienteImageResource());
        // FatorTabelaDinamica is 0 in the payload, yet the aux getter must return 1.
        assertEquals(1, push.getFatorTabelaDinamicaAux(), 0);
    }
}
