// Stand-in for the FingerprintIdentify library, which no registry here serves: one fingerprint
// source. It counts mismatches against the allowed number and tells the listener, on the main
// thread: success, a mismatch with the tries left, failure once no try is left or the sensor is
// locked, or a start refused because the sensor is locked.
package com.wei.android.lib.fingerprintidentify.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class BaseFingerprint {
    protected final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExceptionListener mExceptionListener;
    private IdentifyListener mIdentifyListener;
    private int mNumberOfFailures;
    private int mMaxAvailableTimes;
    private boolean mIsHardwareEnable;
    private boolean mIsRegisteredFingerprint;

    public BaseFingerprint(Context context, ExceptionListener exceptionListener) {
        mContext = context;
        mExceptionListener = exceptionListener;
    }

    public void startIdentify(int maxAvailableTimes, IdentifyListener listener) {
        mMaxAvailableTimes = maxAvailableTimes;
        mIdentifyListener = listener;
        mNumberOfFailures = 0;
        if (isEnable()) {
            doIdentify();
        }
    }

    /** Starts listening again after a cancel, unless no try is left. */
    public void resumeIdentify() {
        if (mIdentifyListener != null && mNumberOfFailures < mMaxAvailableTimes && isEnable()) {
            doIdentify();
        }
    }

    public void cancelIdentify() {
        doCancelIdentify();
    }

    public boolean isEnable() {
        return mIsHardwareEnable && mIsRegisteredFingerprint;
    }

    public boolean isHardwareEnable() {
        return mIsHardwareEnable;
    }

    public boolean isRegisteredFingerprint() {
        return mIsRegisteredFingerprint;
    }

    protected void setHardwareEnable(boolean hardwareEnable) {
        mIsHardwareEnable = hardwareEnable;
    }

    protected void setRegisteredFingerprint(boolean registeredFingerprint) {
        mIsRegisteredFingerprint = registeredFingerprint;
    }

    protected abstract void doIdentify();

    protected abstract void doCancelIdentify();

    protected void onSucceed() {
        cancelIdentify();
        IdentifyListener listener = mIdentifyListener;
        if (listener != null) mHandler.post(listener::onSucceed);
    }

    protected void onNotMatch() {
        IdentifyListener listener = mIdentifyListener;
        if (++mNumberOfFailures >= mMaxAvailableTimes) {
            cancelIdentify();
            if (listener != null) mHandler.post(() -> listener.onFailed(false));
        } else {
            int availableTimes = mMaxAvailableTimes - mNumberOfFailures;
            if (listener != null) mHandler.post(() -> listener.onNotMatch(availableTimes));
        }
    }

    protected void onFailed(boolean isDeviceLocked) {
        cancelIdentify();
        IdentifyListener listener = mIdentifyListener;
        if (listener != null) mHandler.post(() -> listener.onFailed(isDeviceLocked));
    }

    protected void onStartFailedByDeviceLocked() {
        IdentifyListener listener = mIdentifyListener;
        if (listener != null) mHandler.post(listener::onStartFailedByDeviceLocked);
    }

    protected void onCatchException(Throwable exception) {
        if (mExceptionListener != null && exception != null) {
            mExceptionListener.onCatchException(exception);
        }
    }

    public interface IdentifyListener {
        void onSucceed();

        void onNotMatch(int availableTimes);

        void onFailed(boolean isDeviceLocked);

        void onStartFailedByDeviceLocked();
    }

    public interface ExceptionListener {
        void onCatchException(Throwable exception);
    }
}
