/*
 * Loads bitmaps into ImageViews by URL through three tiers: a memory cache, a file in the icon
 * directory named by the URL's MD5, and a network download that writes that file. load shows a
 * cached bitmap at once, or shows a placeholder and queues a task on the pool from
 * ThreadManager.getSinglePool. Each ImageView is tagged with its URL, so a late result for a view
 * now showing another URL is dropped. The caches, byte counter and pending-task map are static and
 * shared by all callers, and cache changes hold the class lock.
 */
package com.midenix.peanut.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.midenix.peanut.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 图片异步加载器.
 */
public class ImageBitmapLoader {

    public static final String THREAD_POOL_NAME = "IMAGE_BITMAP_THREAD_POOL";
    public static final int MAX_DRAWABLE_COUNT = 100;
    /**
     * Cache keys in access order, oldest at the head. This queue drives eviction and mirrors the
     * keys of mDrawableCache.
     */
    private static ConcurrentLinkedQueue<String> mKeyCache = new ConcurrentLinkedQueue<String>();
    private static Map<String, Bitmap> mDrawableCache = new ConcurrentHashMap<String, Bitmap>();
    private static BitmapFactory.Options mOptions = new BitmapFactory.Options();
    /**
     * Estimated bytes of cached bitmaps, counted as rowBytes × height for each. It is changed only
     * under the class lock.
     */
    private static long mTotalSize = 0;
    private static ThreadManager.ThreadPoolProxy mThreadPool = ThreadManager.getSinglePool(THREAD_POOL_NAME);
    /**
     * Holds at most one pending task per URL, so a new load for a URL cancels the earlier queued
     * one.
     */
    private static ConcurrentHashMap<String, Runnable> mMapRuunable = new ConcurrentHashMap<String, Runnable>();

    static {
        mOptions.inDither = false;
        // Purgeable, input-shareable decoding lets the system reclaim pixel memory on older
        // Android versions. Both flags are ignored from Lollipop on.
        mOptions.inPurgeable = true;
        mOptions.inInputShareable = true;
    }

    public static void load(final ImageView img, final String url) {
        if (img == null || StringUtil.isEmpty(url)) {
            return;
        }

        // The tag is set first, so any pending load for this view under an earlier URL no longer
        // matches when it finishes.
        img.setTag(url);
        final Bitmap drawable = loadFromMemory(url);
        if (drawable != null) {
            setImageSafe(img, url, drawable);
        } else {
            img.setImageResource(R.drawable.default_pic);
            asyncLoad(img, url);
        }
    }

