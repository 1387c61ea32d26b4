/*
 * Keeps a static reference to the running Application, set in onCreate, and builds the Volley
 * RequestQueue and ImageLoader lazily on first use so callers share one queue and one memory
 * cache. getInstance returns null until onCreate has run.
 */
package com.bravotix.rice.Config;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the process's one Volley queue and the image loader over it.
 */
public class MyApp extends Application {

    private static MyApp mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApp getInstance() {
        return mInstance;
    }

    /**
     * Built on the first call from the application context, so the queue holds no Activity.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    /**
     * Thumbnails are kept in memory, up to an eighth of the heap.
     */
    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // LruCache counts size in the units sizeOf returns, here bytes: with a 256 MB heap the
            // limit is 268,435,456 / 8 = 33,554,432 bytes, and the least recently used bitmaps are
            // evicted beyond it.
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String url, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
            // Adapts the LruCache to Volley's ImageCache so the loader checks memory before
            // fetching and stores each decoded bitmap under the key Volley passes.
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
