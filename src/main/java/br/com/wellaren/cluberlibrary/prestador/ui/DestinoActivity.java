/*
 * Collects destinations typed into one field. Each add resolves the text with Geocoder to its
 * first match, appends it to lstDestino and shows the joined list. Confirming first tries to add
 * whatever is still typed, and it builds the result with the origin and the list only when that
 * add succeeds or the field is empty. On API 33 and later the lookup is asynchronous, with a
 * listener whose results are moved back to the UI thread; older versions block the calling thread.
 */
package br.com.wellaren.cluberlibrary.prestador.ui;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.location.Geocode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the ride's destinations: each typed address is resolved with Android's Geocoder.
 * Confirming returns the origin (at the given position) under Geocode.EXTRA_KEY and the
 * destinations under EXTRA_DESTINOS.
 */
public class DestinoActivity extends AppCompatActivity {

    private EditText editEndereco;
    private TextView textDestinos;
    /** Package-visible so tests can feed its answers. */
    Geocoder geocoder;
    /**
     * Holds the destinations in the order they were added; it is shown through Geocode.toString
     * and sent whole as the EXTRA_DESTINOS result.
     */
    private ArrayList<Geocode> lstDestino = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destino);
        geocoder = new Geocoder(this);
        editEndereco = findViewById(R.id.destino_edit_endereco);
        textDestinos = findViewById(R.id.destino_text_destinos);
        findViewById(R.id.destino_btn_adicionar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adicionarDestino(null);
            }
        });
        findViewById(R.id.destino_btn_confirmar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmar();
            }
        });
    }

    /**
     * Resolves the typed address and adds it; then runs depois, unless the address was not found.
     * An empty field adds nothing.
     */
    private void adicionarDestino(final Runnable depois) {
        String texto = editEndereco.getText().toString().trim();
        // An empty field runs depois straight away, so confirming with a blank field returns the
        // destinations already added.
        if (texto.isEmpty()) {
            if (depois != null) depois.run();
            return;
        }
        // API 33 adds the listener form of getFromLocationName; older releases only have the
        // blocking call used below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(texto, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(final List<Address> list) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adicionar(list, depois);
                        }
                    });
                }

                @Override
                public void onError(String errorMessage) {
                    // An error is treated as an empty answer, so adicionar shows the not-found
                    // error on the field and depois does not run.
                    onGeocode(null);
                }
            });
        } else {
            List<Address> list = null;
            try {
                // Blocking call on the UI thread. An IOException leaves list null, which adicionar
                // reports as not found.
                list = geocoder.getFromLocationName(texto, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            adicionar(list, depois);
        }
    }

    private void adicionar(List<Address> list, Runnable depois) {
        // On no match depois is skipped, so a confirm with an address that cannot be resolved
        // stays on screen with the error shown.
        if (list == null || list.isEmpty()) {
            editEndereco.setError(getString(R.string.destino_nao_encontrado));
            return;
        }
        Address address = list.get(0);
        // Uses the match's own coordinates; at most one match was requested, and only the first is
        // read.
        lstDestino.add(Geocode.fromAddress(address, address.getLatitude(), address.getLongitude()));
        // Clearing the field keeps a later confirm from adding the same address a second time.
        editEndereco.setText(null);
        textDestinos.setText(TextUtils.join("\n", lstDestino));
        if (depois != null) depois.run();
    }

    private void confirmar() {
        adicionarDestino(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                // origem runs only at confirm time and may block on a reverse lookup.
                data.putExtra(Geocode.EXTRA_KEY, origem());
                data.putExtra("EXTRA_DESTINOS", lstDestino);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * The origin is the position the caller gave (the app's default position without one), with
     * the address Android's Geocoder finds there.
     */
    private Geocode origem() {
        // Missing extras fall back to the AppConfig.Defaults coordinates.
        double latitude = getIntent().getDoubleExtra("EXTRA_LATITUDE", AppConfig.Defaults.LATITUDE);
        double longitude = getIntent().getDoubleExtra("EXTRA_LONGITUDE", AppConfig.Defaults.LONGITUDE);
        try {
            List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
            if (list != null && !list.isEmpty()) {
                return Geocode.fromAddress(list.get(0), latitude, longitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no address is found the text is the coordinates: for example -23.5 and -46.6 give
        // "-23.5, -46.6". cep, city and state stay empty.
        return new Geocode(latitude, longitude, latitude + ", " + longitude);
    }
}
