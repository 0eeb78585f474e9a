// Stand-in for Firebase crash reporting: remembers whether collection is on and sends nothing.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private boolean collectionEnabled;

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
