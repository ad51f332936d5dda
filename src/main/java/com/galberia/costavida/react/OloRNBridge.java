/*
 * Serves the JavaScript ordering screens: static helpers let native code emit "UserLoggedIn",
 * "UserLoggedOut" and "ViewWillAppear" events, and React methods answer configuration, location
 * and settings requests. getOloConfig reads the current card and user from the MainApplication
 * singleton at call time, falling back to the instance's default fields when an object or value is
 * missing or empty. Location permission is reported as a status code computed from the foreground
 * activity's target SDK. The progress HUD keeps one dialog that is created, updated and dismissed
 * only on the UI thread.
 */
package com.galberia.costavida.react;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.PermissionChecker;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.galberia.costavida.MainApplication;

@ReactModule(name = OloRNBridge.NAME)
public class OloRNBridge extends ReactContextBaseJavaModule {
    public static final String NAME = "OloRNBridge";
    public OloRNBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Any exception raised while emitting is printed and swallowed, so native callers never fail
     * here; a null context sends nothing. userLoggedOut and viewWillAppear follow the same
     * pattern.
     */
    public static void loginUser(ReactContext reactContext) {
        try {
            Log.e("loginUser", "loginUser OloRNBridge");
            if (reactContext != null) {

                reactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("UserLoggedIn", null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    public static void userLoggedOut(ReactContext reactContext) {
        try {
            Log.e("userLoggedOut", "userLoggedOut OloRNBridge");
            if (reactContext != null) {

                reactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("UserLoggedOut", null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void viewWillAppear(ReactContext reactContext) {
        try {
            Log.e("viewWillAppear", "viewWillAppear OloRNBridge");
            if (reactContext != null) {
                reactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("ViewWillAppear", null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void showLoginPage() {

    }

    /**
     * Values are resolved on every call, so a card or user changed since the last call is
     * reflected; "tabHeader" comes straight from the default field and is "0" unless that field is
     * changed.
     */
    @ReactMethod
    public void getOloConfig(Callback callback) {
        WritableMap params = Arguments.createMap();
        params.putString("baseUrl", getBaseUrl());
        params.putString("oloProvider", getOloProviderKey());
        params.putString("oloKey", getOloApiKeyAndroid());
        params.putString("userName", getOloUser());
        params.putString("accessToken", getAccessToken());
        params.putString("tabHeader", TAB_HEADER);
        callback.invoke(params);
    }

    /**
     * Defaults returned when the card or user is absent or the value is empty; they are
     * per-instance fields, not constants.
     */
    String BASE_URL = "";
    String OLO_PROVIDER = "";
    String OLO_KEY = "";
    String USER_NAME =  "";
    String ACCESS_TOKEN  = "";
    String TAB_HEADER = "0";
    /**
     * Example: with no current card, or a card whose Olo base URL is null or empty,
     * TextUtils.isEmpty routes to BASE_URL and "" is returned.
     */
    private String getBaseUrl() {
        if (MainApplication.getInstance().getCard() != null) {
            if (!TextUtils.isEmpty(MainApplication.getInstance().getCard().getOloBaseUrl())) {
                return MainApplication.getInstance().getCard().getOloBaseUrl();
            }
        }
        return BASE_URL;
    }

    private String getAccessToken() {
        if (MainApplication.getInstance().getUser() != null) {
            if (!TextUtils.isEmpty(MainApplication.getInstance().getUser().getAccessToken())) {
                return MainApplication.getInstance().getUser().getAccessToken();
            }
        }
        return ACCESS_TOKEN;
    }

    private String getOloProviderKey() {
        if (MainApplication.getInstance().getCard() != null) {
            if (!TextUtils.isEmpty(MainApplication.getInstance().getCard().getOloProviderKey())) {
                return MainApplication.getInstance().getCard().getOloProviderKey();
            }
        }
        return OLO_PROVIDER;
    }

    private String getOloApiKeyAndroid() {
        if (MainApplication.getInstance().getCard() != null) {
            if (!TextUtils.isEmpty(MainApplication.getInstance().getCard().getOlo_api_key_android())) {
                return MainApplication.getInstance().getCard().getOlo_api_key_android();
            }
        }
        return OLO_KEY;
    }

    /**
     * The user's first name is what getOloConfig sends as "userName".
     */
    private String getOloUser() {
        if (MainApplication.getInstance().getUser() != null) {
            if (!TextUtils.isEmpty(MainApplication.getInstance().getUser().getFirstName())) {
                return MainApplication.getInstance().getUser().getFirstName();
            }
        }
        return USER_NAME;
    }

    @ReactMethod
    public void ssoFailure() {
        Log.e("ssoFailure", "ssoFailure");
    }

    /**
     * Checks only the GPS provider, so a device locating through other providers still gets the
     * prompt. The alert is shown on the current activity, nothing is returned to JavaScript, and
     * any failure is only printed.
     */
    @ReactMethod
    public void isLocationProviderEnabled() {
        try {
            LocationManager manager = (LocationManager) this.getReactApplicationContext().getSystemService( Context.LOCATION_SERVICE );
            if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
                new AlertDialog.Builder(getCurrentActivity()).setMessage("Please Enable Location Service")
                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void isLocationPermissionEnable(Callback callback) {
        int mode = 1; // counts as not granted unless the permission check below succeeds
        // Stays 0 when there is no activity, which sends the result to the mode check and, with
        // mode still 1, to status 0.
        int version = 0;
        try {
            if (getCurrentActivity() != null) {
                version  = getCurrentActivity().getApplicationInfo().targetSdkVersion;
                // Permission is checked only for targets below API 23; at 23 and above this method
                // does not check at all and reports status 2.
                if (version < Build.VERSION_CODES.M) {
                    mode = PermissionChecker.checkSelfPermission(getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            mode = 1;
        }
        int locationStatus;
        // Examples: target 33 gives 2 regardless of permission; target 22 with the permission
        // granted gives mode 0 (PERMISSION_GRANTED) and status 1; target 22 without it gives 0.
        if (version >= Build.VERSION_CODES.M) { //greater and eq to api 23
            locationStatus = 2;
        } else if (mode != PermissionChecker.PERMISSION_GRANTED) {
            locationStatus = 0; //not-granted
        } else {
            locationStatus = 1; //granted
        }
        callback.invoke(locationStatus);
    }

    @ReactMethod
    public void openSettings() {
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context rather than an activity; the page opened is this package's app
            // details screen.
            this.getReactApplicationContext().startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:com.galberia.costavida")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * All dialog work runs on the UI thread. Showing while a dialog exists just retitles and
     * reshows it; hiding dismisses and nulls it so the next show builds a fresh dialog on the
     * then-current activity. With no activity the call is ignored.
     */
    @ReactMethod
    public void hud(boolean show, String title, String sub) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (show) {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(activity);
                }
                mProgressDialog.setTitle(title);
                mProgressDialog.setMessage(sub);
                mProgressDialog.show();
            } else if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        });
    }

    @ReactMethod
    public void hideTabBar(boolean hideTabBar, boolean animated) {}


    /**
     * Read and written only inside the UI-thread lambda in hud; null means no dialog is currently
     * held.
     */
    ProgressDialog mProgressDialog = null;

}
