package com.bumptech.glide.load.resource.c;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * One frame request: its index b, its due time c, and the bitmap once it has loaded.
 */
class i extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final int b;
    private Bitmap d;
    private final Handler a;
    private final long c;

    public i(Handler handler, int index, long targetTime) {
        this.a = handler;
        this.b = index;
        this.c = targetTime;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        // Stored before the message is sent, so the handler can read it through b_().
        this.d = resource;
        // hand the frame to the handler at its scheduled display time
        Message msg = this.a.obtainMessage(1, this);
        // Both sendMessageAtTime and g.e() use the SystemClock.uptimeMillis clock, so the target
        // time compares directly.
        this.a.sendMessageAtTime(msg, this.c);
    }

    public Bitmap b_() {
        return this.d;
    }
}
