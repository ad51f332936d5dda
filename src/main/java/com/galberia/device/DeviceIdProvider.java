/*
 * Gives the install a random UUID as its lasting device id, kept under deviceId in the shared
 * store.
 */
package com.galberia.device;

import android.content.Context;

import com.galberia.services.CardDataStore;

import java.util.UUID;

public class DeviceIdProvider {
    /** One id for this install: made once, then kept in the store. */
    public static synchronized String getDeviceId(Context context) {
        CardDataStore store = CardDataStore.getInstance(context);
        String deviceId = store.getString("deviceId");
        // Being synchronized, two first calls cannot save different ids; once the store is
        // cleared, the next call makes a new id.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            store.putString("deviceId", deviceId);
        }
        return deviceId;
    }
}
