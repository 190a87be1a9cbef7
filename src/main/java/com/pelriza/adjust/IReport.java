/*
 * Receives the adjust_id and google_adid map after each Adjust tracking callback.
 */
package com.pelriza.adjust;

import java.util.Map;

public interface IReport {
    void onReport(Map<String, String> params);
}
