/* Stand-in for the React Native host (see README.md). */
package com.facebook.react.bridge;

import java.util.HashMap;

/** A map that the host hands to JavaScript as an object. */
public class WritableMap extends HashMap<String, Object> {
    public void putString(String key, String value) {
        put(key, value);
    }
}
