/* Stand-in for the React Native host (see README.md). */
package com.facebook.react.module.annotations;

/** Names a native module as JavaScript sees it. */
public @interface ReactModule {
    String name();
}
