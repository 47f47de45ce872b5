// Stand-in for Firebase Instance ID's service (Google Play services), which can't be had here:
// a Service whose onTokenRefresh() does nothing until overridden.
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
