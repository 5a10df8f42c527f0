// Replacement for the Testin crash agent (missing class): POSTs a crash report. The body goes as
// application/json; charset=utf-8, the action as the query parameter "action", and the delay (ms)
// is the connect and read timeout.
package com.testin.agent.common;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

public class HttpReportSender {
    public HttpReportSender() {
    }

    public HttpResponse send(String url, String body, String action, int delay) throws Exception {
        HttpPost post = new HttpPost(new URIBuilder(url).addParameter("action", action).build());
        post.setConfig(RequestConfig.custom().setConnectTimeout(delay).setSocketTimeout(delay).build());
        post.setEntity(new StringEntity(body, ContentType.create("application/json", "UTF-8")));
        // The report URL is plain http, and only that scheme is registered: the default TLS set-up
        // fails under Robolectric, whose android-all has its own org.apache.http.conn.ssl classes.
        return HttpClientBuilder.create()
                .setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder
                        .<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
                .build().execute(post);
    }
}
