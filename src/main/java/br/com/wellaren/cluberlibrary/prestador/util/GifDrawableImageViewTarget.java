package br.com.wellaren.cluberlibrary.prestador.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Glide target that plays an animated GIF a given number of times (by default as often as the
 * GIF itself says).
 */
public class GifDrawableImageViewTarget extends ImageViewTarget<Drawable> {

    private final int mLoopCount;

    public GifDrawableImageViewTarget(ImageView view) {
        this(view, GifDrawable.LOOP_INTRINSIC);
    }

    public GifDrawableImageViewTarget(ImageView view, int loopCount) {
        super(view);
        mLoopCount = loopCount;
    }

    @Override
    protected void setResource(@Nullable Drawable resource) {
        // Only GIFs have a loop count, so other drawables are shown unchanged. A null resource
        // clears the image.
        if (resource instanceof GifDrawable) {
            ((GifDrawable) resource).setLoopCount(mLoopCount);
        }
        view.setImageDrawable(resource);
    }
}
