/*
 * Takes a photo with the system camera and turns it into one watermarked JPEG file. startCapture
 * picks a target file, reuses or adds a retained headless fragment and starts the camera from it.
 * The fragment keeps the target file and any MediaStore Uri and hands them to onCaptureResult,
 * which copies, decodes, watermarks, rewrites and reports the file. A helper built later on a
 * recreated activity takes over the pending result.
 */
package com.obrevo.guest.rongketong.photo;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照加水印: {@link #startCapture()} opens the camera; the photo it returns gets the watermark
 * from the {@link WaterMask.WaterMaskListener}, is saved as a JPEG in the app's picture folder and
 * its path goes to the {@link PhotoListener}. The camera result comes back to a small invisible
 * fragment this helper adds to the activity, so the caller need not forward onActivityResult.
 */
public class WaterMaskHelper {
    private static final String TAG_FRAGMENT = "WaterMaskHelper.capture";
    private static final int REQUEST_CAPTURE = 0x5a1;
    /**
     * Longest side allowed after decoding. For example, a 4000x3000 photo tries sample 1, then 2
     * (2000 is still above 1920), and settles on 4, giving about 1000x750.
     */
    private static final int MAX_SIDE = 1920;

    private final Activity mActivity;
    private final PhotoListener mPhotoListener;
    private final WaterMask.WaterMaskListener mWaterMaskListener;

    public WaterMaskHelper(Activity activity, PhotoListener photoListener, WaterMask.WaterMaskListener waterMaskListener) {
        mActivity = activity;
        mPhotoListener = photoListener;
        mWaterMaskListener = waterMaskListener;
        // A retained fragment outlives activity recreation, but onDetach clears its helper.
        // Rebinding here lets a result that arrives for the new activity reach this helper.
        CaptureFragment fragment = (CaptureFragment) activity.getFragmentManager().findFragmentByTag(TAG_FRAGMENT);
        if (fragment != null) {
            fragment.helper = this;
        }
    }

    public void startCapture() {
        FragmentManager manager = mActivity.getFragmentManager();
        CaptureFragment fragment = (CaptureFragment) manager.findFragmentByTag(TAG_FRAGMENT);
        if (fragment == null) {
            fragment = new CaptureFragment();
            manager.beginTransaction().add(fragment, TAG_FRAGMENT).commitAllowingStateLoss();
            // Runs the add at once so the fragment is attached before startActivityForResult is
            // called on it; a detached fragment rejects that call with an exception.
            manager.executePendingTransactions();
        }
        fragment.helper = this;

        File dir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal folder is used instead.
        if (dir == null) {
            dir = new File(mActivity.getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        fragment.outputFile = new File(dir, name);
        // Cleared so a Uri left from an earlier capture is neither copied nor deleted for this
        // one.
        fragment.mediaUri = null;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fragment.outputFile));
        } else {
            // file:// may not be handed to another app; let the camera write into a MediaStore
            // entry that is copied to the file afterwards.
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // If insert throws or returns null, no EXTRA_OUTPUT is set. The camera then
                // returns only a small thumbnail in the "data" extra, which onCaptureResult falls
                // back to.
                fragment.mediaUri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragment.mediaUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.mediaUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        fragment.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    void onCaptureResult(int resultCode, Intent data, File outputFile, Uri mediaUri) {
        if (resultCode != Activity.RESULT_OK) {
            // On cancel or failure the unused MediaStore entry is removed, and neither the
            // listener nor a toast is called.
            deleteMedia(mediaUri);
            return;
        }
        try {
            if (mediaUri != null) {
                copy(mediaUri, outputFile);
                deleteMedia(mediaUri);
            }
            Bitmap photo = null;
            // An absent or zero-length file means nothing was written there, so the thumbnail in
            // the result's "data" extra is tried instead.
            if (outputFile.exists() && outputFile.length() > 0) {
                photo = decode(outputFile);
            } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                photo = (Bitmap) data.getExtras().get("data");
            }
            if (photo == null) {
                Toast.makeText(mActivity, "拍照失败", Toast.LENGTH_SHORT).show();
                return;
            }
            WaterMask.WaterMaskParam param = mWaterMaskListener != null ? mWaterMaskListener.onDraw() : null;
            Bitmap marked = WaterMask.draw(photo, param);
            // Overwrites the camera's file with the decoded, watermarked image, so the saved JPEG
            // has the subsampled size rather than the original resolution.
            OutputStream out = new FileOutputStream(outputFile);
            try {
                marked.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            ArrayList<String> files = new ArrayList<>();
            files.add(outputFile.getAbsolutePath());
            if (mPhotoListener != null) {
                mPhotoListener.onChoose(files);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "照片保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void copy(Uri from, File to) throws IOException {
        InputStream in = mActivity.getContentResolver().openInputStream(from);
        // A null stream leaves the file untouched; onCaptureResult then finds no data there and
        // falls back to the thumbnail.
        if (in == null) {
            return;
        }
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private void deleteMedia(Uri mediaUri) {
        if (mediaUri != null) {
            try {
                mActivity.getContentResolver().delete(mediaUri, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // Doubles the sample until the longest side divided by it is at most MAX_SIDE. If the
        // bounds pass fails, outWidth and outHeight are -1, so the loop never runs, the second
        // decode returns null and the capture ends in the failure toast.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Decoded as mutable so WaterMask.draw can paint on this bitmap without making a copy.
        options.inMutable = true;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Invisible fragment that receives the camera's result.
     */
    public static class CaptureFragment extends Fragment {
        WaterMaskHelper helper;
        File outputFile;
        Uri mediaUri;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained so outputFile and mediaUri survive a configuration change while the camera
            // is open.
            setRetainInstance(true);
        }

        @Override
        public void onDetach() {
            super.onDetach();
            // Dropping the helper keeps a destroyed activity from being held; a new
            // WaterMaskHelper sets it again.
            helper = null;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A fragment rebuilt from saved state has no outputFile or helper, so such a result is
            // ignored.
            if (requestCode == REQUEST_CAPTURE && helper != null && outputFile != null) {
                helper.onCaptureResult(resultCode, data, outputFile, mediaUri);
            }
        }
    }
}
