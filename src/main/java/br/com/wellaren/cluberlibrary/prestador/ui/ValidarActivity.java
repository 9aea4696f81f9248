package br.com.wellaren.cluberlibrary.prestador.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.wellaren.cluberlibrary.prestador.R;

/**
 * Phone validation screen. The first commit only opens it (SplashActivity when TELEFONE_VALIDO is false).
 */
public class ValidarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole screen is one TextView with the validation title, built in code, with no
        // layout resource to inflate.
        TextView textView = new TextView(this);
        textView.setText(R.string.validar_titulo);
        setContentView(textView);
    }
}
