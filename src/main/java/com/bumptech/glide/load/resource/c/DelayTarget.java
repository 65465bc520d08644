package com.bumptech.glide.load.resource.c;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * One frame request: its index, its due time, and the bitmap once it has loaded.
 */
class DelayTarget extends SimpleTarget<Bitmap> {
    final int index;
    private Bitmap resource;
    private final Handler handler;
    private final long targetTime;

    public DelayTarget(Handler handler, int index, long targetTime) {
        this.handler = handler;
        this.index = index;
        this.targetTime = targetTime;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // Stored before the message is sent, so the handler can read it through getResource().
        this.resource = resource;
        // hand the frame to the handler at its scheduled display time
        Message msg = this.handler.obtainMessage(1, this);
        // Both sendMessageAtTime and GifFrameLoader.loadNextFrame() use the SystemClock.uptimeMillis
        // clock, so the target time compares directly.
        this.handler.sendMessageAtTime(msg, this.targetTime);
    }

    public Bitmap getResource() {
        return this.resource;
    }
}
