package tr.xip.errorview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ErrorView widget (tr.xip.errorview, not served here): a vertical, centred
 * image, title, subtitle and retry button. A title or subtitle without text is hidden; the retry
 * button calls the RetryListener. Test-facing: getTitle(), getSubtitle(), getRetryButton().
 */
public class ErrorView extends LinearLayout {

    public interface RetryListener {
        void onRetry();
    }

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final Button retryButton;
    private RetryListener retryListener;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs argument is only passed on to LinearLayout, so XML attributes that the library's
     * ErrorView reads from its own styled attributes (such as title, subtitle, image or retry text
     * set in a layout) have no effect in this stub; text, image and retry settings take effect
     * only through the setters.
     */
    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(20);
        subtitleView = new TextView(context);
        subtitleView.setGravity(Gravity.CENTER);
        retryButton = new Button(context);
        retryButton.setText("Tentar novamente");
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(subtitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(retryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setTitle(null);
        setSubtitle(null);
    }

    public ErrorView setTitle(CharSequence title) {
        setText(titleView, title);
        return this;
    }

    public ErrorView setTitle(int resId) {
        return setTitle(getContext().getString(resId));
    }

    public ErrorView setSubtitle(CharSequence subtitle) {
        setText(subtitleView, subtitle);
        return this;
    }

    public ErrorView setSubtitle(int resId) {
        return setSubtitle(getContext().getString(resId));
    }

    public ErrorView setRetryText(CharSequence text) {
        retryButton.setText(text);
        return this;
    }

    public ErrorView setRetryText(int resId) {
        return setRetryText(getContext().getString(resId));
    }

    public ErrorView setRetryVisible(boolean visible) {
        retryButton.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** resId 0 hides the image. */
    public ErrorView setImage(int resId) {
        if (resId == 0) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setImageResource(resId);
            imageView.setVisibility(VISIBLE);
        }
        return this;
    }

    public ErrorView setRetryListener(RetryListener listener) {
        retryListener = listener;
        return this;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public CharSequence getSubtitle() {
        return subtitleView.getText();
    }

    /** Test-facing: the retry button (performClick calls the RetryListener). */
    public Button getRetryButton() {
        return retryButton;
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
