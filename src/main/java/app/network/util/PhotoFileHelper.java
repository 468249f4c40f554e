package app.network.util;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.UUID;

import app.logging.DebugLog;

/**
 * Keeps the photos taken of clients in Firebase Storage, each under its own name in the folder of
 * the user who took it.
 */
public final class PhotoFileHelper {
    public static final String TAG = PhotoFileHelper.class.getSimpleName();

    private PhotoFileHelper() {
    }

    /** Stores the JPEG bytes as a new photo in the folder; the handler gets its download URL. */
    public static void uploadImage(byte[] data, UploadHandler handler, String folder) {
        StorageReference photo = FirebaseStorage.getInstance().getReference().child(folder).child(UUID.randomUUID() + ".jpg");
        photo.putBytes(data).continueWithTask(new TaskContinuation(photo))
                .addOnCompleteListener(new CompleteListener(handler))
                .addOnSuccessListener(new UriSuccessListener(handler))
                .addOnFailureListener(new FailureListener(handler));
    }

    /** Deletes the photo with this download URL; an empty slot has none. */
    public static void deletePhoto(String downloadUrl, String note, String owner) {
        if (downloadUrl.isEmpty()) {
            return;
        }
        DebugLog.logPair("Deleting photo ", downloadUrl + " (" + note + ")", TAG, "taken by ", owner, TAG);
        FirebaseStorage.getInstance().getReferenceFromUrl(downloadUrl).delete();
    }
}
