// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceIdService), which no
// registry here serves. Not the real SDK: a plain Service whose onTokenRefresh does nothing.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
