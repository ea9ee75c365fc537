// Stand-in for Conceal, whose crypto is native code that cannot load on this JVM: the name data is
// bound to; it is authenticated with the data, so decrypting under another name fails.
package com.facebook.crypto;

import java.nio.charset.StandardCharsets;

public final class Entity {
    private final byte[] bytes;

    private Entity(byte[] bytes) {
        this.bytes = bytes;
    }

    public static Entity create(String name) {
        return new Entity(name.getBytes(StandardCharsets.UTF_8));
    }

    byte[] getBytes() {
        return bytes.clone();
    }
}
