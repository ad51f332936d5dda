/* Stand-in for the React Native host (see README.md). */
package com.facebook.react.bridge;

/** A JavaScript callback: the host hands the values on to whoever made the call. */
public interface Callback {
    void invoke(Object... args);
}