    /**
     * 异步加载图片.
     *
     * @param img
     * @param url
     */
    private static void asyncLoad(final ImageView img, final String url) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Removed as soon as the task starts, so a later cancel for this URL does not aim
                // at a task already running.
                mMapRuunable.remove(url);
                Bitmap bm = loadFromLocal(url);
                if (bm == null) {
                    bm = loadFromNet(url);
                }
                if (bm != null) {
                    setImageSafe(img, url, bm);
                }
            }
        };
        // A queued task for the same URL from another view is cancelled, so only the newest
        // request does the work.
        cancel(url);
        mMapRuunable.put(url, runnable);
        mThreadPool.execute(runnable);
    }

    /**
     * 根据URL取消正在下载的当前线程.
     *
     * @param url
     */
    public static void cancel(String url) {
        Runnable runnable = mMapRuunable.remove(url);
        if(runnable != null) {
            mThreadPool.cancel(runnable);
        }
    }


    /**
     * 从内存中加载图片.
     * 最终在内存中维护最大100个图片缓存.
     *
     * @param path
     * @return
     */
    private static Bitmap loadFromMemory(String path) {
        Bitmap drawable = mDrawableCache.get(path);
        if (drawable != null) {
            // A hit re-adds the entry, which moves it to the newest end of mKeyCache.
            addDrawableToMemory(path, drawable);
        }
        return drawable;
    }

    /**
     * 从文件中加载图片.
     *
     * @param url
     * @return
     */
    private static Bitmap loadFromLocal(String url) {
        // The file name is the URL's MD5 as 32 upper-case hex characters.
        String path = FileUtils.getIconDir() + md5(url);
        FileInputStream stram = null;
        Bitmap bm = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                stram = new FileInputStream(file);
                if (stram != null) {
                    bm = BitmapFactory.decodeFileDescriptor(stram.getFD(), null, mOptions);
                }

                if (bm != null) {
                    addDrawableToMemory(url, bm);
                }
            }
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the whole memory cache is emptied under the lock that
            // addDrawableToMemory also holds, and null is returned.
            synchronized (ImageBitmapLoader.class) {
                mKeyCache.clear();
                mDrawableCache.clear();
                mTotalSize = 0;
            }
            LogUtil.e(e);
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            IOUtils.close(stram);
        }
        return bm;
    }

    /**
     * 从网络上下载.
     *
     * @param url
     */
    private static Bitmap loadFromNet(String url) {
        Bitmap result = null;
        // The download goes to a .temp file and is copied to the final name only after writeFile
        // returns.
        String afterPath = FileUtils.getIconDir() + md5(url) + ".temp";
        String path = FileUtils.getIconDir() + md5(url);
        HttpHelper.HttpResult httpResult = HttpHelper.download(url);
        if (httpResult != null) {
            InputStream stream = httpResult.getInputStream();
            if (stream != null) {
                FileUtils.writeFile(stream, afterPath, true);
                httpResult.close();
                FileUtils.copy(afterPath, path, true);
                // Reading back through loadFromLocal also puts the bitmap into the memory cache.
                result = loadFromLocal(url);
            }
        }
        return result;
    }

    /**
     * 从网络上下载.
     *
     * @param url
     */
    public static void loadFromNetInBackground(final String url, final String localPath) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                loadFromNet(url, localPath);
            }
        });
    }

    /**
     * 从网络上下载.
     *
     * @param url
     */
    public static boolean loadFromNet(String url, String localPath) {
        String afterPath = FileUtils.getIconDir() + md5(url) + ".temp";
        HttpHelper.HttpResult httpResult = HttpHelper.download(url);
        if (httpResult != null) {
            InputStream stream = httpResult.getInputStream();
            if (stream != null) {
                FileUtils.writeFile(stream, afterPath, true);
                httpResult.close();
                FileUtils.copy(afterPath, localPath, true);
                File file = new File(localPath);
                return file.exists();
            }
        }
        return false;
    }

    /**
     * Inserts the entry at the newest end, or moves it there. First it evicts the oldest entries
     * while 100 or more are held or the counted bytes reach a quarter of
     * SystemUtils.getOneAppMaxMemory(). Example: with 100 entries held, one is evicted before the
     * new one goes in, so the count stays at 100.
     */
    private static synchronized void addDrawableToMemory(String path, Bitmap drawable) {
        try {
            // Dropping any existing entry for this key first keeps mTotalSize from counting the
            // same key twice.
            mKeyCache.remove(path);
            Bitmap old = mDrawableCache.remove(path);
            if (old != null) {
                mTotalSize -= old.getRowBytes() * old.getHeight();
            }
            while (mKeyCache.size() >= MAX_DRAWABLE_COUNT || mTotalSize >= SystemUtils.getOneAppMaxMemory() / 4) {
                String urlString = mKeyCache.remove();
                Bitmap bitmap = mDrawableCache.remove(urlString);
                mTotalSize -= bitmap.getRowBytes() * bitmap.getHeight();
            }
            mKeyCache.add(path);
            mDrawableCache.put(path, drawable);
            mTotalSize += drawable.getRowBytes() * drawable.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setImageSafe(final ImageView img, final String url, final Bitmap drawable) {
        if (drawable != null || img.getTag() != null) {
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    // Re-checked on the main thread, so a view rebound to another URL since the
                    // load began is left alone.
                    Object o = img.getTag();
                    if (o != null && StringUtil.isEquals((String) o, url)) {
                        img.setImageBitmap(drawable);
                    }
                }
            });
        }
    }

    /**
     * Falls back to the raw key when MD5 is unavailable. The key's bytes use the platform default
     * charset.
     */
    public static String md5(String key) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = byteToHexString(mDigest.digest());
        } catch (Exception e) {
            cacheKey = key;
        }
        return cacheKey;
    }

    public static String byteToHexString(byte b[]) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < b.length; i++) {
            // 0xff & b[i] widens the byte without sign to 0 to 255. One-digit results get a
            // leading 0, so every byte gives two characters.
            String s = Integer.toHexString(0xff & b[i]);
            if (s.length() == 1)
                sb.append('0' + s);
            else
                sb.append(s);
        }
        return sb.toString().toUpperCase();
    }
}
