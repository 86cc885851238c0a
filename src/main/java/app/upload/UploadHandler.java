/*
 * Contract for an upload handler: it reports whether it accepts an object, builds
 * GroupedUploadData from a Parcelable, and runs a suspending upload.
 */
package app.upload;

import android.os.Parcelable;

import co.mellalin.upload.Upload;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;

public interface UploadHandler {
    boolean accepts(Object obj);

    GroupedUploadData createState(Parcelable parcelable);

    Object upload(GroupedUploadData groupedUploadData, Upload upload, ArrayList<Upload> arrayList, Continuation continuation);
}
