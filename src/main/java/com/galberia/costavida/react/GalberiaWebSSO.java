/*
 * Lets JavaScript clear every WebView cookie through the module named "GalberiaWebSSO" and learn
 * the outcome through a callback.
 */
package com.galberia.costavida.react;

import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import javax.annotation.Nonnull;

public class GalberiaWebSSO extends ReactContextBaseJavaModule  {
    private ReactApplicationContext reactContext;
    public GalberiaWebSSO(@Nonnull ReactApplicationContext reactContext) {
            super(reactContext);
            this.reactContext = reactContext;
            }

    @Override
    public String getName() {
            return "GalberiaWebSSO";
            }

    @ReactMethod
    public void removeCookies(Callback callback) {
    // removeAllCookies works asynchronously, so the JavaScript callback fires later from the
    // ValueCallback, once, with true only if some cookies were actually removed.
    CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
        @Override
        public void onReceiveValue(Boolean value) {
            onCookieRemoved(value);
        }
        public void onCookieRemoved(Boolean value) {
            Log.d("Cache Clear", "Cookie removed: " + value);
            callback.invoke(value);
        }
    });
}

}
