package com.bumptech.glide.load.resource.c;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * The signature of one frame request, unique to it, so no frame comes from a cache.
 */
class l implements Key {
    private final UUID a = UUID.randomUUID();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        messageDigest.update(this.a.toString().getBytes(STRING_CHARSET_NAME));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof l && ((l) o).a.equals(this.a);
    }

    @Override
    public int hashCode() {
        return this.a.hashCode();
    }
}
