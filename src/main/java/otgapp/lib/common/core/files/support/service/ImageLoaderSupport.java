/*
 * Builds a new downloader for the given context on each call; nothing is cached between calls.
 */
package otgapp.lib.common.core.files.support.service;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * Gives the image loader the downloader it fetches images with.
 */
public class ImageLoaderSupport {
    public static BaseImageDownloader create(Context context) {
        return new BaseImageDownloader(context);
    }
}
