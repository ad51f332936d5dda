/* Stand-in for the React Native host (see README.md). */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The context that the host gives its modules: the current activity and the way to JavaScript. */
public class ReactContext extends ContextWrapper {
    private final List<RCTDeviceEventEmitter> listeners = new CopyOnWriteArrayList<>();
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /** The host's part: the activity in front. */
    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** The JavaScript side: a listener that gets every device event emitted through this context. */
    public void addListener(RCTDeviceEventEmitter listener) {
        listeners.add(listener);
    }

    /** Only the device event emitter is served. */
    public <T> T getJSModule(Class<T> type) {
        // Any other type fails the cast here, while React Native returns a proxy for any
        // JavaScript module interface.
        RCTDeviceEventEmitter emitter = (name, data) -> listeners.forEach(listener -> listener.emit(name, data));
        return type.cast(emitter);
    }
}
