/*
 * Sends all image display through one Universal-Image-Loader instance. Each public method calls
 * getLoader, builds options from defaultResId and calls displayImage. The library's singleton is
 * the shared state: it has to be initialised before any call, and getLoader does that under the
 * class lock. A single defaultResId serves for loading, an empty URI and failure. removeCache acts
 * on the same memory and disk caches that the display methods fill.
 */
package com.draritra.user.common.pub;

import android.widget.ImageView;

import java.io.File;

import com.draritra.user.base.application.MyApplication;
import com.draritra.user.module.pub.util.FilePathUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * Universal-Image-Loader wrapper. The loader is initialised on first use with the
 * application context; memory and disk caching are on, the disk cache in
 * FilePathUtil.getCachePath(), which the settings' cache size counts and clears. A defaultResId
 * of 0 means no placeholder.
 */
public class ImageLoaderUtil {

    /**
     * synchronized so that two threads arriving first don't both call init. Later calls find
     * isInited true and return at once.
     */
    private static synchronized ImageLoader getLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            // Only the context and the disk cache are set here. Every other setting keeps the
            // library's default.
            loader.init(new ImageLoaderConfiguration.Builder(MyApplication.getInstance())
                    .diskCache(new UnlimitedDiskCache(new File(FilePathUtil.getCachePath()))).build());
        }
        return loader;
    }

    /**
     * Returns the builder rather than built options, so displayRounded can add its displayer
     * before build().
     */
    private static DisplayImageOptions.Builder options(int defaultResId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }

    public static void display(String url, ImageView iv, int defaultResId) {
        getLoader().displayImage(url, iv, options(defaultResId).build());
    }

    /**
     * Rounded corners of cornerRadiusPx (150 makes a round avatar).
     */
    public static void displayRounded(String url, ImageView iv, int cornerRadiusPx, int defaultResId) {
        getLoader().displayImage(url, iv, options(defaultResId)
                .displayer(new RoundedBitmapDisplayer(cornerRadiusPx)).build());
    }

    public static void displayListener(String url, ImageView iv, int defaultResId, ImageLoadingListener listener) {
        // The listener receives the library's loading callbacks for this one request, on top of
        // the same options display uses.
        getLoader().displayImage(url, iv, options(defaultResId).build(), listener);
    }

    /**
     * Drops the url from the memory and disk caches; null does nothing.
     */
    public static void removeCache(String url) {
        if (url == null) {
            return;
        }
        ImageLoader loader = getLoader();
        // removeCache also goes through getLoader, so the loader is initialised even if no image
        // has been displayed yet.
        MemoryCacheUtils.removeFromCache(url, loader.getMemoryCache());
        DiskCacheUtils.removeFromCache(url, loader.getDiskCache());
    }
}
