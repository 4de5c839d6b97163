/*
 * Shows a junk size taken from the intent's "junk" extra; the button empties this app's internal
 * and external cache folders. The size reported after cleaning is that same extra, not a
 * measurement.
 */
package com.quameza.activities;

import com.virus.cleaner.antivirus.clean.R;

import java.io.File;

public class JunkCleaner extends ToolScreen {

    private static final String NO_JUNK = "No junk to clean";

    @Override
    protected int actionName() {

        return R.string.clean;
    }

    @Override
    protected String describe() {

        String junk = getIntent().getStringExtra("junk");
        return junk == null ? NO_JUNK : "Junk found: " + junk + " MB";
    }

    @Override
    protected String act() {

        deleteContents(getCacheDir());
        deleteContents(getExternalCacheDir());

        String junk = getIntent().getStringExtra("junk");
        return junk == null ? NO_JUNK : "Cleaned " + junk + " MB of junk";
    }

    /**
     * Works depth-first, so each subfolder is emptied before its own delete call; the folder
     * passed in is kept.
     */
    private void deleteContents(File folder) {

        // listFiles gives null for plain files, which ends the recursion, and a null external
        // cache folder is skipped.
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }
}
