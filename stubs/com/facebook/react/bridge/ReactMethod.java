/* Stand-in for the React Native host (see README.md). */
package com.facebook.react.bridge;

/** Marks a module method that JavaScript may call. */
public @interface ReactMethod {
}
