package com.bumptech.glide.load.resource.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.NullEncoder;

/**
 * Loads frames one at a time: at most one load is in flight (isLoadPending), the frame on show is
 * held in current, and the frame it replaces is posted back to the handler as message 2.
 */
class GifFrameLoader {
    private DelayTarget current;
    private final FrameCallback callback;
    private final GifDecoder gifDecoder;
    private boolean isCleared;
    private final Handler handler;
    private GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> requestBuilder;
    private boolean isRunning = false;
    private boolean isLoadPending = false;

    public GifFrameLoader(Context context, FrameCallback frameCallback, GifDecoder gifDecoder, int targetFrameWidth, int targetFrameHeight) {
        // Passes a null handler, so the other constructor creates one on the main looper.
        this(frameCallback, gifDecoder, null, getRequestBuilder(context, gifDecoder, targetFrameWidth, targetFrameHeight, Glide.get(context).getBitmapPool()));
    }

    private static GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> getRequestBuilder(Context context, GifDecoder gifDecoder, int targetFrameWidth, int targetFrameHeight, BitmapPool bitmapPool) {
        GifFrameResourceDecoder bitmapDecoder = new GifFrameResourceDecoder(bitmapPool);
        GifFrameModelLoader unitModelLoader = new GifFrameModelLoader();
        Encoder sourceEncoder = NullEncoder.get();
        return Glide.with(context).using(unitModelLoader, GifDecoder.class).load(gifDecoder).as(Bitmap.class).sourceEncoder(sourceEncoder).decoder(bitmapDecoder).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).override(targetFrameWidth, targetFrameHeight);
    }

    GifFrameLoader(FrameCallback callback, GifDecoder gifDecoder, Handler handler, GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> requestBuilder) {
        // Messages sent to a Handler on the main looper are handled on the main thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new FrameLoaderCallback(this));
        }
        this.callback = callback;
        this.gifDecoder = gifDecoder;
        this.handler = handler;
        this.requestBuilder = requestBuilder;
    }

    public void setFrameTransformation(Transformation<Bitmap> transformation) {
        if (transformation == null) {
            throw new NullPointerException("Transformation must not be null");
        }
        // Only frames requested after this call use the new transformation.
        this.requestBuilder = this.requestBuilder.transform(new Transformation[]{transformation});
    }

    /**
     * Does nothing if already running. Clears isCleared so an instance that was cleared can run
     * again.
     */
    public void start() {
        if (!this.isRunning) {
            this.isRunning = true;
            this.isCleared = false;
            loadNextFrame();
        }
    }

    private void loadNextFrame() {
        // isLoadPending makes this a no-op while a frame is loading, and onFrameReady resets it
        // when that frame arrives.
        if (this.isRunning && !this.isLoadPending) {
            this.isLoadPending = true;
            this.gifDecoder.advance();
            // advance() runs before getNextDelay() and getCurrentFrameIndex() are read, so both
            // values come after that call.
            // With an uptime of 1000 and getNextDelay() at 100, the target is 1100.
            long targetTime = SystemClock.uptimeMillis() + this.gifDecoder.getNextDelay();
            DelayTarget next = new DelayTarget(this.handler, this.gifDecoder.getCurrentFrameIndex(), targetTime);
            this.requestBuilder.signature(new FrameSignature()).into(next);
        }
    }

    void onFrameReady(DelayTarget delayTarget) {
        // After clear() no frame is shown: each one that arrives is posted straight back as message 2.
        if (this.isCleared) {
            this.handler.obtainMessage(2, delayTarget).sendToTarget();
            return;
        }
        // The new frame goes to the callback before the old one is posted back, so the frame
        // handed off is never the one on show.
        DelayTarget previous = this.current;
        this.current = delayTarget;
        this.callback.onFrameReady(delayTarget.index);
        if (previous != null) {
            this.handler.obtainMessage(2, previous).sendToTarget();
        }
        // Must be reset before loadNextFrame(), or it would see a load still in flight and return.
        this.isLoadPending = false;
        loadNextFrame();
    }

    public void stop() {
        // A frame already loading still arrives and is shown, but loadNextFrame() then starts no
        // further load.
        this.isRunning = false;
    }

    public void clear() {
        stop();
        if (this.current != null) {
            Glide.clear(this.current);
            this.current = null;
        }
        // Set last, so frames that arrive after this are posted back instead of shown.
        this.isCleared = true;
    }

    public Bitmap getCurrentFrame() {
        // Null before the first frame arrives and after clear().
        return this.current != null ? this.current.getResource() : null;
    }
}
