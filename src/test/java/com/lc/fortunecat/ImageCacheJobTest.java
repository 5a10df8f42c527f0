package com.lc.fortunecat;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import cn.trinea.android.common.service.impl.FileNameRuleImageUrl;

import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.util.ImageCache;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The image-cache job (#3): an image URL shown in an ImageView through util.ImageCache. */
public class ImageCacheJobTest extends AppTestCase {
    /**
     * The cache file name is derived from this URL, so the path checked below changes with it.
     */
    private static final String URL = "http://server.example/uploads/ad/101.png";

    /**
     * Null for any drawable that is not a BitmapDrawable, so a width check then fails with an
     * exception.
     */
    private static Bitmap bitmap(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Test
    public void imageIsDownloadedOnceThenShownFromTheCacheFile() {
        // A cache as the process starts it: its folder is fixed when it is built, and the storage
        // folder is new for every test.
        MyApplication.imageCache = new ImageCache();
        MyApplication.imageCache.init(RuntimeEnvironment.getApplication());
        // The cache folder sits under external storage, and the file name comes from
        // FileNameRuleImageUrl applied to the URL.
        File file = new File(Environment.getExternalStorageDirectory(),
                "fortune_cat_cache" + File.separator + new FileNameRuleImageUrl().getFileName(URL));
        ImageView first = new ImageView(RuntimeEnvironment.getApplication());
        MyApplication.imageCache.display(URL, first);
        // This is whatever display() sets at once. The wait below ends when the downloaded picture
        // replaces it.
        Drawable placeholder = first.getDrawable();
        waitFor(() -> first.getDrawable() != placeholder);
        // Equal lengths show that the whole body of the stub file was written to the cache.
        assertEquals(new File("stubs/backend/files/uploads/ad/101.png").length(), file.length());
        // The seed picture is 32 x 32.
        assertEquals(32, bitmap(first).getWidth());

        // Shown at once, without a round to the stand-in: read from the cache file.
        ImageView second = new ImageView(RuntimeEnvironment.getApplication());
        // There is no wait here, so the bitmap must already be in place when display() returns.
        MyApplication.imageCache.display(URL, second);
        assertEquals(32, bitmap(second).getWidth());
    }
}
