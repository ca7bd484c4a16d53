/*
 * Request description that builds a query-string URL from a base URL, a subclass path and subclass
 * parameters; type is only stored and returned.
 */
package com.ixneren.readerapi.network.request;

import java.net.URLEncoder;
import java.util.Map;

public abstract class UrlRequest {
    private String url;
    private int type;

    public UrlRequest(String url,int type) {
        this.type=type;
        this.url=url;
    }

    public int getType() {
        return type;
    }

    abstract public String getPath();

    abstract public Map<String, String> getParams();

    abstract public Map<String, String> getHeaders();

    public String buildUrl() {
        StringBuilder url = new StringBuilder();
        url.append(this.url).append(this.getPath());
        Map<String, String> params = this.getParams();
        if (params != null && params.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String key : params.keySet()) {
                String value = params.get(key);

                sb.append(key).append("=");
                // Null and empty values both become "key=" with nothing after it.
                if (value != null && value.length() != 0)
                    try {
                        sb.append(URLEncoder.encode(value, "utf-8")).append("&");
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                else {
                    sb.append("&");
                }
            }

            if (sb.length() > 0) {
                // Drops the "&" left after the last pair.
                sb.setLength(sb.length() - 1);
            }

            if (url.indexOf("?") == -1) {
                url.append("?");
            }

            // When the path already carries a query, "&" joins the new pairs unless the URL
            // already ends with one; a URL that ends in "?" gets none.
            if (url.indexOf("?") != url.length() - 1) {
                if (url.lastIndexOf("&") != url.length() - 1) {  //如果未找到 返回 -1
                    url.append("&");
                }
            }

            url.append(sb.toString());
        }

        return url.toString();
    }
}
