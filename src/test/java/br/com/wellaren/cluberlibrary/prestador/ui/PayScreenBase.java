package br.com.wellaren.cluberlibrary.prestador.ui;

import br.com.wellaren.cluberlibrary.prestador.FlowRunner;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.webservice.WebServiceStub;

/** The pay screens' tests: the web-service stand-in, provider 1 signed in, waiting for answers. */
abstract class PayScreenBase {

    /**
     * A new stub server for each test, so data and failures queued in one test don't carry into
     * the next.
     */
    WebServiceStub server;

    @Before
    public void startServer() {
        server = WebServiceStub.start();
        // This must run before any activity is built, or its requests go to the configured default
        // URL instead of the stub.
        AppConfig.Defaults.setServerUrlWebservices(server.url());
        // commit() writes synchronously, so the signed-in user is stored before setup() reads it.
        SharedPreferencesUtil.getAppSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("USUARIO_ID", 1).putString("EMAIL", "prestador@local.test").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; Volley answers from its own threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        if (!FlowRunner.idleUntil(condition)) throw new AssertionError("timed out");
    }

    /** Message of the alert on screen (not the progress dialog), or null. */
    static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog. Without this check the "sending" dialog would count
        // as the server's answer.
        return dialog == null || dialog instanceof ProgressDialog || !dialog.isShowing()
                ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Lays the list out (no frames run here) and returns the row views' count. */
    static int layout(RecyclerView recyclerView) {
        // The measure is exact at 1080×4000. Rows placed beyond 4000 px are not laid out and are
        // not counted.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 4000);
        return recyclerView.getChildCount();
    }
}
