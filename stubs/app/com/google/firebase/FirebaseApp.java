// Stand-in for Firebase's app registry (Google Play services and Google's servers are not on these
// machines): keeps one instance and hands out the components the app asks for.
package com.google.firebase;

import android.content.Context;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final FirebaseCrashlytics crashlytics = new FirebaseCrashlytics();

    public static FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }

    public static FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> component) {
        return component == FirebaseCrashlytics.class ? (T) crashlytics : null;
    }
}
