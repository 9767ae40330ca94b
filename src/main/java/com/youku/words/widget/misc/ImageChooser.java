/*
 * Starts gallery-pick and camera-capture intents from an Activity or a support Fragment and builds
 * locations under a fixed temp folder on external storage. Results arrive in the owner's
 * onActivityResult with the given request code. getTempUri and getTempPath name the same file for
 * the same argument, so a Uri passed to captureImage can later be read back through the path.
 */
package com.youku.words.widget.misc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.zj.support.util.FileUtils;
import com.zj.support.util.StorageUtils;

import java.io.File;

@SuppressWarnings("deprecation")
public class ImageChooser {
    /**
     * Stored as Object; the constructor guarantees it is an Activity or a support Fragment, which
     * the intent methods rely on to dispatch.
     */
    private Object owner;

    public ImageChooser(Object owner) {
        if (null == owner) {
            throw new IllegalArgumentException("Owner is null");
        }
        if (!(owner instanceof Activity) && !(owner instanceof Fragment)) {
            throw new IllegalArgumentException("Owner must be a Activity or Fragment");
        }

        this.owner = owner;
    }

    /**
     * Returns null when external storage is not ready. Only the first name is used, defaulting to
     * "temp.jpg", so calls without a name all point to the same file.
     */
    public Uri getTempUri(String... fileNames) {
        Uri uri = null;
        if (StorageUtils.isExternalStorageReady()) {
            String storePath =
                    StorageUtils.getExternalStoragePath() + "/Words/temp";
            if (!FileUtils.fileExists(storePath)) {
                // Creates the folder and any missing parents; the file itself is not created here.
                new File(storePath).mkdirs();
            }
            File tempFile;
            if (fileNames != null && fileNames.length > 0) {
                String fileName = fileNames[0];
                tempFile = new File(storePath, fileName);
            } else {
                tempFile = new File(storePath, "temp.jpg");
            }
            uri = Uri.fromFile(tempFile);
        }
        return uri;
    }

    public void pickImage(int requestCode) {

        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
        openAlbumIntent.setType("image/*");
        if (owner instanceof Activity) {
            ((Activity) owner).startActivityForResult(openAlbumIntent, requestCode);
        } else if (owner instanceof Fragment) {
            ((Fragment) owner).startActivityForResult(openAlbumIntent, requestCode);
        }
    }

    public void captureImage(Uri tempUri, int requestCode) {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera app to write the full image to tempUri, which is null if
        // getTempUri found storage not ready.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        if (owner instanceof Activity) {
            ((Activity) owner)
                    .startActivityForResult(openCameraIntent, requestCode);
        } else if (owner instanceof Fragment) {
            ((Fragment) owner)
                    .startActivityForResult(openCameraIntent, requestCode);
        }
    }

    /**
     * Follows the same rules as getTempUri but returns a file-system path.
     */
    public String getTempPath(String... fileNames) {
        String tempPath = null;
        if (StorageUtils.isExternalStorageReady()) {
            String storePath =
                    StorageUtils.getExternalStoragePath() + "/Words/temp";
            if (!FileUtils.fileExists(storePath)) {
                new File(storePath).mkdirs();
            }
            File outFile;
            if (fileNames != null && fileNames.length > 0) {
                String fileName = fileNames[0];
                outFile = new File(storePath, fileName);
            } else {
                outFile = new File(storePath, "temp.jpg");
            }
            tempPath = outFile.getPath();
        }
        return tempPath;

    }
}
