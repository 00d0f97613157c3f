package com.rennefen.digitalcarkey.app.util;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;

import java.io.BufferedInputStream;

public class FilePicker {
    /**
     * Receives the file chosen in the system file picker.
     */
    public interface FilePickListener {
        /**
         * Called when a file is selected
         *
         * @param uri      the URI of the selected file
         * @param fileName the display name of the selected file
         */
        void onFilePicked(Uri uri, String fileName);
    }

    public ActivityResultLauncher<Intent> launcher;
    public FilePickListener listener;
    public AppCompatActivity activity;

    /**
     * With a null activity nothing is registered and launcher stays null, so launchPicker cannot
     * be used.
     */
    public FilePicker(AppCompatActivity activity, FilePickListener listener) {
        this.listener = listener;
        this.activity = activity;
        if (activity != null) {
            launcher = activity.registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> onPickResult(listener, activity, result)
            );
        }

    }

    /**
     * Reads the display-name column of the first row. The name comes back empty when the query
     * returns no cursor, has no rows or lacks the column, and the cursor is closed in each case.
     */
    public static String getFileName(AppCompatActivity activity, Uri uri) {
        String fileName = "";
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // 通过列名获取显示名
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                if (index >= 0)
                    fileName = cursor.getString(index);
            }
            cursor.close();
        }
        return fileName;
    }

    /**
     * The caller owns the returned stream and must close it; null means that opening failed.
     */
    public static BufferedInputStream openStream(Uri uri) {
        try {
            return new BufferedInputStream(Utils.getApp().getContentResolver().openInputStream(uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns -1 for a null URI, no row, a missing size column or any query error.
     */
    public static long getFileSize(Uri uri) {
        if (uri == null) return -1;

        String[] projection = {OpenableColumns.SIZE};
        long size = -1;

        try (Cursor cursor = Utils.getApp().getContentResolver()
                .query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (index != -1) {
                    size = cursor.getLong(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * True only when the query yields a cursor with at least one row; a null URI or a query error
     * gives false.
     */
    public static boolean hasRows(Uri uri) {
        if (uri == null)
            return false;
        try (Cursor cursor = Utils.getApp().getContentResolver()
                .query(uri, null, null, null, null)) {
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Canceled results and results without a URI are dropped silently, so the listener hears only
     * successful picks.
     */
    public static void onPickResult(FilePickListener listener, AppCompatActivity activity, ActivityResult result) {
        if (result.getResultCode() == AppCompatActivity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                if (listener != null)
                    listener.onFilePicked(uri, getFileName(activity, uri));
            }
        }
    }

    /**
     * Launch system file picker
     */
    public void launchPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/*");
        launcher.launch(intent);
    }
}
