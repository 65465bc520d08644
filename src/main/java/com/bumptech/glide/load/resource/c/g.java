package com.bumptech.glide.load.resource.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.resource.NullEncoder;

/**
 * Loads frames one at a time: at most one load is in flight (e_3), the frame on show is held in g,
 * and the frame it replaces is posted back to the handler as message 2.
 */
class g {
    private i g;
    private final j a;
    private final com.bumptech.glide.gifdecoder.GifDecoder b;
    private boolean h;
    private final Handler c;
    private GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> f;
    private boolean d = false;
    private boolean e_3 = false;

    public g(Context context, j frameCallback, com.bumptech.glide.gifdecoder.GifDecoder gifDecoder, int targetFrameWidth, int targetFrameHeight) {
        // Passes a null handler, so the other constructor creates one on the main looper.
        this(frameCallback, gifDecoder, null, a(context, gifDecoder, targetFrameWidth, targetFrameHeight, Glide.get(context).getBitmapPool()));
    }

    private static GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> a(Context context, com.bumptech.glide.gifdecoder.GifDecoder gifDecoder, int targetFrameWidth, int targetFrameHeight, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {
        o bitmapDecoder = new o(bitmapPool);
        m unitModelLoader = new m();
        Encoder signature = NullEncoder.get();
        return Glide.with(context).using(unitModelLoader, com.bumptech.glide.gifdecoder.GifDecoder.class).load(gifDecoder).as(Bitmap.class).sourceEncoder(signature).decoder(bitmapDecoder).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).override(targetFrameWidth, targetFrameHeight);
    }

    g(j callback, com.bumptech.glide.gifdecoder.GifDecoder gifDecoder, Handler handler, GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> requestBuilder) {
        Handler handler2;
        // Messages sent to a Handler on the main looper are handled on the main thread.
        if (handler == null) {
            handler2 = new Handler(Looper.getMainLooper(), new k(this));
        } else {
            handler2 = handler;
        }
        this.a = callback;
        this.b = gifDecoder;
        this.c = handler2;
        this.f = requestBuilder;
    }

    public void a(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        if (transformation == null) {
            throw new NullPointerException("Transformation must not be null");
        }
        // Only frames requested after this call use the new transformation.
        this.f = this.f.transform(new com.bumptech.glide.load.Transformation[]{transformation});
    }

    /**
     * Does nothing if already running. Clears h so an instance that was cleared can run again.
     */
    public void a() {
        if (!this.d) {
            this.d = true;
            this.h = false;
            e();
        }
    }

    private void e() {
        // e_3 makes this a no-op while a frame is loading, and a(i) resets it when that frame
        // arrives.
        if (this.d && !this.e_3) {
            this.e_3 = true;
            this.b.advance();
            // advance() runs before getNextDelay() and getCurrentFrameIndex() are read, so both
            // values come after that call.
            // With an uptime of 1000 and getNextDelay() at 100, the target is 1100.
            long targetTime = SystemClock.uptimeMillis() + this.b.getNextDelay();
            i next = new i(this.c, this.b.getCurrentFrameIndex(), targetTime);
            this.f.signature(new l()).into(next);
        }
    }

    void a(i delayTarget) {
        // After c() no frame is shown: each one that arrives is posted straight back as message 2.
        if (this.h) {
            this.c.obtainMessage(2, delayTarget).sendToTarget();
            return;
        }
        // The new frame goes to the callback before the old one is posted back, so the frame
        // handed off is never the one on show.
        i previous = this.g;
        this.g = delayTarget;
        this.a.a(delayTarget.b);
        if (previous != null) {
            this.c.obtainMessage(2, previous).sendToTarget();
        }
        // Must be reset before e(), or e() would see a load still in flight and return.
        this.e_3 = false;
        e();
    }

    public void b() {
        // A frame already loading still arrives and is shown, but e() then starts no further load.
        this.d = false;
    }

    public void c() {
        b();
        if (this.g != null) {
            Glide.clear(this.g);
            this.g = null;
        }
        // Set last, so frames that arrive after this are posted back instead of shown.
        this.h = true;
    }

    public Bitmap d() {
        // Null before the first frame arrives and after c().
        return this.g != null ? this.g.b_() : null;
    }
}
