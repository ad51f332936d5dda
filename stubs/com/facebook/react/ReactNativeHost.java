/* Stand-in for the React Native host (see README.md). */
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Holds the app's packages; the host creates their modules from it, by the names JavaScript uses. */
public abstract class ReactNativeHost {
    protected abstract List<ReactPackage> getPackages();

    /** What the host does at start: one context for the app, and every package's modules in it. */
    public Map<String, NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        Map<String, NativeModule> modules = new LinkedHashMap<>();
        for (ReactPackage reactPackage : getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                // A repeated name replaces the earlier module here; React Native throws unless
                // that module allows overriding.
                modules.put(module.getName(), module);
            }
        }
        return modules;
    }
}
