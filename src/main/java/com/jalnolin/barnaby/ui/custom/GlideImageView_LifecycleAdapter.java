/*
 * Routes lifecycle events to GlideImageView: ON_START calls start() and ON_STOP calls stop(). Each
 * call is made only when no logger is given or the logger approves it; every other event, and any
 * ON_ANY pass, is ignored.
 */
package com.jalnolin.barnaby.ui.custom;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class GlideImageView_LifecycleAdapter implements GeneratedAdapter {
    final GlideImageView mReceiver;

    GlideImageView_LifecycleAdapter(GlideImageView receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            // The view declares no ON_ANY handlers, so the any-event pass has nothing to call.
            return;
        }
            if (event == Lifecycle.Event.ON_START) {
                if (!hasLogger || logger.approveCall("start", 1)) {
                    mReceiver.start();
                }

                return;
            }
            if (event == Lifecycle.Event.ON_STOP) {
                if (!hasLogger || logger.approveCall("stop", 1)) {
                    mReceiver.stop();
                }

                return;
            }

    }
}
