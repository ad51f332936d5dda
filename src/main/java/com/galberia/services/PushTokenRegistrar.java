/*
 * Posts a push token as JSON to the API base URL from ApiConfig plus /push/register, with the
 * stored user's access token as a bearer header. The user, URL and body are read on the caller's
 * thread before the request starts, so they reflect the store at the time of the call. Only the
 * network work runs on a new thread, which answers nobody.
 */
package com.galberia.services;

import android.text.TextUtils;
import android.util.Log;

import com.galberia.config.ApiConfig;
import com.galberia.costavida.MainApplication;
import com.galberia.models.User;
import com.google.gson.Gson;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** Registers the device's push token, for the stored user, with the app's API server. */
public class PushTokenRegistrar {
    private static final String TAG = "PushTokenRegistrar";

    /** Sends nothing for a null or empty token; sends off the main thread, and only logs a failure. */
    public static void register(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        User user = MainApplication.getInstance().getUser();
        // With no saved user, or no token in it, the request still goes, only without
        // Authorization.
        String accessToken = user != null ? user.getAccessToken() : null;
        String url = ApiConfig.getApiUrl() + "/push/register";
        // For token abc the body is {"pushToken":"abc"}.
        byte[] body = new Gson().toJson(Collections.singletonMap("pushToken", token))
                .getBytes(StandardCharsets.UTF_8);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                if (accessToken != null) {
                    connection.setRequestProperty("Authorization", "Bearer " + accessToken);
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                // getResponseCode waits for the server's reply, so this logs only once the server
                // has answered.
                Log.d(TAG, "push registration answered " + connection.getResponseCode());
                connection.disconnect();
            } catch (Exception e) {
                Log.e(TAG, "push registration failed", e);
            }
        }).start();
    }
}
