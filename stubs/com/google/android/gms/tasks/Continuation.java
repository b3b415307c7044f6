// Stand-in for Google Play services tasks, raw as zzu uses them.
package com.google.android.gms.tasks;

public interface Continuation {
    Object then(Task task) throws Exception;
}
