package br.com.wellaren.cluberlibrary.prestador.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.wellaren.cluberlibrary.prestador.R;

/**
 * Main screen. The first commit only opens it (SplashActivity for a stored user, the prepaid-period notification).
 */
public class NavigationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole screen is one TextView with the navigation title, built in code, with no
        // layout resource to inflate.
        TextView textView = new TextView(this);
        textView.setText(R.string.navigation_titulo);
        setContentView(textView);
    }
}
