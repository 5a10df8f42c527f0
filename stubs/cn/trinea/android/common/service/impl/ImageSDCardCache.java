// Replacement for trinea android-common: an image cache on the SD card. get() answers from a file
// already on disk, or downloads the URL (HttpURLConnection, on a worker thread) into the cache
// folder under FileNameRuleImageUrl's name. One download serves every view waiting for that URL.
// Past maxSize files, the least recently used file is deleted. Every callback runs on the main
// thread. The url -> file index is kept in the SharedPreferences file named by the tag, as
// url -> "<use order> <path>".
package cn.trinea.android.common.service.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.trinea.android.common.entity.FailedReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ImageSDCardCache {
    public interface OnImageSDCallbackListener {
        void onPreGet(String imageUrl, View view);

        void onGetNotInCache(String imageUrl, View view);

        void onGetSuccess(String imageUrl, String imagePath, View view, boolean isInCache);

        void onGetFailed(String imageUrl, String imagePath, View view, FailedReason failedReason);
    }

    private final int maxSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** url -> file path, least recently used first; touched on the main thread only. */
    private final LinkedHashMap<String, String> index;
    /** url -> views waiting for its download in progress. */
    private final HashMap<String, List<View>> waiting = new HashMap<String, List<View>>();
    private String cacheFolder;
    private OnImageSDCallbackListener listener;
    private FileNameRuleImageUrl fileNameRule = new FileNameRuleImageUrl();
    private int httpReadTimeOut = 20000;
    private boolean openWaitingQueue = true;
    private long validTime = -1;

    public ImageSDCardCache(int maxSize) {
        this.maxSize = maxSize;
        this.index = new LinkedHashMap<String, String>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                if (size() <= ImageSDCardCache.this.maxSize) {
                    return false;
                }
                new File(eldest.getValue()).delete();
                return true;
            }
        };
    }

    /** Loads the index saved under tag, dropping entries whose file is gone. */
    public void initData(Context context, String tag) {
        TreeMap<Integer, String[]> ordered = new TreeMap<Integer, String[]>();
        for (Map.Entry<String, ?> entry : prefs(context, tag).getAll().entrySet()) {
            String[] value = String.valueOf(entry.getValue()).split(" ", 2);
            if (value.length == 2 && value[0].matches("\\d{1,9}") && new File(value[1]).isFile()) {
                ordered.put(Integer.valueOf(value[0]), new String[] {entry.getKey(), value[1]});
            }
        }
        for (String[] entry : ordered.values()) {
            index.put(entry[0], entry[1]);
        }
    }

    /** Saves the index under tag, for initData. */
    public void saveDataToDb(Context context, String tag) {
        SharedPreferences.Editor editor = prefs(context, tag).edit().clear();
        int order = 0;
        for (Map.Entry<String, String> entry : index.entrySet()) {
            editor.putString(entry.getKey(), (order++) + " " + entry.getValue());
        }
        editor.commit();
    }

    private static SharedPreferences prefs(Context context, String tag) {
        return context.getSharedPreferences(tag, Context.MODE_PRIVATE);
    }

    public void setContext(Context context) {
        // initData and saveDataToDb bring their own Context; nothing else needs one.
    }

    public void setCacheFolder(String cacheFolder) {
        this.cacheFolder = cacheFolder;
    }

    public void setOnImageSDCallbackListener(OnImageSDCallbackListener listener) {
        this.listener = listener;
    }

    public void setCacheFullRemoveType(RemoveTypeLastUsedTimeFirst removeType) {
        // Least recently used first is the one policy; the index applies it.
    }

    public void setFileNameRule(FileNameRuleImageUrl fileNameRule) {
        this.fileNameRule = fileNameRule;
    }

    public void setHttpReadTimeOut(int httpReadTimeOut) {
        this.httpReadTimeOut = httpReadTimeOut;
    }

    public void setOpenWaitingQueue(boolean openWaitingQueue) {
        this.openWaitingQueue = openWaitingQueue;
    }

    /** How long (ms) a file stays valid; negative means for ever. */
    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    /** Returns true when the image was on disk (onGetSuccess has then been called already). */
    public boolean get(final String imageUrl, final View view) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    get(imageUrl, view);
                }
            });
            return false;
        }
        if (listener != null) {
            listener.onPreGet(imageUrl, view);
        }
        String path = index.get(imageUrl);
        if (path != null) {
            File file = new File(path);
            if (file.isFile() && (validTime < 0 || System.currentTimeMillis() - file.lastModified() <= validTime)) {
                if (listener != null) {
                    listener.onGetSuccess(imageUrl, path, view, true);
                }
                return true;
            }
            index.remove(imageUrl);
        }
        if (listener != null) {
            listener.onGetNotInCache(imageUrl, view);
        }
        List<View> views = openWaitingQueue ? waiting.get(imageUrl) : null;
        if (views != null) {
            views.add(view);
            return false;
        }
        views = new ArrayList<View>();
        views.add(view);
        if (openWaitingQueue) {
            waiting.put(imageUrl, views);
        }
        download(imageUrl, new File(cacheFolder, fileNameRule.getFileName(imageUrl)), views);
        return false;
    }

    private void download(final String imageUrl, final File file, final List<View> views) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Throwable failure = null;
                try {
                    fetch(imageUrl, file);
                } catch (Exception e) {
                    failure = e;
                }
                final Throwable cause = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(imageUrl, file.getPath(), views, cause);
                    }
                });
            }
        }).start();
    }

    private void fetch(String imageUrl, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
        connection.setConnectTimeout(httpReadTimeOut);
        connection.setReadTimeout(httpReadTimeOut);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + imageUrl);
            }
            file.getParentFile().mkdirs();
            // Written beside the target first, so a half-written file never looks cached.
            File part = new File(file.getPath() + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(file)) {
                part.delete();
                throw new IOException("cannot write " + file);
            }
        } finally {
            connection.disconnect();
        }
    }

    private void finish(String imageUrl, String path, List<View> views, Throwable cause) {
        if (waiting.get(imageUrl) == views) {
            waiting.remove(imageUrl);
        }
        if (cause == null) {
            index.put(imageUrl, path);
        }
        if (listener == null) {
            return;
        }
        for (View view : views) {
            if (cause == null) {
                listener.onGetSuccess(imageUrl, path, view, false);
            } else {
                listener.onGetFailed(imageUrl, path, view, new FailedReason(cause));
            }
        }
    }
}
