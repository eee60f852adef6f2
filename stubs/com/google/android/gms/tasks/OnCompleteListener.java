package com.google.android.gms.tasks;

/** Stand-in for Play services Tasks' OnCompleteListener (see Task). */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
