/*
 * Deletes a file or a whole directory tree, children first, using two methods that call each
 * other: deleteRecursively for one path and deleteChildren for its contents. Every exception is
 * swallowed and the boolean results of delete() are ignored, so a partial failure leaves files
 * behind without any signal.
 */
package com.kk.applock.meta;

import java.io.File;

public final class FileUtils {
    public static void deleteRecursively(String path) {
        try {
            final File fileOrDirectory = new File(path);
            if (fileOrDirectory.exists()) {
                // Children must go first because File.delete fails on a non-empty directory. For a
                // plain file, listFiles returns null and this step does nothing.
                deleteChildren(path);
                fileOrDirectory.delete();
            }
        } catch (Exception e) {
        }
    }

    private static void deleteChildren(String path) {
        try {
            File fileOrDirectory = new File(path);
            final File[] files = fileOrDirectory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    } else {
                        // Anything that is not a regular file is handed back to deleteRecursively,
                        // which empties it and then deletes it.
                        deleteRecursively(file.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

}
