// Stand-in for Firebase Storage (not served on Maven Central): a finished upload into the local folder.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    UploadTask(Task<TaskSnapshot> done) {
        super(done);
    }

    public static class TaskSnapshot {
    }
}
