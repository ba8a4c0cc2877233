/*
 * Answers media-store requests in tests once register() has bound it to MediaStore.AUTHORITY. call
 * turns the path in arg into a file URI under EXTRA_STREAM, query returns one row whose DATA
 * column is pickedPath, and insert records the values and returns a fixed row URI. Both static
 * fields keep their values beyond a single test unless a test sets them again.
 */
package com.midevex.hoardingshipphotoframes;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * The device's media store, as far as the tests need it: a scanned file keeps its own file URI,
 * a picked picture's row holds the path set in pickedPath, and inserted rows are kept.
 */
public class MediaProvider extends ContentProvider {
    /**
     * This is null until a test sets it, in which case query reports a null path.
     */
    public static String pickedPath;
    /**
     * Only the last insert is kept, because each insert overwrites it.
     */
    public static ContentValues inserted;

    public static void register() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return out;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri, projection and selection are ignored, so each query gets the same single row.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        cursor.addRow(new Object[]{pickedPath});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        inserted = values;
        // The returned URI is the given one with "/1" appended, whatever was inserted.
        return Uri.withAppendedPath(uri, "1");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
