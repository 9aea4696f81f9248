package br.com.wellaren.cluberlibrary.prestador.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Chat audio files: where they are kept, their bytes and their length.
 */
public class AudioUtil {

    private static final String TAG = AudioUtil.class.getSimpleName();

    /** The folder of the chat audios, ending with a separator (created if missing). */
    public static String getDirectoryAudio(Context context) {
        // The folder is under the app's internal files, so no storage permission is needed.
        File dir = new File(context.getFilesDir(), "audio");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** The file's bytes, or an empty array when it cannot be read. */
    public static byte[] getBytesFromFile(String filename) {
        File file = new File(filename);
        // A missing file has length 0, and opening it throws, which gives the empty array.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                // If the stream ends early, the rest of the array stays zero.
                if (n < 0) break;
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            LogUtil.w(TAG, "getBytesFromFile", e);
            return new byte[0];
        }
    }

    /** Writes the audio's length as mm:ss; false when it cannot be read. */
    public static boolean setTotalTimeFromFile(Context context, TextView textView, String filename) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filename);
            // The duration is in milliseconds, as text. It is null when the file has no such
            // metadata.
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) {
                return false;
            }
            textView.setText(formatTime(Long.parseLong(duration)));
            return true;
        } catch (Exception e) {
            LogUtil.w(TAG, "setTotalTimeFromFile", e);
            return false;
        } finally {
            try {
                // Release runs on every path, and its own errors are ignored so they cannot
                // replace the result.
                retriever.release();
            } catch (Exception ignore) {
            }
        }
    }

    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        // Whole seconds, truncated: 65 999 ms gives 01:05. Minutes go past 59, so 3700 s gives
        // 61:40. Locale.US keeps ASCII digits.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
