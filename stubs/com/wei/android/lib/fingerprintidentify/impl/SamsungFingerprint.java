// Stand-in for the FingerprintIdentify library, which no registry here serves: the Samsung Pass
// source. Its vendor SDK is not served and its service is not on this machine, so it finds no
// hardware and never identifies.
package com.wei.android.lib.fingerprintidentify.impl;

import android.content.Context;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class SamsungFingerprint extends BaseFingerprint {
    public SamsungFingerprint(Context context, ExceptionListener exceptionListener) {
        super(context, exceptionListener);
    }

    @Override
    protected void doIdentify() {
    }

    @Override
    protected void doCancelIdentify() {
    }
}
