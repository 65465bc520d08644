/*
 * Runs GifFrameLoader against a real GifDecoder under Robolectric's paused main looper, where
 * Glide's threads load each frame and the looper's fake clock decides when it is shown. Each test
 * builds a loader, waits with awaitFrame for the frame in flight to be scheduled, then moves the
 * clock with runFor and checks which frame indexes the callback received.
 */
package com.bumptech.glide.load.resource.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GifFrameLoaderTest {
    /** A 1x1 GIF of two frames, shown for 100 ms and 200 ms. */
    private static final int[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0x80, 0, 0,
            0xFF, 0, 0, 0, 0, 0xFF,
            0x21, 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0,
            0x21, 0xF9, 4, 0, 20, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x4C, 1, 0,
            0x3B};

    /**
     * Context for Glide.get and Glide.with in GifFrameLoader's public constructor.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The callback's record: every index onFrameReady passes, in the order the frames were shown.
     */
    private final List<Integer> shown = new ArrayList<>();

    private GifFrameLoader newLoader() throws InterruptedException {
        // A provider that makes a new bitmap each time and frees none.
        GifDecoder decoder = new GifDecoder(new GifDecoder.BitmapProvider() {
            @Override
            public Bitmap obtain(int width, int height, Bitmap.Config config) {
                return Bitmap.createBitmap(width, height, config);
            }

            @Override
            public void release(Bitmap bitmap) {
            }
        });
        // The table is held as ints so values above 127 need no cast; each is narrowed to a byte
        // here.
        byte[] bytes = new byte[GIF.length];
        for (int n = 0; n < GIF.length; n++) {
            bytes[n] = (byte) GIF[n];
        }
        // Fails at once if the bytes don't parse, rather than later with no frames.
        assertEquals(GifDecoder.STATUS_OK, decoder.read(bytes));
        // shown::add is the FrameCallback, and the 1x1 size goes into the request's override.
        return new GifFrameLoader(app, shown::add, decoder, 1, 1);
    }

    /** Lets Glide's threads load the frame in flight until its message waits for its due time. */
    private static void awaitFrame() throws InterruptedException {
        // Loops while the main looper has nothing scheduled, up to 500 rounds of 20 ms, so about
        // 10 s; it returns without failing when the rounds run out.
        for (int n = 0; n < 500 && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero(); n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void runFor(long millis) {
        // Moves the looper's clock and runs each message that falls due, such as the one
        // DelayTarget sends at its target time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void framesReachTheCallbackInTurnAtTheirDueTime() throws InterruptedException {
        GifFrameLoader loader = newLoader();
        loader.start();
        // The decoder starts on frame 0, so the loader's first frame is 1, due after its 200 ms.
        awaitFrame();
        // 180 ms is short of the 200 ms delay and 220 ms passes it, so the frame must show in
        // between.
        runFor(180);
        assertEquals(Arrays.asList(), shown);
        runFor(40);
        assertEquals(Arrays.asList(1), shown);
        assertNotNull(loader.getCurrentFrame());
        // The next frame was requested when frame 1 was shown, so it is due 100 ms after that:
        // nothing at 60, shown by 120.
        awaitFrame();
        runFor(60);
        assertEquals(Arrays.asList(1), shown);
        runFor(60);
        assertEquals(Arrays.asList(1, 0), shown);
        // Frame 1 again, after 200 ms, shows the decoder wraps round.
        awaitFrame();
        runFor(200);
        assertEquals(Arrays.asList(1, 0, 1), shown);
    }

    @Test
    public void transformationStopAndClear() throws InterruptedException {
        List<Integer> transformed = new ArrayList<>();
        GifFrameLoader loader = newLoader();
        loader.setFrameTransformation(new Transformation<Bitmap>() {
            @Override
            public Resource<Bitmap> transform(Resource<Bitmap> resource, int width, int height) {
                // Width is recorded to check that the transformation ran with the size set by
                // override, which is 1.
                transformed.add(width);
                return resource;
            }

            @Override
            public String getId() {
                return "counting";
            }
        });
        loader.start();
        awaitFrame();
        runFor(220);
        assertEquals(Arrays.asList(1), shown);
        assertEquals(Integer.valueOf(1), transformed.get(0));

        // Frame 0 was already requested when frame 1 was shown, so it still arrives; no further
        // frame is loaded.
        loader.stop();
        awaitFrame();
        // 1000 ms is far past any delay, so a third index here would mean stop() did not hold.
        runFor(1000);
        assertEquals(Arrays.asList(1, 0), shown);
        assertNotNull(loader.getCurrentFrame());
        // clear() drops the frame on show, so getCurrentFrame() turns null.
        loader.clear();
        assertNull(loader.getCurrentFrame());
        try {
            // Checked after clear(), as it rejects null whatever the loader's state.
            loader.setFrameTransformation(null);
            throw new AssertionError("a null transformation was taken");
        } catch (NullPointerException expected) {
            assertTrue(expected.getMessage().contains("must not be null"));
        }
    }
}
