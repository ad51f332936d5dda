package com.galberia.services;

import com.galberia.models.User;
import com.google.gson.Gson;

/** Reads the user that an earlier version of the app kept as JSON under current_user. */
public class JsonMapper {
    /** The user, or null when there is no JSON. */
    public static User fromJson(String json) {
        return new Gson().fromJson(json, User.class);
    }
}
