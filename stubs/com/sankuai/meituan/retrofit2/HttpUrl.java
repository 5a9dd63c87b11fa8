// Stand-in for outside code: the URL parser of the com.sankuai.meituan.retrofit2 HTTP client.
package com.sankuai.meituan.retrofit2;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/** An http or https URL; the encoded path, query and fragment are kept as they came. */
public final class HttpUrl {
    private final URI uri;
    private final String host;

    private HttpUrl(URI uri, String host) {
        this.uri = uri;
        this.host = host;
    }

    /** Returns null for anything that is not a well-formed http or https URL. */
    public static HttpUrl parse(String url) {
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            if (uri.getHost() == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                return null;
            }
            return new HttpUrl(uri, uri.getHost().toLowerCase(Locale.ROOT));
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /** Lower case, as the URL's host mappings expect. */
    public String host() {
        return host;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(uri.getScheme().toLowerCase(Locale.ROOT)).append("://");
        if (uri.getRawUserInfo() != null) {
            sb.append(uri.getRawUserInfo()).append('@');
        }
        sb.append(host);
        if (uri.getPort() != -1) {
            sb.append(':').append(uri.getPort());
        }
        sb.append(uri.getRawPath() == null ? "" : uri.getRawPath());
        if (uri.getRawQuery() != null) {
            sb.append('?').append(uri.getRawQuery());
        }
        if (uri.getRawFragment() != null) {
            sb.append('#').append(uri.getRawFragment());
        }
        return sb.toString();
    }

    public static final class Builder {
        private final URI uri;
        private String host;

        private Builder(HttpUrl url) {
            this.uri = url.uri;
            this.host = url.host;
        }

        public Builder host(String host) {
            this.host = host.toLowerCase(Locale.ROOT);
            return this;
        }

        public HttpUrl build() {
            return new HttpUrl(uri, host);
        }
    }
}
