/* Stand-in for the React Native host (see README.md). */
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    /** JavaScript's device event emitter: each event goes to whoever listens there. */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
