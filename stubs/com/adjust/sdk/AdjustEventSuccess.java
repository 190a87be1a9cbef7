package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK's answer to a tracked event.
 */
public class AdjustEventSuccess {
    public String adid;
}
