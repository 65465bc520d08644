package com.bumptech.glide.load.resource.c;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.Glide;

/**
 * Runs GifFrameLoader's handler messages: 1 carries a frame that is due, 2 a frame to let go.
 */
class FrameLoaderCallback implements Handler.Callback {
    private final GifFrameLoader loader;

    FrameLoaderCallback(GifFrameLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            this.loader.onFrameReady((DelayTarget) msg.obj);
            return true;
        } else if (msg.what == 2) {
            Glide.clear((DelayTarget) msg.obj);
            return true;
        }
        return false;
    }
}
