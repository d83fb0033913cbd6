/*
 * Builds one Fresco ImagePipelineConfig on first use and returns that same object afterwards. It
 * sets a bitmap memory cache bounded only by total bytes and a 40 MB disk cache under the app
 * cache directory. The context passed on the first call is the one used; later contexts are
 * ignored.
 */
package com.midenix.peanut.util;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class ImagePipelineConfigFactory {

    private static final String IMAGE_PIPELINE_CACHE_DIR = "peanut_image_cache";
    private static ImagePipelineConfig mImagePipelineConfig;


    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        if (mImagePipelineConfig == null) {
            ImagePipelineConfig.Builder configBuilder =
                    ImagePipelineConfig.newBuilder(context);
            configureCaches(configBuilder, context);
            mImagePipelineConfig = configBuilder.build();
        }
        return mImagePipelineConfig;
    }

    private static void configureCaches(
            ImagePipelineConfig.Builder configBuilder,
            Context context) {
        // Only the byte limits bind here. The Integer.MAX_VALUE arguments leave entry counts and
        // single-entry size unbounded, and the eviction queue gets the same byte budget as the
        // cache.
        final MemoryCacheParams bitMemoryCacheParams = new MemoryCacheParams(
                ConfigConstants.MAX_MEMORY_CACHE_SIZE,// 最大cache总数
                Integer.MAX_VALUE,// 最大cache图片数
                ConfigConstants.MAX_MEMORY_CACHE_SIZE,// 最大evicted cache总数
                Integer.MAX_VALUE,// 最大evicted cache图片数
                Integer.MAX_VALUE);// 单个cache条目最大大小

        // 40 * 1024 * 1024 = 41,943,040 bytes, kept in a peanut_image_cache folder inside the
        // application's cache directory.
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder()
                .setBaseDirectoryPath(
                        context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                .setMaxCacheSize(40 * 1024 * 1024)//本地最大缓存40M
                .build();

        // The supplier hands back the same params object on every call, so the limits never change
        // at runtime.
        configBuilder
                .setBitmapMemoryCacheParamsSupplier(
                        new Supplier<MemoryCacheParams>() {
                            @Override
                            public MemoryCacheParams get() {
                                return bitMemoryCacheParams;
                            }
                        })
                .setMainDiskCacheConfig(mainDiskCacheConfig);
    }
}
