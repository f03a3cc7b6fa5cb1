/*
 * Keeps one screen's photo request in a process-wide singleton: init stores the activity, the crop
 * flag and the listener, takePhoto and selectPhoto start the external app, and bindForResult
 * carries the flow on. A camera result becomes a file through takenPhoto and an album result
 * through copyToImageDir. Both go to onPhotoReady, which starts the crop app or calls finish, and
 * the crop result calls finish too. sourceFile and cropFile carry the files between these calls,
 * so an init before a result arrives changes the screen that gets it.
 */
package com.zendabex.student.ai.mvp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * Takes a photo with the camera or picks one from the album, optionally crops it to a square, and
 * hands the resulting file to the listener. The screen calls {@link #init} in onCreate, passes every
 * onActivityResult to {@link #bindForResult} and calls {@link #onClear} in onDestroy. Files are
 * written to {@link FileUtils#getImageRootPath()} and shared with the camera and crop apps through
 * the app's FileProvider.
 */
public class PhotoUtils {

    /**
     * Must equal the authority of the FileProvider declared for the app; getUriForFile fails for
     * any other.
     */
    public static final String AUTHORITY = "com.zendabex.student.ai.provider";

    /**
     * Three distinct codes, so bindForResult can tell its own results from the screen's.
     */
    public static final int REQUEST_TAKE_PHOTO = 0x1A01;
    public static final int REQUEST_SELECT_PHOTO = 0x1A02;
    public static final int REQUEST_CROP_PHOTO = 0x1A03;

    /**
     * Width and height in pixels asked of the crop app; with an aspect of 1:1 the output is
     * square.
     */
    private static final int CROP_SIZE = 480;

    public interface OnSelectListener {
        /**
         * @param file the photo on disk
         * @param uri  the same photo as a content URI of the app's FileProvider
         */
        void onFinish(File file, Uri uri);
    }

    private static volatile PhotoUtils instance;

    private Activity activity;
    private boolean crop;
    private OnSelectListener listener;
    // The photo the camera writes, or the album copy waiting to be cropped.
    private File sourceFile;
    private File cropFile;

    private PhotoUtils() {
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static PhotoUtils getInstance() {
        if (instance == null) {
            synchronized (PhotoUtils.class) {
                if (instance == null) {
                    instance = new PhotoUtils();
                }
            }
        }
        return instance;
    }

    /**
     * @param crop whether the photo is cropped to a square before it is handed on
     */
    public void init(Activity activity, boolean crop, OnSelectListener listener) {
        this.activity = activity;
        this.crop = crop;
        this.listener = listener;
    }

    public void takePhoto() {
        if (activity == null) {
            return;
        }
        // The file is chosen before the camera runs, because the camera writes to the path it is
        // given.
        sourceFile = newImageFile("IMG_");
        Uri outputUri = getUri(sourceFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // Grant flags apply to the intent's data and clip data, not to extras, so the output URI
        // is also set as clip data to let the camera write it.
        intent.setClipData(ClipData.newRawUri("output", outputUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_TAKE_PHOTO);
    }

    public void selectPhoto() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, REQUEST_SELECT_PHOTO);
    }

    /**
     * Handles the results of the requests started here and ignores all others.
     */
    public void bindForResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_SELECT_PHOTO && requestCode != REQUEST_CROP_PHOTO) {
            return;
        }
        // After onClear the activity is null, so late results are dropped.
        if (activity == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled camera leaves an empty file behind.
            if (requestCode == REQUEST_TAKE_PHOTO && sourceFile != null && sourceFile.length() == 0) {
                sourceFile.delete();
            }
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                onPhotoReady(takenPhoto(data));
                break;
            case REQUEST_SELECT_PHOTO:
                // A picked photo is only a content URI; copying it under the image root gives a
                // file that the FileProvider can share with the crop app and that the listener
                // receives as a File.
                onPhotoReady(copyToImageDir(data == null ? null : data.getData()));
                break;
            case REQUEST_CROP_PHOTO:
                // A crop app that wrote nothing leaves the uncropped photo.
                finish(cropFile != null && cropFile.length() > 0 ? cropFile : sourceFile);
                break;
            default:
                break;
        }
    }

    /**
     * Forgets the screen and the listener.
     */
    public void onClear() {
        activity = null;
        listener = null;
        sourceFile = null;
        cropFile = null;
    }

    /**
     * The camera writes to the file it was given; a camera that only returns a thumbnail in "data"
     * has it saved instead.
     */
    private File takenPhoto(Intent data) {
        // A non-empty file means the camera wrote to EXTRA_OUTPUT.
        if (sourceFile != null && sourceFile.length() > 0) {
            return sourceFile;
        }
        Object thumbnail = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        // Without a thumbnail Bitmap this returns null, and onPhotoReady then ends the flow
        // without calling the listener.
        if (thumbnail instanceof Bitmap && sourceFile != null) {
            try (OutputStream out = new FileOutputStream(sourceFile)) {
                ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
                return sourceFile;
            } catch (IOException e) {
                Timber.e(e, "save photo failed");
            }
        }
        return null;
    }

    private File copyToImageDir(Uri uri) {
        if (uri == null) {
            return null;
        }
        File file = newImageFile("IMG_");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null; the empty file that the output stream has already
            // created is removed.
            if (in == null) {
                file.delete();
                return null;
            }
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (IOException | SecurityException e) {
            Timber.e(e, "copy photo %s failed", uri);
            file.delete();
            return null;
        }
    }

    private void onPhotoReady(File file) {
        if (file == null) {
            return;
        }
        // Kept so that the crop result can fall back to this file, the album copy included.
        sourceFile = file;
        if (crop) {
            startCrop(file);
        } else {
            finish(file);
        }
    }

    private void startCrop(File source) {
        // The CROP_ prefix keeps the output off the source file even when both are named in the
        // same millisecond.
        cropFile = newImageFile("CROP_");
        Uri sourceUri = getUri(source);
        Uri outputUri = getUri(cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // The clip data carries the write grant for the output, the data URI the read grant.
        intent.setClipData(ClipData.newRawUri("output", outputUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CROP_PHOTO);
        } catch (ActivityNotFoundException e) {
            // No crop app on the device: the photo is used as it is.
            finish(source);
        }
    }

    private void finish(File file) {
        // A null file, meaning nothing usable came back, or a cleared listener ends the flow
        // without a callback.
        if (file == null || listener == null) {
            return;
        }
        Uri uri;
        try {
            uri = getUri(file);
        } catch (IllegalArgumentException e) {
            // Only when the FileProvider does not cover the image directory.
            uri = Uri.fromFile(file);
        }
        listener.onFinish(file, uri);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // With no app for the intent nothing starts, and the listener is never called.
            Timber.w(e, "no app for %s", intent.getAction());
        }
    }

    private File newImageFile(String prefix) {
        return new File(FileUtils.getImageRootPath(), prefix + System.currentTimeMillis() + ".jpg");
    }

    private Uri getUri(File file) {
        return FileProvider.getUriForFile(activity, AUTHORITY, file);
    }
}
