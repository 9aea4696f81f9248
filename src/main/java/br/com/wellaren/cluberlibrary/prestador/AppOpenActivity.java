package br.com.wellaren.cluberlibrary.prestador;

import android.app.Activity;
import android.os.Bundle;

import br.com.wellaren.cluberlibrary.prestador.util.AppUtil;

/**
 * Opened by the GPS service's notification. It joins the app's task, which brings the app forward,
 * and closes at once; alone in its task (the app was not open) it starts the app first.
 */
public class AppOpenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // True only when nothing of the app sits below this activity, that is, the app was not
        // already open.
        if (isTaskRoot()) {
            AppUtil.openApplication(this);
        }
        // Runs in both cases, so this activity never stays on screen.
        finish();
    }
}
