/*
 * Continuation that takes the Bundle result of a finished task, with getResult rethrowing an
 * IOException failure, and hands it with the stored zzr to zzr.access$3700.
 */
package com.google.firebase.iid;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

final class zzu implements Continuation {

    private final zzr zzbn;
    zzu(zzr host){
        this.zzbn = host;
    }
    @Override
    public final Object then(@NonNull Task task) throws Exception {
        Bundle extras = (Bundle) task.getResult(IOException.class);
        return zzr.access$3700(zzbn,extras);
    }
}
