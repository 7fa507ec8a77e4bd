// Stand-in for Firebase Cloud Storage's UploadTask (no registry here serves it): writes the bytes
// to the reference's file on the main looper, unless cancelled first.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    UploadTask(final StorageReference ref, final byte[] bytes) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isCanceled()) return;
                File file = ref.file();
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                } catch (IOException e) {
                    source.trySetException(e);
                    return;
                }
                source.trySetResult(new TaskSnapshot(ref));
            }
        });
    }

    public static class TaskSnapshot {
        private final StorageReference storage;

        TaskSnapshot(StorageReference storage) {
            this.storage = storage;
        }

        public StorageReference getStorage() {
            return storage;
        }
    }
}
