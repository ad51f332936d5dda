/*
 * The Android application object. At creation it puts itself in a static field, so code with no
 * Context of its own can reach the app and its store. It gives React Native the app's one package
 * of native modules. It also reads back, as objects, the user and card that JavaScript saved as
 * JSON text.
 */
package com.galberia.costavida;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.galberia.costavida.react.GalberiaReactPackage;
import com.galberia.models.Card;
import com.galberia.models.User;
import com.galberia.services.CardDataStore;
import com.galberia.services.JsonMapper;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
    private static MainApplication instance;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost() {
        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.singletonList(new GalberiaReactPackage());
        }
    };

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getInstance returns null, so ApiConfig and PushTokenRegistrar must not
        // be used before onCreate.
        instance = this;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    /** The user that JavaScript saved under userData, or null. */
    public User getUser() {
        return JsonMapper.fromJson(CardDataStore.getInstance(this).getString("userData"));
    }

    /** The card that JavaScript saved under cardData, or null. */
    public Card getCard() {
        return new Gson().fromJson(CardDataStore.getInstance(this).getString("cardData"), Card.class);
    }
}
