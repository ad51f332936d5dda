/*
 * Gives the base URL that requests start from, such as the push registration; it reaches the
 * shared store through MainApplication's static instance, so it must not be called before onCreate
 * has run.
 */
package com.galberia.config;

import com.galberia.costavida.MainApplication;
import com.galberia.costavida.R;
import com.galberia.services.CardDataStore;

public class ApiConfig {
    /** The apiUrl that JavaScript saved, else the production API. */
    public static String getApiUrl() {
        MainApplication application = MainApplication.getInstance();
        String apiUrl = CardDataStore.getInstance(application).getString("apiUrl");
        return apiUrl != null ? apiUrl : application.getString(R.string.BASE_PRODUCTION_API);
    }
}
