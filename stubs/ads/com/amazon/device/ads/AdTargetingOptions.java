/*
 * Stand-in for the Amazon ads SDK's targeting options: named advanced options for a request.
 */
package com.amazon.device.ads;

import java.util.HashMap;
import java.util.Map;

public class AdTargetingOptions {
    private final Map<String, String> advancedOptions = new HashMap<String, String>();

    public AdTargetingOptions setAdvancedOption(String key, String value) {
        advancedOptions.put(key, value);
        return this;
    }

    public String getAdvancedOption(String key) {
        return advancedOptions.get(key);
    }
}
