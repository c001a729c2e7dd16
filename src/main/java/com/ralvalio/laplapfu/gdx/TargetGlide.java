package com.ralvalio.laplapfu.gdx;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * Glide target for a loaded picture as a Bitmap; subclasses only handle the ready bitmap, since
 * nothing keeps the bitmap that would need releasing when the load is cleared.
 */
public abstract class TargetGlide extends CustomTarget<Bitmap> {

    /**
     * CustomTarget requires this override. A subclass that does keep the bitmap must override it
     * to drop its reference.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
