package com.google.android.gms.tasks;

/** Stand-in for Play services Tasks' OnFailureListener (see Task). */
public interface OnFailureListener {
    void onFailure(Exception e);
}
