/*
 * Thin wrappers over the Context: readFile and writeFile reach the app's private files, writeFile
 * replacing any existing file, and readAsset reads packaged assets; each passes IOException on to
 * the caller.
 */
package com.game.framework.core;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Files in the app's own storage, and the APK's assets. */
public class FileIO {
    private final Context context;

    public FileIO(Context context) {
        this.context = context;
    }

    public InputStream readFile(String fileName) throws IOException {
        return context.openFileInput(fileName);
    }

    public OutputStream writeFile(String fileName) throws IOException {
        return context.openFileOutput(fileName, Context.MODE_PRIVATE);
    }

    public InputStream readAsset(String fileName) throws IOException {
        return context.getAssets().open(fileName);
    }
}
