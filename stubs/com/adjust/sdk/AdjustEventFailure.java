package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK's failure answer to a tracked event.
 */
public class AdjustEventFailure {
    public String adid;
}
