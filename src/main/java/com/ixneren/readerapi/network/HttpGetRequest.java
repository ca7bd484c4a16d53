/*
 * Sends one blocking GET with Apache's DefaultHttpClient and keeps the body in the response field
 * for getResponse. The query string is built from parallel name/value arrays. The return value is
 * 200 when the server answered 200 with a body, 0 when it answered 200 with no entity, and -1 on
 * any other status or exception. Each call creates its own client and shuts it down when done.
 */
package com.ixneren.readerapi.network;

import android.content.Context;
import android.util.Log;

import com.ixneren.readerapi.utils.LogUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpGetRequest {
    private String response;

    /**
     * Holds the last body stored; a call that fails leaves the earlier value unchanged.
     */
    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }


    public int sendGet(Context context, String strUrl, String[] params, String[] values) {
        int errCode = 0;
        DefaultHttpClient client = null;
        try {
            client = new DefaultHttpClient();
            // routes by the JVM's proxy settings (http.proxyHost/http.proxyPort)
            client.setRoutePlanner(new SystemDefaultRoutePlanner(null));
            StringBuilder url = new StringBuilder(strUrl);
            // The loop runs over params.length, so values must be at least as long; otherwise the
            // index exception is caught and -1 is returned.
            if (params != null && values != null && params.length > 0 && values.length > 0) {
                int paramsSize = params.length;
                // "?" is only "appended" behind URL once.
                if (strUrl.contains("?"))
                    url.append("&");
                else
                    url.append("?");

                for (int i = 0; i < paramsSize; ++i){
                    url.append(params[i]).append("=").append(values[i]);
                    url.append("&");
                }
                url.deleteCharAt(url.length() - 1);
            }
            // Prints only the part added to strUrl, for example "&a=1&b=2", or an empty string
            // when there are no parameters.
            System.out.println(url.toString().substring(strUrl.length(), url.length()));
            LogUtils.d("HttpThread", "url:" + url.toString());
            HttpGet httpGet = new HttpGet(url.toString());
            //设置超时
            BasicHttpParams p = new BasicHttpParams();
            // Connecting and waiting for data are each limited to 30000 ms; exceeding either
            // throws, and the call returns -1.
            HttpConnectionParams.setConnectionTimeout(p, 30000);
            // 请求超时
            HttpConnectionParams.setSoTimeout(p, 30000);
            httpGet.setParams(p);
            HttpResponse reponse = client.execute(httpGet);
            int code = reponse.getStatusLine().getStatusCode();
            Log.i("HttpPostRequest", "code:" + code);
            switch (code) {
                case HttpStatus.SC_OK:

                    HttpEntity entity = reponse.getEntity();
                    if (entity != null) {
                        // The body is decoded as UTF-8.
                        setResponse(EntityUtils.toString(entity, "UTF-8"));
                        errCode = HttpStatus.SC_OK;
                    }
                    break;

                default:
                    errCode = -1;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            errCode = -1;
        } finally {
            if (client != null) {
                // Runs on success and on failure alike, so each call releases its client's
                // connections.
                client.getConnectionManager().shutdown();
            }
        }
        return errCode;
    }
}
