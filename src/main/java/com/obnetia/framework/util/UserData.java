/*
 * Immutable pair of account name and password, as AppUtil.getAllUserData builds it from the
 * saved-accounts store.
 */
package com.obnetia.framework.util;

/**
 * One saved account of the simple channel.
 */
public class UserData {
    private final String passport;
    private final String password;

    public UserData(String passport, String password) {
        this.passport = passport;
        this.password = password;
    }

    public String getPassport() {
        return passport;
    }

    public String getPassword() {
        return password;
    }
}
