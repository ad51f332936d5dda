/*
 * Parses with a new Gson on each call. Unknown keys are ignored, and malformed text throws
 * JsonSyntaxException instead of giving null.
 */
package com.galberia.services;

import com.galberia.models.User;
import com.google.gson.Gson;

/** Reads a user kept as JSON: under userData, or under current_user by an earlier version of the app. */
public class JsonMapper {
    /** The user, or null when there is no JSON. */
    public static User fromJson(String json) {
        return new Gson().fromJson(json, User.class);
    }
}
