package rm.com.audiowave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the AudioWaveView widget (rm.com.audiowave, not served here): draws the raw bytes
 * of an audio file as a row of bars (the loudest byte of each slice), the part before the
 * progress (0..100) in the wave colour and the rest faded. Touching it moves the progress and
 * tells the OnProgressListener.
 */
public class AudioWaveView extends View {

    public interface OnProgressListener {
        void onStartTracking(float progress);

        void onStopTracking(float progress);

        void onProgressChanged(float progress, boolean byUser);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] rawData = new byte[0];
    private float progress;
    private int waveColor = Color.BLACK;
    private boolean touchable = true;
    private OnProgressListener onProgressListener;

    public AudioWaveView(Context context) {
        super(context);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData == null ? new byte[0] : rawData;
        invalidate();
    }

    public byte[] getRawData() {
        return rawData;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
        if (onProgressListener != null) {
            onProgressListener.onProgressChanged(this.progress, false);
        }
    }

    public float getProgress() {
        return progress;
    }

    public void setWaveColor(int waveColor) {
        this.waveColor = waveColor;
        invalidate();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float barWidth = 2 * density;
        float step = barWidth + density;
        int width = getWidth();
        int height = getHeight();
        int bars = (int) (width / step);
        if (bars == 0 || rawData.length == 0) {
            return;
        }
        float playedX = width * progress / 100f;
        for (int i = 0; i < bars; i++) {
            int from = (int) ((long) rawData.length * i / bars);
            int to = Math.max(from + 1, (int) ((long) rawData.length * (i + 1) / bars));
            int peak = 0;
            for (int j = from; j < to && j < rawData.length; j++) {
                peak = Math.max(peak, Math.abs((int) rawData[j]));
            }
            float barHeight = Math.max(density, height * peak / 128f);
            float left = i * step;
            paint.setColor(waveColor);
            paint.setAlpha(left < playedX ? 255 : 96);
            float top = (height - barHeight) / 2f;
            canvas.drawRect(left, top, left + barWidth, top + barHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable || !isEnabled() || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        float touched = Math.max(0f, Math.min(100f, event.getX() * 100f / getWidth()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                progress = touched;
                if (onProgressListener != null) {
                    onProgressListener.onStartTracking(progress);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                progress = touched;
                if (onProgressListener != null) {
                    onProgressListener.onProgressChanged(progress, true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                progress = touched;
                if (onProgressListener != null) {
                    onProgressListener.onStopTracking(progress);
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
