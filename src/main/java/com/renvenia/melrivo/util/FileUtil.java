/*
 * Manages an upload directory on external storage under "Android/data/ShiTiBao/files/upload_file",
 * and copies files. createUploadFile and getUploadFilePath both call ensureUploadDir first, then
 * join getUploadDir with the file name. clearUploadDir empties and removes that directory.
 * copyFile streams one file into another and lets any failure escape unwrapped through rethrow.
 */
package com.renvenia.melrivo.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtil {
    private static String cachePath = "";
    private static String cacheName = "";

    /**
     * create a new file in app's upload file dir
     *
     * @param fileName file name
     * @return new File object
     */
    public static File createUploadFile(String fileName) {
        // If the directory could not be made, createNewFile fails with IOException; the stack
        // trace is printed and the File is still returned. An existing file is left as it is, not
        // emptied.
        ensureUploadDir("upload_file");
        String filePath = getUploadDir("upload_file") + File.separatorChar + fileName;
        File f = new File(filePath);
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return f;
    }

    public static void clearUploadDir() {
        String uploadPath = Environment.getExternalStorageDirectory() +
                "/Android/data/ShiTiBao/files/upload_file";
        File f = new File(uploadPath);
        if (f.exists()) {
            File[] children = f.listFiles();
            if (children != null)
                for (File child : children)
                    child.delete();
            f.delete();
        }
    }

    public static void copyFile(File sourceFile, File targetFile) {
        try {
            FileInputStream in = new FileInputStream(sourceFile);
            FileOutputStream out = new FileOutputStream(targetFile);

            try {
                IoUtils.copy(in, out);
            } finally {
                IoUtils.closeQuietly(in);
                IoUtils.closeQuietly(out);
            }
        } catch (Throwable throwable) {
            // rethrow never returns; the throw keyword here only satisfies the compiler. Through
            // the unchecked cast, a checked exception such as FileNotFoundException leaves this
            // method as it is, undeclared and unwrapped.
            throw FileUtil.rethrow(throwable);
        }
    }

    /**
     * get file path in upload dir
     *
     * @param fileName file's name
     * @return the file path
     */
    public static String getUploadFilePath(String fileName) {
        ensureUploadDir("upload_file");
        String filePath = getUploadDir("upload_file") + File.separatorChar + fileName;
        File f = new File(filePath);
        // Returns null when the file does not exist, though the directory is still created as a
        // side effect.
        return !f.exists() ? null : filePath;
    }

    /**
     * Returns true when the path already exists or mkdirs just created it. Returns false when
     * storage is not mounted or mkdirs fails.
     */
    public static boolean ensureUploadDir(String dir) {
        boolean uploadDirReady = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String uploadPath = Environment.getExternalStorageDirectory() +
                    "/Android/data/ShiTiBao/files/" + dir;
            File f = new File(uploadPath);
            if (!f.exists()) {
                if (f.mkdirs())
                    uploadDirReady = true;
            } else
                uploadDirReady = true;
        }
        return uploadDirReady;
    }

    /**
     * 获得上传文件的根目录（不带file separator）
     */
    private static String getUploadDir(String dir) {
        return Environment.getExternalStorageDirectory() +
                "/Android/data/ShiTiBao/files/" + dir;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // noinspection unchecked
        throw  (T)throwable;
    }
}
