/*
 * Forwards lifecycle events from an owner to MainApplication: only ON_START, during the
 * event-specific pass rather than the onAny pass, calls onMoveToForeground.
 */
package com.zennolix.applocker.lockapps.password;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MainApplication_LifecycleAdapter implements GeneratedAdapter {
    public final MainApplication application;

    public MainApplication_LifecycleAdapter(MainApplication application) {
        this.application = application;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger;
        if (logger != null) {
            hasLogger = true;
        } else {
            hasLogger = false;
        }

        if (!onAny) {
            if (event == Lifecycle.Event.ON_START) {
                // With a logger, approveCall lets the call through only if this method has not
                // already been called in this dispatch, so onMoveToForeground runs at most once
                // per ON_START; with no logger it always runs.
                if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                    this.application.onMoveToForeground();
                }
            }
        }

    }
}
