package br.com.wellaren.cluberlibrary.prestador.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.wellaren.cluberlibrary.prestador.R;

/**
 * Login screen. The first commit only opens it (from SplashActivity when no user is stored).
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole screen is one TextView with the login title, built in code, with no layout
        // resource to inflate.
        TextView textView = new TextView(this);
        textView.setText(R.string.login_titulo);
        setContentView(textView);
    }
}
