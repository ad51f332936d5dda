/*
 * Tests the GalberiaNativeComm module through the calls JavaScript makes, taking its answers from
 * the one-value callbacks of ReactHostTestBase. Where an answer alone cannot show what was kept,
 * it reads the shared store directly. A local HTTP server stands in for the API to catch the push
 * registration.
 */
package com.galberia.costavida.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.facebook.react.bridge.WritableMap;
import com.galberia.services.CardDataStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class GalberiaNativeBridgeTest extends ReactHostTestBase {
    /**
     * Saved as userData, it also supplies the bearer token that the push registration must carry.
     */
    private static final String USER = "{\"firstName\":\"Ana\",\"accessToken\":\"user-token\"}";

    /**
     * Reads a key through the module's getString callback, as JavaScript would, not from the
     * store.
     */
    private String stored(String key) {
        return (String) answer(cb -> nativeComm().getString(key, cb));
    }

    @Test
    public void savedValuesReadBackUntilDeletedOrCleared() {
        nativeComm().saveString("1", "a");
        nativeComm().saveString("2", "b");
        assertEquals("1", stored("a"));
        nativeComm().deleteString("a");
        assertNull(stored("a"));
        assertEquals("2", stored("b"));
        nativeComm().clearAllStoredData();
        assertNull(stored("b"));
    }

    @Test
    public void userDataMigratesTheLegacyUserOnce() {
        CardDataStore store = CardDataStore.getInstance(app);
        // With the flag set and a user under current_user, the first userData read moves the user
        // to userData, removes current_user and clears the flag.
        store.putBoolean("needMigrarion", true);
        store.putString("current_user", USER);
        assertEquals(USER, stored("userData"));
        assertEquals(USER, store.getString("userData"));
        assertNull(store.getString("current_user"));
        assertFalse(store.getBoolean("needMigrarion", true));

        // Second pass: the flag is set again but nothing is left to move, so userData reads null
        // and the flag is cleared all the same.
        store.putBoolean("needMigrarion", true);
        store.remove("userData");
        assertNull(stored("userData"));
        assertFalse(store.getBoolean("needMigrarion", true));
    }

    @Test
    public void savingUserDataRegistersTheStoredPushToken() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port; each request's Authorization header and body
        // are queued as one string.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestHeaders().getFirst("Authorization") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // 204 with length -1 answers with no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            nativeComm().saveString("http://127.0.0.1:" + server.getAddress().getPort(), "apiUrl");
            nativeComm().saveString(USER, "userData");
            // No push token is stored yet, so saving the user must send nothing within a second.
            assertNull(received.poll(1, TimeUnit.SECONDS));

            nativeComm().saveString("push-token", "gcm_token");
            nativeComm().saveString(USER, "userData");
            // With gcm_token stored, saving userData sends the registration on its own thread, so
            // the wait here is generous.
            String request = received.poll(10, TimeUnit.SECONDS);
            assertTrue(request, request.contains("Bearer user-token") && request.contains("push-token"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void appInfoAndTheConfigAnswersAgree() {
        WritableMap info = (WritableMap) answer(cb -> nativeComm().getAppInfo(cb));
        assertEquals("Galberia", info.get("appName"));
        // Answers are strings: with no apiUrl saved, isProduction and isProdUrl give "true".
        assertEquals("true", info.get("isProduction"));
        assertEquals("true", answer(cb -> nativeComm().isProdUrl(cb)));
        assertEquals(info.get("apiURL"), answer(cb -> nativeComm().getAPIURL(cb)));
        assertEquals(info.get("apiHeader"), answer(cb -> nativeComm().getAPIHeader(cb)));
        assertNotNull(info.get("galberiaAppDeviceID"));

        // Saving a local apiUrl turns isProduction to "false" and getAPIURL follows, while the
        // device id stays the same between calls.
        nativeComm().saveString("http://127.0.0.1:1", "apiUrl");
        WritableMap again = (WritableMap) answer(cb -> nativeComm().getAppInfo(cb));
        assertEquals("false", again.get("isProduction"));
        assertEquals("http://127.0.0.1:1", answer(cb -> nativeComm().getAPIURL(cb)));
        assertEquals(info.get("galberiaAppDeviceID"), again.get("galberiaAppDeviceID"));
    }

    @Test
    public void versionNotesAnswerTheBuildAndDevice() {
        WritableMap notes = (WritableMap) answer(cb -> nativeComm().getVersionNotesData(cb));
        assertEquals("69", notes.get("version"));
        // os and model come from Build, so these expectations follow whatever device Robolectric
        // presents.
        assertEquals(Build.VERSION.RELEASE, notes.get("os"));
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, notes.get("model"));
        assertEquals("com.galberia.costavida", notes.get("storeID"));
    }
}
