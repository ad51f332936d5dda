package com.galberia.costavida;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.galberia.costavida.react.GalberiaNativeBridge;
import com.galberia.costavida.react.OloRNBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

/**
 * The example, not a test: does the React Native host's part for the MainApplication that
 * Robolectric started, then calls the modules as JavaScript would and prints their answers.
 * Run it as the README says, with the API server stand-in on port 8080.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws InterruptedException {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        reactContext.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        Map<String, NativeModule> modules = app.getReactNativeHost().createNativeModules(reactContext);
        GalberiaNativeBridge nativeComm = (GalberiaNativeBridge) modules.get("GalberiaNativeComm");
        OloRNBridge olo = (OloRNBridge) modules.get("OloRNBridge");
        Callback print = args -> System.out.println("JavaScript got " + Arrays.toString(args));

        nativeComm.saveString("http://127.0.0.1:8080", "apiUrl");
        nativeComm.getAppInfo(print);
        nativeComm.saveString("example-push-token", "gcm_token");
        nativeComm.saveString("{\"firstName\":\"Ana\",\"accessToken\":\"example-user-token\"}", "userData");
        nativeComm.getString("userData", print);
        olo.getOloConfig(print);
        olo.isLocationPermissionEnable(print);
        Thread.sleep(1000); // the push registration goes to the API server off the main thread
    }
}
