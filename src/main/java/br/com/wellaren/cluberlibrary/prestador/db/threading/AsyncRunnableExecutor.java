package br.com.wellaren.cluberlibrary.prestador.db.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a database job off the main thread, then its optional follow-up on the main thread. Jobs
 * run one at a time in the order they were started, so the writes of one job are seen by the
 * next.
 */
public class AsyncRunnableExecutor {
    /**
     * A single thread shared by all instances is what keeps jobs in start order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "AsyncRunnableExecutor");
        // Daemon, so a queued job does not keep the process alive.
        thread.setDaemon(true);
        return thread;
    });

    private final Runnable doInBackground;
    private final Runnable onPostExecute;

    public AsyncRunnableExecutor(Runnable doInBackground, Runnable onPostExecute) {
        this.doInBackground = doInBackground;
        this.onPostExecute = onPostExecute;
    }

    public void execute() {
        // The handler is bound to the main looper, not to the calling thread, so execute may be
        // called from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                doInBackground.run();
            } finally {
                if (onPostExecute != null) {
                    handler.post(onPostExecute);
                }
            }
        });
    }
}
