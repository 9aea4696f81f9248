package br.com.wellaren.cluberlibrary.prestador.util;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rm.com.audiowave.AudioWaveView;

/**
 * Downloads a chat audio into AudioUtil's folder (execute(url, fileName)) and then shows it in the
 * row: the wave, the length and the play button; on failure the error frame (if the row has one)
 * and a disabled play button.
 */
public class DownloadUtil extends AsyncTask<String, Void, String> {

    private static final String TAG = DownloadUtil.class.getSimpleName();

    private final Context context;
    private final AudioWaveView audioWaveView;
    private final TextView cronometro;
    private final View btnPlay;
    private final View frmErro;

    public DownloadUtil(Context context, AudioWaveView audioWaveView, TextView cronometro, View btnPlay, View frmErro) {
        // The application context keeps the task from holding an Activity while it downloads.
        this.context = context.getApplicationContext();
        this.audioWaveView = audioWaveView;
        this.cronometro = cronometro;
        this.btnPlay = btnPlay;
        this.frmErro = frmErro;
    }

    /** params: the file's URL and its name in the audio folder; the saved path, or null. */
    @Override
    protected String doInBackground(String... params) {
        File file = new File(AudioUtil.getDirectoryAudio(context) + params[1]);
        File partial = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            // Only a 2xx status is accepted. A 404, or a redirect that HttpURLConnection did not
            // follow, returns null before any file is written.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream. It cannot return 0 with a non-empty
                // buffer.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // Renamed only when complete, so a broken download is never taken for a cached file.
            return partial.renameTo(file) ? file.getPath() : null;
        } catch (Exception e) {
            LogUtil.w(TAG, "download", e);
            // Removing the partial file lets the next attempt start clean.
            partial.delete();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(String filename) {
        // ok is false for a failed download and for a file whose length cannot be read. Both cases
        // show the error.
        boolean ok = filename != null;
        if (ok) {
            audioWaveView.setRawData(AudioUtil.getBytesFromFile(filename));
            ok = AudioUtil.setTotalTimeFromFile(context, cronometro, filename);
        }
        // Rows without an error frame are left as they are, including the play button.
        if (frmErro != null) {
            frmErro.setVisibility(ok ? View.GONE : View.VISIBLE);
            if (btnPlay != null) btnPlay.setEnabled(ok);
        }
    }
}
