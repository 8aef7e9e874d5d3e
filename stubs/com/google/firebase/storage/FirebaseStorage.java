// Stand-in for Firebase Storage (not served on Maven Central): files kept in a local folder, one sub-folder per bucket.
package com.google.firebase.storage;

import android.net.Uri;
import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();
    private static final String DEFAULT_BUCKET = "default-bucket";
    private static File rootDirectory = new File(System.getProperty("java.io.tmpdir"), "firebase-storage-stand-in");

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(DEFAULT_BUCKET, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }

    /** Takes (with the path decoded) gs://bucket/path, https://firebasestorage.googleapis.com/v0/b/bucket/o/path and the file: URLs getDownloadUrl gives. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        String path = uri.getPath() == null ? "" : uri.getPath();
        if ("gs".equals(uri.getScheme()) && uri.getAuthority() != null) {
            return new StorageReference(uri.getAuthority(), "").child(path);
        }
        if (("https".equals(uri.getScheme()) || "http".equals(uri.getScheme()))
                && "firebasestorage.googleapis.com".equals(uri.getHost()) && path.matches("/v0/b/[^/]+/o/.*")) {
            String bucketAndPath = path.substring("/v0/b/".length());
            int slash = bucketAndPath.indexOf("/o/");
            return new StorageReference(bucketAndPath.substring(0, slash), "").child(bucketAndPath.substring(slash + 3));
        }
        String root = rootDirectory().getAbsolutePath() + File.separator;
        if ("file".equals(uri.getScheme()) && path.startsWith(root) && path.length() > root.length()) {
            String bucketAndPath = path.substring(root.length());
            int slash = bucketAndPath.indexOf('/');
            return slash < 0 ? new StorageReference(bucketAndPath, "")
                    : new StorageReference(bucketAndPath.substring(0, slash), "").child(bucketAndPath.substring(slash + 1));
        }
        throw new IllegalArgumentException("The storage Uri could not be parsed.");
    }

    /** Test hook: the folder the stored files live in (default: firebase-storage-stand-in under java.io.tmpdir). */
    public static synchronized void setRootDirectoryForTesting(File directory) {
        rootDirectory = directory;
    }

    static synchronized File rootDirectory() {
        return rootDirectory;
    }
}
