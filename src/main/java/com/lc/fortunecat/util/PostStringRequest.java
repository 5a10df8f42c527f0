package com.lc.fortunecat.util;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/** A StringRequest that posts its url-encoded form fields in the body, so that passwords stay out of the URL. */
public class PostStringRequest extends StringRequest {
    private final String form;

    public PostStringRequest(String url, String form, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        // form must not be null, because getBody reads it on every send.
        this.form = form;
    }

    @Override
    public String getBodyContentType() {
        // Must agree with the body: form is sent as-is, so the caller supplies encoded key=value
        // pairs joined by &.
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        try {
            return form.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
