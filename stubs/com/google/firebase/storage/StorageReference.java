// Stand-in for Firebase Cloud Storage's StorageReference (no registry here serves it): a path of a
// file under the app's files dir.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Stores the bytes; the task completes on the main looper. */
    public UploadTask putBytes(byte[] bytes) {
        return new UploadTask(this, bytes);
    }

    /** Already complete: the file: uri of the stored bytes, or a failure if none are stored. */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.isFile()) return Tasks.forException(new Exception("Object does not exist at location."));
        return Tasks.forResult(Uri.fromFile(file));
    }

    File file() {
        Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No application to store files for", e);
        }
        return new File(new File(context.getFilesDir(), "storage"), path);
    }
}
