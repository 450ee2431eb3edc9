package com.renvenia.melrivo.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Clears and measures the internal cache directory, plus the external one only while external
 * storage is mounted.
 */
public final class CacheUtil {
    public static  void clearCache(Context context) {
        File file = context.getCacheDir();
        deleteRecursive(file);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = context.getExternalCacheDir();
            deleteRecursive(file);
        }
    }

    public static  String getCacheSize(Context context) {
        long size = getFileSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += getFileSize(context.getExternalCacheDir());
        }
        // Each unit is 1024 of the previous; for example, 1,572,864 bytes gives 1536 KB, 1.5 MB,
        // shown as "1.50MB". Anything under 1024 bytes shows "0K".
        double kb = size / 1024d;
        if (kb < 1) {
            return "0K";
        } else {
            double mb = kb / 1024;
            if (mb < 1) {
                // Going through Double.toString keeps the short decimal form so the HALF_UP
                // rounding works on the digits shown.
                BigDecimal bigDecimal = new BigDecimal(Double.toString(kb));
                String kbString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                return kbString + "KB";
            } else {
                double gb = mb / 1024;
                if (gb < 1) {
                    BigDecimal bigDecimal = new BigDecimal(Double.toString(mb));
                    String mbString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                    return mbString + "MB";
                } else {
                    double tb = gb / 1024;
                    if (tb < 1) {
                        BigDecimal bigDecimal = new BigDecimal(Double.toString(gb));
                        String gbString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                        return gbString + "GB";
                    } else {
                        BigDecimal bigDecimal = new BigDecimal(tb);
                        String tbString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                        return tbString + "TB";
                    }
                }
            }
        }
    }

    /**
     * A null or unreadable directory throws inside the try and counts as 0 instead of failing.
     */
    private static  long getFileSize(File dir) {
        long size = 0;
        try {
            File flist[] = dir.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size += getFileSize(flist[i]);
                } else {
                    size += flist[i].length();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return size;
    }

    /**
     * Deletes children depth-first and stops at the first failure; the directory itself is deleted
     * last since a non-empty one cannot be removed.
     */
    private static  boolean deleteRecursive(File directory) {
        if (directory != null && directory.isDirectory()) {
            String[] children = directory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(directory, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return directory.delete();
    }
}
