/*
 * Turns the decoder handed over by GifFrameModelLoader into a pooled Bitmap resource holding one
 * frame.
 */
package com.bumptech.glide.load.resource.c;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Decodes a GifDecoder's next frame as a Bitmap.
 */
class GifFrameResourceDecoder implements ResourceDecoder<GifDecoder, Bitmap> {
    private final BitmapPool bitmapPool;

    GifFrameResourceDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(GifDecoder source, int width, int height) {
        // Width and height are not used here; getNextFrame() draws the frame that
        // GifFrameLoader.loadNextFrame() has already advanced to, and the pool lets the bitmap be
        // reused once the resource is released.
        return BitmapResource.obtain(source.getNextFrame(), this.bitmapPool);
    }

    @Override
    public String getId() {
        // A fixed string, so every instance gives the same id.
        return "com.bumptech.glide.load.resource.c.GifFrameResourceDecoder";
    }
}
