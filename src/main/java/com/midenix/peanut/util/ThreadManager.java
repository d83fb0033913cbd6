package com.midenix.peanut.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理：a long pool for slow background work and named single-thread pools that run their
 * tasks one at a time in order.
 */
public class ThreadManager {
    private static final String DEFAULT_SINGLE_POOL_NAME = "DEFAULT_SINGLE_POOL_NAME";

    private static ThreadPoolProxy mLongPool = null;
    private static Map<String, ThreadPoolProxy> mMap = new HashMap<String, ThreadPoolProxy>();

    /**
     * 获取耗时操作的线程池，five threads
     */
    public static synchronized ThreadPoolProxy getLongPool() {
        if (mLongPool == null) {
            mLongPool = new ThreadPoolProxy(5);
        }
        return mLongPool;
    }

    public static ThreadPoolProxy getSinglePool() {
        return getSinglePool(DEFAULT_SINGLE_POOL_NAME);
    }

    /**
     * 获取单线程池，one pool per name
     */
    public static synchronized ThreadPoolProxy getSinglePool(String name) {
        ThreadPoolProxy singlePool = mMap.get(name);
        if (singlePool == null) {
            singlePool = new ThreadPoolProxy(1);
            mMap.put(name, singlePool);
        }
        return singlePool;
    }

    public static class ThreadPoolProxy {
        private ThreadPoolExecutor mPool;

        private ThreadPoolProxy(int poolSize) {
            mPool = new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }

        /**
         * 执行任务
         */
        public void execute(Runnable run) {
            mPool.execute(run);
        }

        /**
         * 取消线程池中某个还未执行的任务；a task that is already running is not stopped
         */
        public void cancel(Runnable run) {
            mPool.getQueue().remove(run);
        }
    }
}
