// Stand-in for Conceal, whose crypto is native code that cannot load on this JVM: keys kept in the
// shared preferences "crypto.<config>" (crypto.KEY_256) under "cipher_key" and "mac_key", Base64,
// made from a secure random source the first time they are asked for. They are read anew each
// time, so keys written back by a restore take effect at once.
package com.facebook.android.crypto.keychain;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.keychain.KeyChain;

import java.io.IOException;
import java.security.SecureRandom;

public class SharedPrefsBackedKeyChain implements KeyChain {
    private static final String CIPHER_KEY_PREF = "cipher_key";
    private static final String MAC_KEY_PREF = "mac_key";
    private static final int MAC_KEY_LENGTH = 64;

    private final SharedPreferences prefs;
    private final CryptoConfig config;
    private final SecureRandom random = new SecureRandom();

    public SharedPrefsBackedKeyChain(Context context, CryptoConfig config) {
        prefs = context.getSharedPreferences("crypto." + config, Context.MODE_PRIVATE);
        this.config = config;
    }

    @Override
    public byte[] getCipherKey() throws IOException {
        return key(CIPHER_KEY_PREF, config.keyLength);
    }

    @Override
    public byte[] getMacKey() throws IOException {
        return key(MAC_KEY_PREF, MAC_KEY_LENGTH);
    }

    private synchronized byte[] key(String pref, int length) throws IOException {
        String stored = prefs.getString(pref, null);
        if (stored == null) {
            byte[] key = new byte[length];
            random.nextBytes(key);
            if (!prefs.edit().putString(pref, Base64.encodeToString(key, Base64.DEFAULT)).commit()) {
                throw new IOException("Could not save the key " + pref);
            }
            return key;
        }
        byte[] key;
        try {
            key = Base64.decode(stored, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException("The key " + pref + " is not valid Base64", e);
        }
        if (key.length != length) {
            throw new IOException("The key " + pref + " has " + key.length + " bytes, not " + length);
        }
        return key;
    }
}
