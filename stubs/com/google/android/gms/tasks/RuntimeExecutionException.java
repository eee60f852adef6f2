package com.google.android.gms.tasks;

/** Stand-in for Play services Tasks' RuntimeExecutionException (see Task): a failed task's result. */
public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
