// Stand-in for Conceal, whose crypto is native code that cannot load on this JVM: authenticated
// encryption of streams on javax.crypto. A stream is written as a version byte, the config's id, a
// random 16-byte IV, the data under AES-256 in CTR mode with the key chain's cipher key, and an
// HMAC-SHA256 tag (key chain's MAC key) over the entity, the header and the encrypted data. Reading
// checks the tag at the end of the stream: a wrong key, another entity, a damaged or cut-short
// file end in an IOException saying the message could not be decrypted.
package com.facebook.crypto;

import com.facebook.crypto.keychain.KeyChain;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * getCipherOutputStream and getCipherInputStream each fetch both keys from the key chain anew,
 * start an HMAC over the entity and the header, and wrap the caller's stream; the writer appends
 * the tag when closed, and the reader holds back the last 32 bytes until the end of the stream to
 * check them.
 */
public class Crypto {
    private static final byte VERSION = 1;
    private static final int IV_LENGTH = 16;
    private static final int TAG_LENGTH = 32;
    private static final String NOT_DECRYPTED = "The message could not be decrypted successfully.";

    private final KeyChain keyChain;
    private final CryptoConfig config;
    private final SecureRandom random = new SecureRandom();

    public Crypto(KeyChain keyChain, CryptoConfig config) {
        this.keyChain = keyChain;
        this.config = config;
    }

    public OutputStream getCipherOutputStream(OutputStream out, Entity entity) throws IOException {
        byte[] header = new byte[2 + IV_LENGTH];
        header[0] = VERSION;
        header[1] = config.cipherId;
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        System.arraycopy(iv, 0, header, 2, IV_LENGTH);
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, iv);
        Mac mac = mac(entity);
        mac.update(header);
        out.write(header);
        return new EncryptingStream(out, cipher, mac);
    }

    public InputStream getCipherInputStream(InputStream in, Entity entity) throws IOException {
        byte[] header = new byte[2 + IV_LENGTH];
        int read = 0;
        while (read < header.length) {
            int n = in.read(header, read, header.length - read);
            if (n < 0) {
                throw new IOException(NOT_DECRYPTED + " The stream is too short.");
            }
            read += n;
        }
        if (header[0] != VERSION || header[1] != config.cipherId) {
            throw new IOException(NOT_DECRYPTED + " Unknown version or cipher.");
        }
        byte[] iv = new byte[IV_LENGTH];
        System.arraycopy(header, 2, iv, 0, IV_LENGTH);
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, iv);
        Mac mac = mac(entity);
        mac.update(header);
        return new DecryptingStream(in, cipher, mac);
    }

    private Cipher cipher(int mode, byte[] iv) throws IOException {
        byte[] key = keyChain.getCipherKey();
        if (key.length != config.keyLength) {
            throw new IOException("The cipher key has " + key.length + " bytes, not " + config.keyLength);
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private Mac mac(Entity entity) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(keyChain.getMacKey(), "HmacSHA256"));
            mac.update(entity.getBytes());
            return mac;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static final class EncryptingStream extends OutputStream {
        private final OutputStream out;
        private final Cipher cipher;
        private final Mac mac;
        private boolean closed;

        EncryptingStream(OutputStream out, Cipher cipher, Mac mac) {
            this.out = out;
            this.cipher = cipher;
            this.mac = mac;
        }

        @Override
        public void write(int b) throws IOException {
            write(new byte[] {(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            byte[] encrypted = cipher.update(b, off, len);
            if (encrypted != null) {
                mac.update(encrypted);
                out.write(encrypted);
            }
        }

        @Override
        public void flush() throws IOException {
            out.flush();
        }

        /** Writes the tag: until then the stream cannot be decrypted. */
        @Override
        public void close() throws IOException {
            if (closed) {
                return;
            }
            closed = true;
            try {
                byte[] rest = cipher.doFinal();
                mac.update(rest);
                out.write(rest);
                out.write(mac.doFinal());
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            } finally {
                out.close();
            }
        }
    }

    /** Holds the last TAG_LENGTH bytes back: at the end of the stream they are the tag. */
    private static final class DecryptingStream extends InputStream {
        private final InputStream in;
        private final Cipher cipher;
        private final Mac mac;
        private final byte[] tail = new byte[TAG_LENGTH];
        private int tailLength;
        private boolean ended;

        DecryptingStream(InputStream in, Cipher cipher, Mac mac) {
            this.in = in;
            this.cipher = cipher;
            this.mac = mac;
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            int n;
            do {
                n = read(one, 0, 1);
            } while (n == 0);
            return n < 0 ? -1 : one[0] & 0xff;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (len == 0) {
                return 0;
            }
            while (!ended) {
                byte[] buffer = new byte[tailLength + len];
                System.arraycopy(tail, 0, buffer, 0, tailLength);
                int n = in.read(buffer, tailLength, len);
                if (n < 0) {
                    ended = true;
                    if (tailLength != TAG_LENGTH || !MessageDigest.isEqual(mac.doFinal(), tail)) {
                        throw new IOException(NOT_DECRYPTED);
                    }
                    return -1;
                }
                int total = tailLength + n;
                int body = total - TAG_LENGTH;
                if (body <= 0) {
                    System.arraycopy(buffer, 0, tail, 0, total);
                    tailLength = total;
                    continue;
                }
                System.arraycopy(buffer, body, tail, 0, TAG_LENGTH);
                tailLength = TAG_LENGTH;
                mac.update(buffer, 0, body);
                byte[] plain = cipher.update(buffer, 0, body);
                if (plain != null && plain.length > 0) {
                    System.arraycopy(plain, 0, b, off, plain.length);
                    return plain.length;
                }
            }
            return -1;
        }

        @Override
        public void close() throws IOException {
            in.close();
        }
    }
}
