// Stand-in for the theme server the app downloads themes from (ActionClickListener builds the
// URLs), which cannot be reached from this machine. Serves, on 127.0.0.1, a blank placeholder
// image for every wallpapers/<category>/<name>.webp and a tiny video (one second, 16x16, grey)
// for every files/live/<name>.mp4, both made here in code; anything else is 404.
//
// Run: mvn -o -q compile && java -cp target/classes server.ThemeServer [port]   (default 8080),
// then start the app with -Dtheme.server.url=http://127.0.0.1:<port>/. A test starts it with
// ThemeServer.start(0) and sets that property to its port.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ThemeServer {
    private static final String NAME = "[A-Za-z0-9_.-]+";
    private static final Pattern WALLPAPER = Pattern.compile("/wallpapers/" + NAME + "/" + NAME + "\\.webp");
    private static final Pattern LIVE = Pattern.compile("/files/live/" + NAME + "\\.mp4");

    private ThemeServer() {
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Theme server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts serving on 127.0.0.1 at the port (0: any free one, see getAddress()). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        byte[] image = blankWebp(360, 640, 0xFFE0E0E0);
        byte[] video = greyMp4();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "Method not allowed".getBytes(StandardCharsets.UTF_8));
            } else if (WALLPAPER.matcher(path).matches()) {
                send(exchange, 200, "image/webp", image);
            } else if (LIVE.matcher(path).matches()) {
                send(exchange, 200, "video/mp4", video);
            } else {
                send(exchange, 404, "text/plain", ("No theme at " + path).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A lossless WebP of one colour: each of the five prefix codes has a single symbol, so the
     * pixels take no bits at all.
     */
    static byte[] blankWebp(int width, int height, int argb) {
        Bits bits = new Bits();
        bits.write(0x2f, 8);
        bits.write(width - 1, 14);
        bits.write(height - 1, 14);
        bits.write(0, 1); // alpha is not used
        bits.write(0, 3); // version
        bits.write(0, 1); // no transform
        bits.write(0, 1); // no colour cache
        bits.write(0, 1); // no meta prefix codes
        int[] symbols = {argb >>> 8 & 0xff, argb >>> 16 & 0xff, argb & 0xff, argb >>> 24, 0};
        for (int symbol : symbols) { // green, red, blue, alpha, distance
            bits.write(1, 1); // simple code
            bits.write(0, 1); // one symbol
            if (symbol < 2) {
                bits.write(0, 1);
                bits.write(symbol, 1);
            } else {
                bits.write(1, 1);
                bits.write(symbol, 8);
            }
        }
        byte[] vp8l = bits.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int padded = vp8l.length + (vp8l.length & 1);
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeLe32(out, 4 + 8 + padded);
        out.writeBytes("WEBPVP8L".getBytes(StandardCharsets.US_ASCII));
        writeLe32(out, vp8l.length);
        out.writeBytes(vp8l);
        if ((vp8l.length & 1) != 0) {
            out.write(0);
        }
        return out.toByteArray();
    }

    private static void writeLe32(ByteArrayOutputStream out, int value) {
        for (int i = 0; i < 4; i++) {
            out.write(value >>> (8 * i));
        }
    }

    /** Bits written least significant first, as WebP lossless reads them. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int used;

        void write(int value, int count) {
            for (int i = 0; i < count; i++) {
                current |= (value >>> i & 1) << used;
                if (++used == 8) {
                    out.write(current);
                    current = 0;
                    used = 0;
                }
            }
        }

        byte[] toByteArray() {
            if (used > 0) {
                out.write(current);
                current = 0;
                used = 0;
            }
            return out.toByteArray();
        }
    }

    /**
     * An MP4 holding one second of a 16x16 grey H.264 picture: one intra frame whose single
     * macroblock carries its samples uncompressed (I_PCM).
     */
    static byte[] greyMp4() {
        byte[] sps = nal(0x67, sps());
        byte[] pps = nal(0x68, pps());
        byte[] idr = nal(0x65, idrSlice());
        Box ftyp = new Box("ftyp").ascii("isom").u32(512).ascii("isom").ascii("iso2").ascii("avc1").ascii("mp41");
        byte[] ftypBytes = ftyp.toByteArray();
        Box mdat = new Box("mdat").u32(idr.length).bytes(idr);
        int sampleOffset = ftypBytes.length + 8;
        int[] unity = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        Box mvhd = new Box("mvhd").u32(0).u32(0).u32(0).u32(1000).u32(1000).u32(0x00010000).u16(0x0100)
                .zeros(10).ints(unity).zeros(24).u32(2);
        Box tkhd = new Box("tkhd").u32(3).u32(0).u32(0).u32(1).u32(0).u32(1000).zeros(8).u16(0).u16(0).u16(0)
                .u16(0).ints(unity).u32(16 << 16).u32(16 << 16);
        Box mdhd = new Box("mdhd").u32(0).u32(0).u32(0).u32(1000).u32(1000).u16(0x55c4).u16(0);
        Box hdlr = new Box("hdlr").u32(0).u32(0).ascii("vide").zeros(12).ascii("VideoHandler").zeros(1);
        Box vmhd = new Box("vmhd").u32(1).zeros(8);
        Box dinf = new Box("dinf").box(new Box("dref").u32(0).u32(1).box(new Box("url ").u32(1)));
        Box avcC = new Box("avcC").u8(1).u8(66).u8(0xc0).u8(10).u8(0xff).u8(0xe1).u16(sps.length).bytes(sps)
                .u8(1).u16(pps.length).bytes(pps);
        Box avc1 = new Box("avc1").zeros(6).u16(1).zeros(16).u16(16).u16(16).u32(0x00480000).u32(0x00480000)
                .u32(0).u16(1).zeros(32).u16(0x18).u16(0xffff).box(avcC);
        Box stbl = new Box("stbl")
                .box(new Box("stsd").u32(0).u32(1).box(avc1))
                .box(new Box("stts").u32(0).u32(1).u32(1).u32(1000))
                .box(new Box("stsc").u32(0).u32(1).u32(1).u32(1).u32(1))
                .box(new Box("stsz").u32(0).u32(0).u32(1).u32(4 + idr.length))
                .box(new Box("stco").u32(0).u32(1).u32(sampleOffset));
        Box moov = new Box("moov").box(mvhd).box(new Box("trak").box(tkhd).box(new Box("mdia").box(mdhd).box(hdlr)
                .box(new Box("minf").box(vmhd).box(dinf).box(stbl))));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(ftypBytes);
        out.writeBytes(mdat.toByteArray());
        out.writeBytes(moov.toByteArray());
        return out.toByteArray();
    }

    /** Baseline profile, level 1.0, one 16x16 macroblock, picture order from frame numbers. */
    private static byte[] sps() {
        ExpGolomb b = new ExpGolomb();
        b.u(66, 8).u(0xc0, 8).u(10, 8).ue(0); // profile, constraints, level, sps id
        b.ue(0).ue(2).ue(1).u(0, 1); // log2_max_frame_num - 4, poc type, ref frames, no gaps
        b.ue(0).ue(0).u(1, 1).u(1, 1).u(0, 1).u(0, 1); // 1x1 macroblocks, frames only, 8x8, no crop, no VUI
        return b.trailing();
    }

    private static byte[] pps() {
        ExpGolomb b = new ExpGolomb();
        b.ue(0).ue(0).u(0, 1).u(0, 1).ue(0).ue(0).ue(0).u(0, 1).u(0, 2); // ids, CAVLC, one slice group
        b.se(0).se(0).se(0).u(0, 1).u(0, 1).u(0, 1); // QPs, chroma offset, no deblocking control
        return b.trailing();
    }

    private static byte[] idrSlice() {
        ExpGolomb b = new ExpGolomb();
        b.ue(0).ue(7).ue(0).u(0, 4).ue(0); // first macroblock, I slice, pps id, frame_num, idr id
        b.u(0, 1).u(0, 1).se(0); // reference marking, slice QP delta
        b.ue(25); // mb_type I_PCM
        b.align();
        for (int i = 0; i < 256 + 2 * 64; i++) {
            b.u(0x80, 8); // grey luma, neutral chroma
        }
        return b.trailing();
    }

    /** A NAL unit: its header byte, then the payload with emulation prevention bytes. */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte value : rbsp) {
            if (zeros >= 2 && (value & 0xff) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(value);
            zeros = value == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    /** Bits written most significant first, with H.264's Exp-Golomb codes. */
    private static final class ExpGolomb {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int used;

        ExpGolomb u(int value, int count) {
            for (int i = count - 1; i >= 0; i--) {
                current = current << 1 | (value >>> i & 1);
                if (++used == 8) {
                    out.write(current);
                    current = 0;
                    used = 0;
                }
            }
            return this;
        }

        ExpGolomb ue(int value) {
            int code = value + 1;
            int length = 32 - Integer.numberOfLeadingZeros(code);
            return u(0, length - 1).u(code, length);
        }

        ExpGolomb se(int value) {
            return ue(value > 0 ? 2 * value - 1 : -2 * value);
        }

        ExpGolomb align() {
            while (used != 0) {
                u(0, 1);
            }
            return this;
        }

        byte[] trailing() {
            u(1, 1);
            align();
            return out.toByteArray();
        }
    }

    /** An ISO base media box: a 32-bit size, a four-letter type, then its fields and boxes. */
    private static final class Box {
        private final String type;
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();

        Box(String type) {
            this.type = type;
        }

        Box u8(int value) {
            body.write(value);
            return this;
        }

        Box u16(int value) {
            return u8(value >>> 8).u8(value);
        }

        Box u32(int value) {
            return u16(value >>> 16).u16(value);
        }

        Box ints(int[] values) {
            for (int value : values) {
                u32(value);
            }
            return this;
        }

        Box zeros(int count) {
            return bytes(new byte[count]);
        }

        Box ascii(String text) {
            return bytes(text.getBytes(StandardCharsets.US_ASCII));
        }

        Box bytes(byte[] bytes) {
            body.writeBytes(bytes);
            return this;
        }

        Box box(Box child) {
            return bytes(child.toByteArray());
        }

        byte[] toByteArray() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int size = 8 + body.size();
            out.write(size >>> 24);
            out.write(size >>> 16);
            out.write(size >>> 8);
            out.write(size);
            out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
            out.writeBytes(body.toByteArray());
            return out.toByteArray();
        }
    }
}
