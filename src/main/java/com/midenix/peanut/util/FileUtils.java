package com.midenix.peanut.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 文件读写工具类
 */
public class FileUtils {

    /**
     * 图片缓存目录，ending in "/" so a file name can be appended. Created if missing.
     */
    public static String getIconDir() {
        File dir = new File(UIUtils.getContext().getCacheDir(), "icon");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 把输入流写入文件。With recreate an existing file is replaced, otherwise the stream is appended
     * to it. The stream is read to its end but not closed.
     */
    public static boolean writeFile(InputStream in, String path, boolean recreate) {
        File file = new File(path);
        if (recreate && file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, true);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            LogUtil.e(e);
            return false;
        } finally {
            IOUtils.close(out);
        }
    }

    /**
     * 复制文件，replacing the target. With deleteSrc the source is removed afterwards, which makes
     * this a move.
     */
    public static boolean copy(String srcPath, String destPath, boolean deleteSrc) {
        File srcFile = new File(srcPath);
        if (!srcFile.exists()) {
            return false;
        }
        FileInputStream in = null;
        boolean result = false;
        try {
            in = new FileInputStream(srcFile);
            result = writeFile(in, destPath, true);
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            IOUtils.close(in);
        }
        if (result && deleteSrc) {
            srcFile.delete();
        }
        return result;
    }
}
