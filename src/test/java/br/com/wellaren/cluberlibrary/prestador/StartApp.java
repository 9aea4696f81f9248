/*
 * Walks the app screen by screen. After each activity is set up it waits for that activity to
 * start another one or show a dialog, prints the screen's texts and any dialog that is showing,
 * and then builds the next started activity. The walk stops when a screen starts none. The
 * WebServiceStub server is stopped in finally even if a step throws.
 */
package br.com.wellaren.cluberlibrary.prestador;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.wellaren.cluberlibrary.prestador.ui.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import stub.webservice.WebServiceStub;

/**
 * The README's start command (not a test: surefire's default includes leave it out of mvn test).
 * Starts the web-service stand-in and the Firebase stand-in's document, launches SplashActivity
 * under Robolectric as the host app would, and prints each screen it reaches with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        WebServiceStub server = WebServiceStub.start();
        try {
            // The document sends the app's web API to this server and declares build 1 as an
            // update that is not required.
            FlowRunner.firebaseDocument(server.url(), 1, false);
            // The user grants location and overlay when asked.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            ShadowSettings.setCanDrawOverlays(true);

            Activity screen = Robolectric.setupActivity(SplashActivity.class);
            while (screen != null) {
                final Activity current = screen;
                // Waits at most 3 s. A screen that starts nothing and shows no dialog ends the
                // walk once the wait times out.
                FlowRunner.until(() -> shadowOf(current).peekNextStartedActivity() != null
                        || ShadowDialog.getLatestDialog() != null, 3_000);
                System.out.println("== " + current.getClass().getSimpleName() + ": " + texts(current.getWindow().getDecorView()));
                Dialog dialog = ShadowDialog.getLatestDialog();
                // getLatestDialog can return a dialog that was already dismissed, so only one that
                // is showing gets printed.
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
                }
                // getNextStartedActivity consumes the intent, unlike peekNextStartedActivity in
                // the wait above.
                Intent next = shadowOf(current).getNextStartedActivity();
                // The next activity is built from the started intent's class name and with that
                // intent, so its extras reach the new screen.
                screen = next == null ? null
                        : (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            System.out.println("== server calls: " + server.requests());
        } finally {
            server.stop();
        }
    }

    /**
     * Collects texts depth-first in child order, parents before children. Only non-empty text of
     * TextViews that are shown is kept.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
