// Stand-in for the FingerprintIdentify library, which no registry here serves: the platform's
// fingerprint sensor through android.hardware.fingerprint.FingerprintManager (which Robolectric's
// shadow drives in tests). Before Android 6 the platform API is used only where isSupportAndroidL
// allows it.
package com.wei.android.lib.fingerprintidentify.impl;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

@SuppressWarnings("deprecation")
public class AndroidFingerprint extends BaseFingerprint {
    private FingerprintManager mFingerprintManager;
    private CancellationSignal mCancellationSignal;
    /** Whether the sensor has reported a try since listening started. */
    private boolean mTried;

    public AndroidFingerprint(Context context, ExceptionListener exceptionListener, boolean isSupportAndroidL) {
        super(context, exceptionListener);
        if (context == null || (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !isSupportAndroidL)) {
            return;
        }
        try {
            mFingerprintManager = context.getSystemService(FingerprintManager.class);
            setHardwareEnable(mFingerprintManager != null && mFingerprintManager.isHardwareDetected());
            setRegisteredFingerprint(isHardwareEnable() && mFingerprintManager.hasEnrolledFingerprints());
        } catch (Throwable e) {
            onCatchException(e);
        }
    }

    @Override
    protected void doIdentify() {
        try {
            doCancelIdentify();
            mTried = false;
            mCancellationSignal = new CancellationSignal();
            mFingerprintManager.authenticate(null, mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    mTried = true;
                    onSucceed();
                }

                @Override
                public void onAuthenticationFailed() {
                    mTried = true;
                    onNotMatch();
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    switch (errorCode) {
                        case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
                        case FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED:
                            break;
                        case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
                        case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT:
                            if (mTried) {
                                onFailed(true);
                            } else {
                                onStartFailedByDeviceLocked();
                            }
                            break;
                        default:
                            onFailed(false);
                    }
                }
            }, null);
        } catch (Throwable e) {
            onCatchException(e);
            onFailed(false);
        }
    }

    @Override
    protected void doCancelIdentify() {
        try {
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
                mCancellationSignal = null;
            }
        } catch (Throwable e) {
            onCatchException(e);
        }
    }
}
