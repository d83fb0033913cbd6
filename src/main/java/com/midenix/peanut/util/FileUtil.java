package com.midenix.peanut.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 获取缓存目录下的uniqueName目录：the external cache when storage is mounted, else the internal
     * one. The directory is created if missing, so files can be written into it at once.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File dir = new File(cacheDir, uniqueName);
        dir.mkdirs();
        return dir;
    }

    /**
     * 读取assets中的文本文件。newLine keeps the line breaks; otherwise the lines are joined. Any
     * failure is logged and whatever was read so far is returned.
     */
    public static String getFromAssets(Context context, String fileName, boolean newLine) {
        StringBuilder result = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
                if (newLine) {
                    result.append("\n");
                }
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            IOUtils.close(reader);
        }
        return result.toString();
    }
}
