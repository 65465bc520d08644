package com.bumptech.glide.load.resource.c;

/**
 * Told by GifFrameLoader of each frame it puts on show.
 */
interface FrameCallback {
    void onFrameReady(int index);
}
