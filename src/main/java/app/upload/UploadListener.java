/*
 * Callbacks for upload progress as two long counts, completion with a string, and failure.
 */
package app.upload;

public interface UploadListener {
    void onComplete(String str);

    void onError(Exception exc);

    void onProgress(long j, long j2);
}
