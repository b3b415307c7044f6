/*
 * Tests zzu's then on finished tasks under Robolectric, which gives a working android.os.Bundle on
 * the JVM. A task holding a reply must yield its registration id. An IOException failure must come
 * out as the very same object. Any other failure must arrive wrapped in RuntimeExecutionException.
 */
package com.google.firebase.iid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class zzuTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh zzu.
     */
    private final zzu answer = new zzu(new zzr());

    @Test
    public void finishedTaskHandsItsBundleToZzr() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("registration_id", "id-1");
        assertEquals("id-1", answer.then(Task.forResult(extras)));
    }

    @Test
    public void ioFailureComesOutUnchangedAndOthersWrapped() throws Exception {
        // The message matches zzr's own default error, but here the failure comes from the task
        // itself rather than from a reply bundle.
        IOException io = new IOException("SERVICE_NOT_AVAILABLE");
        try {
            answer.then(Task.forException(io));
            fail();
        } catch (IOException e) {
            assertSame(io, e);
        }
        IllegalStateException other = new IllegalStateException();
        try {
            answer.then(Task.forException(other));
            fail();
        } catch (RuntimeExecutionException e) {
            // assertSame on getCause checks that the original exception is kept as the wrapper's
            // cause, not replaced.
            assertSame(other, e.getCause());
        }
    }
}
