// Stand-in for Firebase Storage (not served on Maven Central): a finished copy of a stored file to a local file.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    FileDownloadTask(Task<TaskSnapshot> done) {
        super(done);
    }

    public static class TaskSnapshot {
    }
}
