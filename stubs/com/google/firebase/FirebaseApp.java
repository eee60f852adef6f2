package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's FirebaseApp (com.google.firebase, not served): there is no Firebase
 * project here, so initializeApp finds no options and answers null, as the real one does without
 * google-services settings.
 */
public class FirebaseApp {

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        return null;
    }
}
