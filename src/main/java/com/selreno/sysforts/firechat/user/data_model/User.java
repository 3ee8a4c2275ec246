/*
 * Immutable value for one account. The uid, name and email are set once in the constructor and
 * only read afterwards, so a changed name needs a new User.
 */
package com.selreno.sysforts.firechat.user.data_model;

public class User {
    private final String uid;
    private final String name;
    private final String email;

    public User(String uid, String name, String email) {
        this.uid = uid;
        this.name = name;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
