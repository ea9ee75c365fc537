/*
 * Gathers several unrelated single-method callbacks in one stateless class, so any shared instance
 * can be passed wherever one of these interfaces is expected. No method reads or writes fields:
 * the parser and codec callbacks compute from their arguments alone, the bundle callback builds a
 * saved state, and the rest forward to the object they are given.
 */
package app.listeners;

import android.net.Uri;
import android.os.Bundle;

import app.locker.util.ConsentManager;
import com.applovin.impl.gc_2;
import com.applovin.impl.qh;
import com.applovin.impl.sd_2;

import java.util.Map;

import media.codec.CodecInfo;
import media.codec.CodecSelector;
import media.container.DefaultContainerParser;
import media.extractor.ContainerParser;
import media.extractor.ParserFactory;
import media.state.BundleState;
import media.state.SavedBundleState;

/**
 * Shared stateless implementation of several callback interfaces.
 */
public final class MultiCallbackHolder implements ConsentManager.ConsentCompleteListener, gc_2.a_2, com.applovin.impl.o2_2.a_2, com.applovin.impl.q4_2, BundleState.Creator, ParserFactory, CodecSelector.Scorer {

    /**
     * Six distinct but interchangeable instances; with no state, the choice of instance changes
     * only object identity, never behaviour.
     */
    public static final MultiCallbackHolder INSTANCE_B = new MultiCallbackHolder();
    public static final MultiCallbackHolder INSTANCE_C = new MultiCallbackHolder();
    public static final MultiCallbackHolder INSTANCE_D = new MultiCallbackHolder();
    public static final MultiCallbackHolder INSTANCE_E = new MultiCallbackHolder();
    public static final MultiCallbackHolder INSTANCE_F = new MultiCallbackHolder();
    public static final MultiCallbackHolder INSTANCE_G = new MultiCallbackHolder();

    @Override
    public ContainerParser[] createParsers(Uri uri, Map map) {
        // Both arguments are ignored, and each call allocates a fresh one-element array.
        return createDefaultRenderers();
    }

    @Override
    public int isSoftwareCodec(Object object) {
        CodecInfo argument = (CodecInfo) object;
        // The check is case-sensitive: "OMX.google.x" gives 1, while "omx.google.x" or
        // "OMX.other.x" gives 0. A non-CodecInfo argument throws ClassCastException.
        return argument.name.startsWith("OMX.google") ? 1 : 0;
    }

    public ContainerParser[] createDefaultRenderers() {
        return new ContainerParser[]{new DefaultContainerParser(0)};
    }

    @Override
    public com.applovin.impl.o2_2 a(Bundle bundle) {
        return sd_2.f_2.b(bundle);
    }

    @Override
    public void a(Object object) {
        ((qh.c_2) object).b();
    }

    @Override
    public void onConsentResult(boolean isSuccess) {
        // Nothing to do once consent is complete.
    }

    @Override
    public void accept(Object object) {
        ((com.applovin.impl.z6_2.a_2) object).a();
    }

    @Override
    public BundleState createFromBundle(Bundle bundle) {
        try {
            return new SavedBundleState(bundle);
        } catch (Throwable throwable) {
            // Whatever the constructor throws propagates unchanged, checked or not; the leading
            // throw tells the compiler this branch never returns.
            throw rethrow(throwable);
        }
    }

    /**
     * Rethrows the given throwable unchanged, also when it is a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site and the erased cast never fails, so
        // the original throwable itself is thrown.
        throw (T) throwable;
    }
}
