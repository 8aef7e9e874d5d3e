// Stand-in for Firebase Storage (not served on Maven Central): a stored file, kept under FirebaseStorage's local folder.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "/").append(segment);
            }
        }
        return new StorageReference(bucket, joined.toString());
    }

    /** Copies a file: Uri (there is no Context here to open other kinds). */
    public UploadTask putFile(Uri uri) {
        File file = file();
        if (uri.getScheme() != null && !"file".equals(uri.getScheme())) {
            return new UploadTask(Tasks.forException(new IOException("Only file: Uris can be uploaded here: " + uri)));
        }
        try (InputStream in = new FileInputStream(uri.getPath())) {
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(e));
        }
    }

    /** A file: URL of the stored copy. */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        return file.isFile() ? Tasks.forResult(Uri.fromFile(file)) : Tasks.forException(notFound());
    }

    public FileDownloadTask getFile(File destinationFile) {
        File file = file();
        if (!file.isFile()) {
            return new FileDownloadTask(Tasks.forException(notFound()));
        }
        try {
            Files.copy(file.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new FileDownloadTask(Tasks.forResult(new FileDownloadTask.TaskSnapshot()));
        } catch (IOException e) {
            return new FileDownloadTask(Tasks.forException(e));
        }
    }

    private File file() {
        return new File(new File(FirebaseStorage.rootDirectory(), bucket), path);
    }

    private FirebaseException notFound() {
        return new FirebaseException("Object does not exist at location.");
    }
}
