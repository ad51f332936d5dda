/*
 * Bridges React Native JavaScript to native storage, notifications and app configuration, and
 * gives native code static helpers that push events to JavaScript through the device event
 * emitter. Every storage call fetches the CardDataStore instance from the application context, so
 * all methods share one key-value store. Saving under "userData" also registers the push token
 * kept under "gcm_token". Reading "userData" while the "needMigrarion" flag is set first moves the
 * record stored under "current_user" into "userData". Configuration getters answer through
 * callbacks with fixed values or ApiConfig's URL, and the production flag comes from comparing
 * that URL with a string resource.
 */
package com.galberia.costavida.react;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.galberia.config.ApiConfig;
import com.galberia.costavida.R;
import com.galberia.device.DeviceIdProvider;
import com.galberia.models.User;
import com.galberia.services.CardDataStore;
import com.galberia.services.JsonMapper;
import com.galberia.services.PushTokenRegistrar;

/**
 * Registered as GalberiaNativeComm rather than the class name, so JavaScript must use that name.
 */
@ReactModule(name = GalberiaNativeBridge.NAME)
public class GalberiaNativeBridge extends ReactContextBaseJavaModule {
    public static final String NAME = "GalberiaNativeComm";

    public GalberiaNativeBridge(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Forwards a device push token to JavaScript as a "pnTokenReceived" event; with a null context
     * nothing is sent and nothing is retried here.
     */
    public static void pnTokenReceived(ReactContext reactContext, String deviceToken) {
        if (reactContext != null) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("pnTokenReceived", deviceToken);
        }
    }


