package cn.pririrex.www.utils;

import android.os.Environment;

import java.io.File;

/**
 * The folder where the camera saves the photos taken for a post.
 */
public class FileUtils {
    public static final String TEMP_DIR = Environment.getExternalStorageDirectory() + "/vipc_temp/";

    /**
     * Deletes the taken photos and their folder.
     */
    public static void deleteDir() {
        File dir = new File(TEMP_DIR);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }
}
