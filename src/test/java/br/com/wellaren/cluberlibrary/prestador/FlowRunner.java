package br.com.wellaren.cluberlibrary.prestador;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test-side driver of the start flow: Robolectric records started services without running them,
 * so this runs each one as Android would, idles the main looper and waits for Volley's threads.
 */
public final class FlowRunner {

    private FlowRunner() {
    }

    /** Writes the Firebase stand-in's database document and points the stand-in at it. */
    public static void firebaseDocument(String webapi, long build, boolean required) throws Exception {
        // Each call writes a new temp file and points the property at it, so the latest call wins.
        File file = File.createTempFile("firebase", ".json");
        file.deleteOnExit();
        // Values go in unescaped, so webapi must not contain a quote. With webapi "W", build 1 and
        // required false, the document starts
        // {"webapi":"W","android":{"prestador":{"release":{"build":1,"required":false,...
        String json = "{\"webapi\":\"" + webapi + "\",\"android\":{\"prestador\":{\"release\":{\"build\":" + build
                + ",\"required\":" + required + ",\"storeAppUrl\":\"market://details?id=" + AppConfig.AppBuild.APPLICATION_ID + "\"}}}}";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.firebase.document", file.getAbsolutePath());
    }

    /**
     * Service class names of the jobs pending in this test's JobScheduler. JobIntentService keeps
     * one enqueuer per service, holding the JobScheduler of the first test that enqueued it, so
     * call forgetJobEnqueuers() before the jobs are enqueued.
     */
    public static List<String> pendingJobs() {
        List<String> services = new ArrayList<>();
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            services.add(job.getService().getClassName());
        }
        return services;
    }

    public static void forgetJobEnqueuers() throws Exception {
        // This is a private static map keyed by service. Clearing it makes the next enqueue bind
        // to the current test's JobScheduler.
        Field field = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }

    /** Runs every service the app started since the last call. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() {
        Intent intent;
        // getNextStartedService removes what it returns, so each start runs once. Services started
        // while this loop runs are picked up by the same loop.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls;
            try {
                cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Flags 0, startId 1.
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
    }

    /** Idles the main looper and runs started services until done holds or 10 s pass. */
    public static boolean until(BooleanSupplier done) throws InterruptedException {
        return until(done, true, 10_000);
    }

    /** As until, waiting at most timeoutMillis. */
    public static boolean until(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        return until(done, true, timeoutMillis);
    }

    /** As until, but leaves started services recorded and not run. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        return until(done, false, 10_000);
    }

    private static boolean until(BooleanSupplier done, boolean runServices, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // The looper is idled first so that work posted to the main thread, such as Volley
            // responses, runs before done is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (runServices) {
                runStartedServices();
            }
            if (done.getAsBoolean()) {
                return true;
            }
            // This is checked after done, so a condition that comes true on the last pass still
            // returns true. A timeout of 0 still makes one pass.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // The pause gives background threads time to progress between passes.
            Thread.sleep(20);
        }
    }
}
