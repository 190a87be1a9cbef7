package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK's success listener.
 */
public interface OnEventTrackingSucceededListener {
    void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccess);
}
