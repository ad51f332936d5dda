/*
 * Ordering settings that Gson fills by field name from the cardData JSON; a key missing from the
 * JSON leaves its field null.
 */
package com.galberia.models;

public class Card {
    private String oloBaseUrl;
    private String oloProviderKey;
    private String olo_api_key_android;

    public String getOloBaseUrl() {
        return oloBaseUrl;
    }

    public String getOloProviderKey() {
        return oloProviderKey;
    }

    public String getOlo_api_key_android() {
        return olo_api_key_android;
    }
}
