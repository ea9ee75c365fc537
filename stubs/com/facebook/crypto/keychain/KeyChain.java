// Stand-in for Conceal, whose crypto is native code that cannot load on this JVM: where the keys
// come from.
package com.facebook.crypto.keychain;

import java.io.IOException;

public interface KeyChain {
    byte[] getCipherKey() throws IOException;

    byte[] getMacKey() throws IOException;
}
