/*
 * Supplies the sequence ID attached to each Adjust event by AdjustManager.trackEvent.
 */
package com.pelriza.adjust;

public interface IProvider {
    String getSequenceId();
}