    /**
     * The "DeviceIdUpdate" event carries no payload; listeners can read the current id from the
     * "galberiaAppDeviceID" entry of getAppInfo.
     */
    public static void emitDeviceIdUpdateEvent(ReactContext reactContext) {
        if (reactContext != null) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("DeviceIdUpdate", null);
        }
    }

    /**
     * Passes the notification map to JavaScript unchanged; as with the other emitters, a null
     * context drops the event.
     */
    public static void onPNReceived(ReactContext reactContext, WritableMap params) {

        if (reactContext != null) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onPNReceived", params);
        }
    }

    /**
     * Argument order is value first, then key. The key must be non-null because of the equals call
     * below, and the write happens before any push registration.
     */
    @ReactMethod
    public void saveString(String str, String key) {
        CardDataStore.getInstance(getReactApplicationContext().getApplicationContext()).
                putString(key, str);
        if (key.equals("userData")) {
            // also need to call pn registration
            String token = CardDataStore.getInstance(getReactApplicationContext()).getString("gcm_token");
            PushTokenRegistrar.register(token);
        }
    }

    @ReactMethod
    public void getString(String key, Callback successCallback) {
        // Migration runs only for "userData" and only while the stored flag is true; an absent
        // flag reads as false. For example, getString("userData") with the flag set returns the
        // migrated JSON, while any other key reads straight from the store.
        boolean needMigration = key.equals("userData")
                && CardDataStore.getInstance(getReactApplicationContext().getApplicationContext()).
                getBoolean("needMigrarion", false);
        String value = needMigration
                ? callMigration("current_user")
                : CardDataStore.getInstance(getReactApplicationContext().getApplicationContext()).
                getString(key);
        successCallback.invoke(value);
    }

    /**
     * Clears the flag before parsing, so the migration is tried once: if the old record is missing
     * or does not parse to a User, null goes back to JavaScript, the old key stays, and later
     * reads return whatever "userData" holds.
     */
    private String callMigration(String key) {
        String value = null;
        CardDataStore.getInstance(getReactApplicationContext().getApplicationContext()).
                putBoolean("needMigrarion", false);
        User user = JsonMapper.fromJson(CardDataStore.getInstance(getReactApplicationContext().getApplicationContext()).
                getString(key));
        if (user != null) {
            Gson gson = new Gson();
            // Re-serialises the parsed User with Gson and stores it under "userData" before
            // deleting the old key, so an interruption between the two leaves both copies rather
            // than none.
            value = gson.toJson(user);
            CardDataStore.getInstance(getReactApplicationContext().getApplicationContext()).
                    putString("userData", value);
            CardDataStore.getInstance(getReactApplicationContext().getApplicationContext()).
                    remove(key);
        }
        return value;
    }

    @ReactMethod
    public void deleteString(String key) {
        CardDataStore.getInstance(getReactApplicationContext().getApplicationContext()).
                remove(key);
    }

    @ReactMethod
    public void clearAllStoredData() {
        CardDataStore.getInstance(getReactApplicationContext().getApplicationContext()).clear();
    }

    /**
     * Cancels every notification this app has posted.
     */
    @ReactMethod
    public void clearAllNotifications() {

        NotificationManager notificationManager = (NotificationManager) getReactApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Returns the string "true" or "false", not a boolean, because isProduction formats the
     * comparison with String.valueOf.
     */
    @ReactMethod
    public void isProdUrl(Callback successCallback) {
        successCallback.invoke(isProduction());
    }

    @ReactMethod
    public void getAPIURL(Callback successCallback) {
        successCallback.invoke(ApiConfig.getApiUrl());
    }

    @ReactMethod
    public void getAPIHeader(Callback successCallback) {
        successCallback.invoke("");
    }

    @ReactMethod
    public void getAPIClientID(Callback successCallback) {
        successCallback.invoke("YOUR_CLIENT_ID");
    }

    @ReactMethod
    public void getAppSecretKey(Callback successCallback) {
        successCallback.invoke("YOUR_APP_SECRET");
    }

    /**
     * The fixed 69 here is repeated as appBuildNo in getAppInfo and as version in
     * getVersionNotesData; change all three together.
     */
    @ReactMethod
    public void getAndroidVersionCode(Callback successCallback) {
        successCallback.invoke(69);
    }

    /**
     * Every entry is a string, including isProduction and the build number, so JavaScript receives
     * no booleans or numbers from this map; several entries are fixed, some of them empty.
     */
    @ReactMethod
    public void getAppInfo(Callback successCallback) {
        Context context = this.getReactApplicationContext();
        WritableMap params = Arguments.createMap();
        // Joins manufacturer and model with a hyphen, whereas getVersionNotesData joins them with
        // a space.
        params.putString("deviceModel", android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL);
        params.putString("systemName", "Android");
        params.putString("systemVersion", android.os.Build.VERSION.RELEASE);

        params.putString("deviceScale", "");
        params.putString("appName", context.getString(R.string.app_name));
        params.putString("appVersion", "2.6");
        params.putString("appBuildNo", String.valueOf(69));
        params.putString("storeID", "com.galberia.costavida");
        params.putString("isProduction", isProduction());
        params.putString("apiURL", ApiConfig.getApiUrl());
        params.putString("apiHeader", "");
        params.putString("appClientID", "YOUR_CLIENT_ID");
        params.putString("appSecretKey", "YOUR_APP_SECRET");
        params.putString("user-agent", "");
        params.putString("galberiaAppDeviceID", DeviceIdProvider.getDeviceId(context));

        successCallback.invoke(params);

    }

    private String isProduction() {
        // Exact string comparison of the configured API URL with the BASE_PRODUCTION_API resource,
        // so any difference, even a trailing slash, yields "false".
        return String.valueOf(ApiConfig.getApiUrl().equals(getReactApplicationContext().getBaseContext().getString(R.string.BASE_PRODUCTION_API)));
    }

    @ReactMethod
    public void getVersionNotesData(Callback callback) {
        WritableMap params = Arguments.createMap();
        params.putString("version",  String.valueOf(69));
        params.putString("os", Build.VERSION.RELEASE);
        params.putString("model", Build.MANUFACTURER + " " + Build.MODEL);
        params.putString("storeID", "com.galberia.costavida");
        callback.invoke(params);
    }
}
