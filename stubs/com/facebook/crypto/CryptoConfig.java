// Stand-in for Conceal, whose crypto is native code that cannot load on this JVM: the key sizes
// of a cipher configuration.
package com.facebook.crypto;

public enum CryptoConfig {
    KEY_256((byte) 2, 32);

    /** Written into each encrypted stream, so a stream of another configuration is refused. */
    final byte cipherId;
    /** Length in bytes of the AES key. */
    public final int keyLength;

    CryptoConfig(byte cipherId, int keyLength) {
        this.cipherId = cipherId;
        this.keyLength = keyLength;
    }
}
