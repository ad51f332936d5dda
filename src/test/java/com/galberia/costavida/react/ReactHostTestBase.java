/*
 * Gives every test a running host: the app's own MainApplication, a resumed activity made current,
 * one React context, and the modules keyed by name. nativeComm and olo cast the two most used
 * modules.
 */
package com.galberia.costavida.react;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.galberia.costavida.MainApplication;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.Consumer;

/** Starts the modules as the host does: through the ReactNativeHost of the MainApplication that Robolectric created. */
@RunWith(RobolectricTestRunner.class)
public abstract class ReactHostTestBase {
    protected MainApplication app;
    protected Activity activity;
    protected ReactApplicationContext reactContext;
    protected Map<String, NativeModule> modules;

    @Before
    public void startHost() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so modules see a live,
        // visible activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        reactContext = new ReactApplicationContext(app);
        reactContext.onHostResume(activity);
        // Each test gets new module objects, made from the host's own package list.
        modules = app.getReactNativeHost().createNativeModules(reactContext);
    }

    protected GalberiaNativeBridge nativeComm() {
        return (GalberiaNativeBridge) modules.get("GalberiaNativeComm");
    }

    protected OloRNBridge olo() {
        return (OloRNBridge) modules.get("OloRNBridge");
    }

    /** The one value that a module answers to its JavaScript callback. */
    protected static Object answer(Consumer<Callback> call) {
        // A one-slot array, since a lambda cannot assign a local. Only the first argument is kept,
        // and a module that answers after the call returns leaves null.
        Object[] answer = new Object[1];
        call.accept(args -> answer[0] = args[0]);
        return answer[0];
    }
}
