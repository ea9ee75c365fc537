// Stand-in for the FingerprintIdentify library, which no registry here serves: picks the first
// fingerprint source with hardware and an enrolled finger (the platform's, then Samsung Pass) and
// runs identification on it.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;
import com.wei.android.lib.fingerprintidentify.impl.AndroidFingerprint;
import com.wei.android.lib.fingerprintidentify.impl.SamsungFingerprint;

public class FingerprintIdentify {
    protected final Context mContext;
    private boolean mIsSupportAndroidL;
    /** The source that identifies: hardware present and a finger enrolled. */
    private BaseFingerprint mFingerprint;
    /** The first source with hardware, enrolled or not. */
    private BaseFingerprint mSubFingerprint;

    public FingerprintIdentify(Context context) {
        mContext = context;
    }

    public void setSupportAndroidL(boolean supportAndroidL) {
        mIsSupportAndroidL = supportAndroidL;
    }

    /** Looks the sources over again, so a finger enrolled meanwhile is seen. */
    public void init() {
        cancelIdentify();
        mFingerprint = null;
        mSubFingerprint = null;
        BaseFingerprint[] sources = {
                new AndroidFingerprint(mContext, null, mIsSupportAndroidL),
                new SamsungFingerprint(mContext, null)
        };
        for (BaseFingerprint source : sources) {
            if (source.isHardwareEnable()) {
                if (mSubFingerprint == null) {
                    mSubFingerprint = source;
                }
                if (source.isRegisteredFingerprint()) {
                    mFingerprint = source;
                    return;
                }
            }
        }
    }

    public boolean isFingerprintEnable() {
        return mFingerprint != null && mFingerprint.isEnable();
    }

    public boolean isHardwareEnable() {
        return isFingerprintEnable() || (mSubFingerprint != null && mSubFingerprint.isHardwareEnable());
    }

    public boolean isRegisteredFingerprint() {
        return isFingerprintEnable() || (mSubFingerprint != null && mSubFingerprint.isRegisteredFingerprint());
    }

    public void startIdentify(int maxAvailableTimes, BaseFingerprint.IdentifyListener listener) {
        if (isFingerprintEnable()) {
            mFingerprint.startIdentify(maxAvailableTimes, listener);
        }
    }

    public void resumeIdentify() {
        if (isFingerprintEnable()) {
            mFingerprint.resumeIdentify();
        }
    }

    public void cancelIdentify() {
        if (mFingerprint != null) {
            mFingerprint.cancelIdentify();
        }
    }
}
