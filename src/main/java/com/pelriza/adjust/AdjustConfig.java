/*
 * Collects the Adjust wrapper's settings through a fluent Builder, whose build() rejects a missing
 * app token. It then copies each builder field into the package-private fields that AdjustManager
 * reads in init and trackEvent.
 */
package com.pelriza.adjust;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AdjustConfig {
    /**
     * Maps an internal event type to the Adjust event token sent for it; the config holds the
     * builder's own map, not a copy.
     */
    Map<Integer, String> eventTokenMap;
    IProvider provider;
    IReport report;
    String channel;
    String defaultTracker;
    String defaultChannel;
    String adjustAppToken;

    public AdjustConfig(Builder builder) {
        this.eventTokenMap = builder.eventTokenMap;
        this.provider = builder.provider;
        this.report = builder.report;
        this.channel = builder.channel;
        this.defaultTracker = builder.defaultTracker;
        this.defaultChannel = builder.defaultChannel;
        this.adjustAppToken = builder.adjustAppToken;
    }

    public static class Builder {
        Map<Integer, String> eventTokenMap = new HashMap<>();
        IProvider provider;
        IReport report;
        String channel;
        String defaultTracker;
        String defaultChannel;
        String adjustAppToken;

        public Builder adjustAppToken(String adjustAppToken) {
            this.adjustAppToken = adjustAppToken;
            return this;
        }

        /**
         * AdjustManager.init applies this tracker only when the separately set channel equals this
         * channel.
         */
        public Builder defaultTracker(String channel, String tracker) {
            this.defaultChannel = channel;
            this.defaultTracker = tracker;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Mapping the same eventType twice keeps only the last token.
         */
        public Builder addTrackEvent(Integer eventType, String eventToken) {
            eventTokenMap.put(eventType, eventToken);
            return this;
        }

        public Builder provider(IProvider provider) {
            this.provider = provider;
            return this;
        }

        public Builder report(IReport report) {
            this.report = report;
            return this;
        }

        public AdjustConfig build() {
            // TextUtils.isEmpty treats both null and an empty token as missing, and the failure is
            // raised as a NullPointerException.
            if (TextUtils.isEmpty(adjustAppToken)) {
                throw new NullPointerException("adjustAppToken can not be null");
            }
            return new AdjustConfig(this);
        }
    }
}
