/*
 * Tests OloRNBridge under Robolectric, along with the GalberiaNativeComm and GalberiaWebSSO calls
 * that share its features. It covers the ordering config built from the stored card and user, the
 * dialogs, the permission answer, the settings screen, notifications, cookies and events to
 * JavaScript. Work a module posts to the main thread is run by idling the main looper before
 * anything is checked.
 */
package com.galberia.costavida.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.CookieManager;

import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OloRNBridgeTest extends ReactHostTestBase {
    @Test
    public void oloConfigAnswersTheStoredCardAndUserElseTheFallbacks() {
        // Missing or empty values each answer as an empty string, while tabHeader answers "0" in
        // every case here.
        Map<String, String> fallbacks = Map.of("baseUrl", "", "oloProvider", "", "oloKey", "",
                "userName", "", "accessToken", "", "tabHeader", "0");
        assertEquals(fallbacks, answer(cb -> olo().getOloConfig(cb)));
        // JSON whose values are empty must answer the same as no JSON at all.
        nativeComm().saveString("{\"oloBaseUrl\":\"\"}", "cardData");
        nativeComm().saveString("{\"firstName\":\"\"}", "userData");
        assertEquals(fallbacks, answer(cb -> olo().getOloConfig(cb)));

        nativeComm().saveString("{\"oloBaseUrl\":\"https://olo.test\",\"oloProviderKey\":\"provider\","
                + "\"olo_api_key_android\":\"key\"}", "cardData");
        nativeComm().saveString("{\"firstName\":\"Ana\",\"accessToken\":\"token\"}", "userData");
        assertEquals(Map.of("baseUrl", "https://olo.test", "oloProvider", "provider", "oloKey", "key",
                "userName", "Ana", "accessToken", "token", "tabHeader", "0"), answer(cb -> olo().getOloConfig(cb)));
    }

    @Test
    public void hudShowsThenDismissesAProgressDialog() {
        olo().hud(true, "Ordering", "Please wait");
        // Idling runs whatever hud posted to the main thread, so the dialog exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Ordering", shadowOf(dialog).getTitle());
        assertEquals("Please wait", shadowOf(dialog).getMessage().toString());

        // Hiding takes a null title and message and must dismiss the same dialog.
        olo().hud(false, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void locationDialogShowsOnlyWhileGpsIsOff() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS on, no dialog is built, so the latest alert dialog stays null.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        olo().isLocationProviderEnabled();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Turning GPS off makes the same call show an alert asking to enable location.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        olo().isLocationProviderEnabled();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please Enable Location Service", shadowOf(dialog).getMessage());
    }

    @Test
    public void locationPermissionIsCheckedOnlyBelowSdk23() {
        // With the activity's default target SDK the answer is 2. At target 22 the module checks
        // the permission, answering 0 without and 1 with ACCESS_FINE_LOCATION.
        assertEquals(2, answer(cb -> olo().isLocationPermissionEnable(cb)));
        activity.getApplicationInfo().targetSdkVersion = 22;
        assertEquals(0, answer(cb -> olo().isLocationPermissionEnable(cb)));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(1, answer(cb -> olo().isLocationPermissionEnable(cb)));
    }

    @Test
    public void openSettingsStartsTheAppDetailsScreen() {
        olo().openSettings();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent names this package's details page in system settings, and
        // FLAG_ACTIVITY_NEW_TASK must be its only flag.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals("package:com.galberia.costavida", intent.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void clearAllNotificationsCancelsThePostedOnes() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, new Notification.Builder(app, "orders").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        reactContext.onHostResume(null); // the app is in the background
        // The module must clear notifications even with no current activity.
        nativeComm().clearAllNotifications();
        // A size of 0 means every posted notification was cancelled.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void removeCookiesClearsThemAndAnswersOnce() {
        CookieManager.getInstance().setCookie("https://olo.test", "session=1");
        List<Object> answers = new ArrayList<>();
        ((GalberiaWebSSO) modules.get("GalberiaWebSSO")).removeCookies(args -> answers.add(args[0]));
        // Idling the looper lets the cookie removal finish; the callback must then have fired
        // once, with true.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), answers);
        assertNull(CookieManager.getInstance().getCookie("https://olo.test"));
    }

    @Test
    public void eventsReachJavaScriptAndANullContextDropsThem() {
        List<String> events = new ArrayList<>();
        // Records each event as name=data, as the device event emitter hands it to JavaScript.
        reactContext.addListener((name, data) -> events.add(name + "=" + data));
        GalberiaNativeBridge.pnTokenReceived(reactContext, "push-token");
        OloRNBridge.loginUser(reactContext);
        // A null context must drop the event without throwing, so only the first two calls reach
        // the list.
        GalberiaNativeBridge.pnTokenReceived(null, "push-token");
        OloRNBridge.loginUser(null);
        // loginUser sends UserLoggedIn with null data.
        assertEquals(List.of("pnTokenReceived=push-token", "UserLoggedIn=null"), events);
    }
}
