/*
 * Logs the instance ID token each time it is refreshed: onTokenRefresh reads the current token
 * from FirebaseInstanceId and writes it to logcat at error level, and nothing else here receives
 * it.
 */
package com.jalnolin.barnaby.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Displaying token on logcat
        Log.e(TAG, "Refreshed token: " + refreshedToken);
    }
}
