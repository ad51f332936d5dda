/*
 * Calls the modules one after another as JavaScript might, printing each answer through the same
 * callback.
 */
package com.galberia.costavida;

import com.facebook.react.bridge.Callback;
import com.galberia.costavida.react.GalberiaNativeBridge;
import com.galberia.costavida.react.OloRNBridge;
import com.galberia.costavida.react.ReactHostTestBase;

import org.junit.Test;

import java.util.Arrays;

/**
 * The example, not a test: with the modules started as the host starts them, calls them as
 * JavaScript would and prints their answers.
 * Run it as the README says, with the API server stand-in on port 8080.
 */
public class HostExample extends ReactHostTestBase {
    @Test
    public void run() throws InterruptedException {
        GalberiaNativeBridge nativeComm = nativeComm();
        OloRNBridge olo = olo();
        Callback print = args -> System.out.println("JavaScript got " + Arrays.toString(args));

        // Saved first, so getAppInfo reports the local server and the push registration goes there
        // rather than to the production API.
        nativeComm.saveString("http://127.0.0.1:8080", "apiUrl");
        nativeComm.getAppInfo(print);
        // The token alone sends nothing; saving userData next registers it, with the user's token
        // as bearer.
        nativeComm.saveString("example-push-token", "gcm_token");
        nativeComm.saveString("{\"firstName\":\"Ana\",\"accessToken\":\"example-user-token\"}", "userData");
        nativeComm.getString("userData", print);
        olo.getOloConfig(print);
        olo.isLocationPermissionEnable(print);
        Thread.sleep(1000); // the push registration goes to the API server off the main thread
    }
}
