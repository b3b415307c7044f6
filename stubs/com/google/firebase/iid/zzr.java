// Stand-in for the part of Firebase's instance ID service that zzu answers to: plain.
package com.google.firebase.iid;

import android.os.Bundle;

import java.io.IOException;

final class zzr {

    /** Reads the service's reply: its registration id, or the error it names. */
    static String access$3700(zzr host, Bundle extras) throws IOException {
        if (extras == null) throw new IOException("SERVICE_NOT_AVAILABLE");
        String token = extras.getString("registration_id");
        if (token != null) return token;
        throw new IOException(extras.getString("error", "SERVICE_NOT_AVAILABLE"));
    }
}
