/*
 * Tests FormaPagamentoAcertoActivity, which lists the payment methods loaded from the server, one
 * row each, plus a new-card row. open() starts the screen with EXTRA_PARCERIA true; rows() and
 * row() read its RecyclerView, using await and layout inherited from PayScreenBase. Tests cover
 * choosing a method, deleting cards, an empty answer and a server error, and check the activity
 * result, the server's data or the ErrorView.
 */
package br.com.wellaren.cluberlibrary.prestador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.adapter.FormaPagamentoAcertoAdapter;
import br.com.wellaren.cluberlibrary.prestador.classe.FormaPagamentoAcerto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tr.xip.errorview.ErrorView;

@RunWith(RobolectricTestRunner.class)
public class FormaPagamentoAcertoActivityTest extends PayScreenBase {

    // provider 1 has cards 11 (approved) and 12; Boleto and Pix are active; plus "new card"
    private static final int ROWS = 5;

    private FormaPagamentoAcertoActivity activity;
    private RecyclerView list;

    private void open() throws Exception {
        activity = Robolectric.buildActivity(FormaPagamentoAcertoActivity.class,
                new Intent().putExtra(FormaPagamentoAcertoActivity.EXTRA_PARCERIA, true)).setup().get();
        list = activity.findViewById(R.id.forma_pagamento_recyclerView);
    }

    /**
     * Lays the list out first, because findViewHolderForAdapterPosition returns null for positions
     * with no bound view holder, and itemView would then throw.
     */
    private View row(int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads 0 until the adapter is set, so await can poll before the load finishes.
     */
    private int rows() {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void listsTheServerMethodsAndReturnsTheChosenOne() throws Exception {
        open();
        await(() -> rows() == ROWS);
        assertEquals("Cartão de crédito **** 1111", ((TextView) row(0).findViewById(R.id.item_forma_pagamento_desc)).getText().toString());

        row(1).performClick(); // card not approved yet: not returned
        assertFalse(activity.isFinishing());
        row(0).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen method comes back as a Serializable extra under
        // FormaPagamentoAcerto.EXTRA_KEY, and its card is 11.
        FormaPagamentoAcerto forma = (FormaPagamentoAcerto) shadowOf(activity).getResultIntent()
                .getSerializableExtra(FormaPagamentoAcerto.EXTRA_KEY);
        assertEquals(11, forma.getCartao().getCartaoID());
    }

    @Test
    public void deletingTwoCardsInARowRemovesBothOnTheServerAndFromTheList() throws Exception {
        open();
        await(() -> rows() == ROWS);
        row(0).findViewById(R.id.item_forma_pagamento_btn_cartao_excluir).performClick();
        // The second delete is clicked right after the first, without waiting for the server, and
        // must still remove the other card rather than repeat the first.
        row(1).findViewById(R.id.item_forma_pagamento_btn_cartao_excluir).performClick();

        // 5 rows minus two cards leaves 3, and the first two items no longer hold a card.
        await(() -> rows() == ROWS - 2);
        assertEquals(0, server.data().getJSONArray("Cartoes").length());
        FormaPagamentoAcertoAdapter adapter = (FormaPagamentoAcertoAdapter) list.getAdapter();
        assertNull(((FormaPagamentoAcerto) adapter.getItem(0)).getCartao());
        assertNull(((FormaPagamentoAcerto) adapter.getItem(1)).getCartao());
    }

    @Test
    public void emptyAnswerShowsTheEmptyViewThatOffersANewCard() throws Exception {
        // The next call answers 200 with an empty FormaPagamento list, which is treated as empty
        // rather than as an error.
        server.failNext("TipoPagamentoAcerto/FormasPagamento", 1, 200, "{\"FormaPagamento\":[]}");
        open();
        ErrorView errorView = activity.findViewById(R.id.error_view);
        await(() -> errorView.getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.msg_forma_pagamento_listar_vazio), errorView.getSubtitle().toString());
        // On the empty view, the retry button opens card registration with EXTRA_TIPO_CARTAO "C"
        // instead of reloading.
        errorView.getRetryButton().performClick();
        Intent cadastro = shadowOf(activity).getNextStartedActivity();
        assertEquals(CartaoCadastroActivity.class.getName(), cadastro.getComponent().getClassName());
        assertEquals("C", cadastro.getStringExtra("EXTRA_TIPO_CARTAO"));
    }

    @Test
    public void serverErrorShowsTheErrorViewAndRetryReloads() throws Exception {
        // Only one answer fails, so the reload started by the retry button gets the normal five
        // rows.
        server.failNext("TipoPagamentoAcerto", 1, 500, "{\"error\":{\"code\":500,\"message\":\"Falha no servidor\"}}");
        open();
        ErrorView errorView = activity.findViewById(R.id.error_view);
        await(() -> errorView.getVisibility() == View.VISIBLE);
        assertEquals("Falha no servidor", errorView.getSubtitle().toString());

        errorView.getRetryButton().performClick();
        await(() -> rows() == ROWS);
        // A successful reload hides the ErrorView again.
        assertEquals(View.GONE, errorView.getVisibility());
    }
}
