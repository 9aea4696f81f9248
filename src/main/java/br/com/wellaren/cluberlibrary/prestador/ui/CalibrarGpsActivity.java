package br.com.wellaren.cluberlibrary.prestador.ui;

import android.os.Bundle;
import android.widget.TextView;

import br.com.wellaren.cluberlibrary.prestador.BaseActivity;
import br.com.wellaren.cluberlibrary.prestador.R;

/** Tells how to calibrate the compass that the GPS heading uses; opened from the settings. */
public class CalibrarGpsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // 16 dp in pixels. At density 2.0 that is 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(R.string.calibrar_gps_texto);
        setContentView(textView);
        setDisplayHomeAsUpEnabled(true, true);
    }
}
