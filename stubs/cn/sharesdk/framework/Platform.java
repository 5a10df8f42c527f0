// Stand-in for ShareSDK (sharing service): a share target. share() keeps the params it was given
// (getLastShareParams) and then reports success to the listener from the main looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    /** The action passed to the listener for a share. */
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private ShareParams lastShareParams;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The params of the last share() call, or null. */
    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    /**
     * Keeps the params, then posts onComplete(this, ACTION_SHARE, empty map) to the main looper,
     * so the listener hears of it later and off the caller's stack.
     */
    public void share(ShareParams params) {
        lastShareParams = params;
        final PlatformActionListener target = listener;
        // Nothing is sent, and onError or onCancel never fire, unlike ShareSDK, where a real share
        // can fail or be cancelled.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    /** What to share; every setter only stores its value, and a getter reads it back. */
    public static class ShareParams {
        private int shareType;
        private String url, title, text, imagePath, imageUrl, titleUrl, site, siteUrl;

        public ShareParams() {
        }

        public void setShareType(int shareType) { this.shareType = shareType; }
        public void setUrl(String url) { this.url = url; }
        public void setTitle(String title) { this.title = title; }
        public void setText(String text) { this.text = text; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setSite(String site) { this.site = site; }
        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }

        public int getShareType() { return shareType; }
        public String getUrl() { return url; }
        public String getTitle() { return title; }
        public String getText() { return text; }
        public String getImagePath() { return imagePath; }
        public String getImageUrl() { return imageUrl; }
        public String getTitleUrl() { return titleUrl; }
        public String getSite() { return site; }
        public String getSiteUrl() { return siteUrl; }
    }
}
