/*
 * Callback through which the login views report one user action, with the account and password
 * entered.
 */
package com.obnetia.simplepart.date;

/**
 * What the simple channel's login and register views report to their opener: 0 is the fail
 * button, 1 a login submitted, 2 a registration submitted.
 */
public interface IEvent {
    void callEvent(int type, String account, String password);
}
