/*
 * Counts activity lifecycle events in four static counters and answers from their differences. The
 * app is open when more activities were created than destroyed, and in foreground when there were
 * more resumes than pauses. The counters only ever grow.
 */
package br.com.wellaren.cluberlibrary.prestador.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's activities (registered by AppApplication): "open" while any activity exists,
 * "in foreground" while one is resumed.
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so every instance adds to the same counts; they start at zero when the class loads.
     */
    private static int created;
    private static int destroyed;
    private static int resumed;
    private static int paused;

    public static boolean isApplicationOpen() {
        return created > destroyed;
    }

    public static boolean isApplicationInForeground() {
        return resumed > paused;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ++created;
    }

    /**
     * Start and stop are not counted; only the created/destroyed and resumed/paused pairs feed the
     * two queries.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumed;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ++paused;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ++destroyed;
    }
}
