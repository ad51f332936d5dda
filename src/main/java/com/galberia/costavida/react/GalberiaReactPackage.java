/*
 * Creates the app's three native modules for the host, all sharing the one context it is given;
 * each call makes a new set.
 */
package com.galberia.costavida.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

/** The app's own native modules, as MainApplication's host lists them. */
public class GalberiaReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // MainApplicationTest checks their names in this order.
        return Arrays.asList(
                new GalberiaNativeBridge(reactContext),
                new OloRNBridge(reactContext),
                new GalberiaWebSSO(reactContext));
    }
}
