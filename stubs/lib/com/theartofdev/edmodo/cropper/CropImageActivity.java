/*
 * Stand-in for Android Image Cropper's CropImageActivity (not served here): asks for a picture,
 * writes it as a JPEG in the cache folder and returns it as the crop. There is no crop window to
 * drag here, so the crop is the whole picture and the guidelines are not drawn.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_CHOOSER_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_CHOOSER_REQUEST_CODE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
        } else {
            Uri picked = data.getData();
            try (InputStream in = getContentResolver().openInputStream(picked)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IllegalArgumentException("Not a picture: " + picked);
                }
                File cropped = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(cropped)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                setResult(RESULT_OK, result(new CropImage.ActivityResult(picked, Uri.fromFile(cropped), null)));
            } catch (Exception e) {
                setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result(new CropImage.ActivityResult(picked, null, e)));
            }
        }
        finish();
    }

    private static Intent result(CropImage.ActivityResult result) {
        return new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
    }
}
