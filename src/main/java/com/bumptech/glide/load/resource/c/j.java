package com.bumptech.glide.load.resource.c;

/**
 * Told by g of each frame it puts on show.
 */
interface j {
    void a(int index);
}
