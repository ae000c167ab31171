/*
 * Stand-in for Firebase's InstanceIdResult (no Google servers here): the device's token.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
