// Stand-in for Google Play services tasks, raw as zzu uses them.
package com.google.android.gms.tasks;

/** A finished task: it holds either its result or the exception it failed with. */
public final class Task {
    private final Object result;
    private final Exception failure;

    private Task(Object result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    /**
     * Play services puts these factories on Tasks, not on Task.
     */
    public static Task forResult(Object result) {
        return new Task(result, null);
    }

    public static Task forException(Exception failure) {
        return new Task(null, failure);
    }

    /** Rethrows a failure of the given type unchanged and wraps any other one. */
    public <X extends Throwable> Object getResult(Class<X> exceptionType) throws X {
        if (failure == null) return result;
        if (exceptionType.isInstance(failure)) throw exceptionType.cast(failure);
        throw new RuntimeExecutionException(failure);
    }
}
