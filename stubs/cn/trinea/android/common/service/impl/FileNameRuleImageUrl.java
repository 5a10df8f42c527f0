// Replacement for trinea android-common: the cache file name of an image URL, the MD5 of the URL
// in hex plus the extension of the URL's path (".png", ".jpg", ...) when it has a short one.
package cn.trinea.android.common.service.impl;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileNameRuleImageUrl {
    public String getFileName(String imageUrl) {
        String url = imageUrl == null ? "" : imageUrl;
        String hash;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            hash = String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            hash = Integer.toHexString(url.hashCode());
        }
        String path = url.split("[?#]", 2)[0];
        int dot = path.lastIndexOf('.');
        String ext = path.substring(dot + 1);
        if (dot > path.lastIndexOf('/') && ext.matches("[A-Za-z0-9]{1,4}")) {
            return hash + "." + ext;
        }
        return hash;
    }
}
