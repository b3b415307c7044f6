// Stand-in for Google Play services tasks, raw as zzu uses them.
package com.google.android.gms.tasks;

/** Wraps a task's failure that getResult was not asked to rethrow. */
public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
