/*
 * Filled by Gson from userData JSON; missing keys leave fields null.
 */
package com.galberia.models;

public class User {
    private String firstName;
    private String accessToken;

    public String getFirstName() {
        return firstName;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
