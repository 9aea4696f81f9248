/*
 * Robolectric test of FormaPagamentoConfigAdapter on two payment methods parsed from JSON. It
 * reads each row's description and status icon from a laid-out RecyclerView and checks that
 * clicking a row the provider may change switches its icon.
 */
package br.com.wellaren.cluberlibrary.prestador.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.classe.FormaPagamentoConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormaPagamentoConfigAdapterTest {

    private RecyclerView recyclerView;

    /**
     * Measures and lays out again before each lookup, so a change made by a click is rebound
     * before the row is read.
     */
    private View row(int position) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private int status(int position) {
        ImageView image = row(position).findViewById(R.id.item_forma_pagamento_config_img_status);
        // Gives the resource id the icon's drawable was created from, or 0 while the icon is
        // hidden.
        return image.getVisibility() == View.VISIBLE ? shadowOf(image.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void rowsShowEachMethodAndATapTogglesIt() {
        List<FormaPagamentoConfig> list = new Gson().fromJson("[{\"TipoPagamentoDesc\":\"Dinheiro\",\"PermitePrestadorDesabilitar\":false,\"HabilitadoPrestador\":true},"
                + "{\"TipoPagamentoDesc\":\"Cartão\",\"PermitePrestadorDesabilitar\":true,\"HabilitadoPrestador\":false}]",
                new TypeToken<List<FormaPagamentoConfig>>() {}.getType());
        Activity activity = Robolectric.setupActivity(Activity.class);
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new FormaPagamentoConfigAdapter(activity, list));

        assertEquals("Dinheiro", ((TextView) row(0).findViewById(R.id.item_forma_pagamento_config_desc)).getText().toString());
        // Dinheiro is enabled but PermitePrestadorDesabilitar is false, so it shows the gray check
        // and its row is disabled.
        assertEquals(R.drawable.ic_check_gray_24dp, status(0));
        assertFalse(row(0).isEnabled());
        // Cartão is turned off for the provider, so its icon is hidden.
        assertEquals(0, status(1));

        // A click on the row that may be changed and is off turns it on, and the green check
        // appears.
        row(1).performClick();
        assertEquals(R.drawable.ic_check_green_24dp, status(1));
    }
}
