// Stand-in for the ReaderView library (com.glong.reader), which no registry serves; written from
// this app's callers.
package com.glong.reader.util;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * An HTTP request for a chapter's content: the base URL with its URL parameters, sent as GET or
 * (after post()) as a POST with an empty body.
 */
public class Request {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String baseUrl;
    private final Map<String, String> urlParams;
    private final boolean post;

    private Request(Builder builder) {
        baseUrl = builder.baseUrl;
        urlParams = builder.urlParams;
        post = builder.post;
    }

    /** Sends the request on the calling thread and returns the body. */
    public String execute() throws IOException {
        HttpUrl.Builder url = HttpUrl.get(baseUrl).newBuilder();
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(url.build());
        if (post) {
            request.post(RequestBody.create(null, new byte[0]));
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    /** Builds a Request step by step. */
    public static class Builder {

        private String baseUrl;
        private final Map<String, String> urlParams = new LinkedHashMap<>();
        private boolean post;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addUrlParams(String key, String value) {
            urlParams.put(key, value);
            return this;
        }

        public Builder post() {
            post = true;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
