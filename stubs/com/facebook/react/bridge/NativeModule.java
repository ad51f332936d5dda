/* Stand-in for the React Native host (see README.md). */
package com.facebook.react.bridge;

/** A module that JavaScript reaches under its name. */
public interface NativeModule {
    String getName();
}
