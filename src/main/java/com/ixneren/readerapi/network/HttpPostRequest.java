package com.ixneren.readerapi.network;

import android.content.Context;
import android.util.Log;

import com.ixneren.readerapi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * The POST twin of HttpGetRequest: the parameters go in a UTF-8 form body instead of the query.
 */
public class HttpPostRequest {
    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * Returns 200 only when the status is 200 and a body exists, -1 for any other status or any
     * exception, and 0 for a 200 with no entity. The response is set only on success.
     */
    public int sendPost(Context context, String strUrl, String[] params, String[] values) {
        int errCode = 0;
        DefaultHttpClient client = null;
        try {
            client = new DefaultHttpClient();
            // routes by the JVM's proxy settings (http.proxyHost/http.proxyPort)
            client.setRoutePlanner(new SystemDefaultRoutePlanner(null));
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            if (params != null && values != null) {
                for (int i = 0; i < params.length; ++i) {
                    pairs.add(new BasicNameValuePair(params[i], values[i]));
                }
            }
            LogUtils.d("HttpThread", "url:" + strUrl);
            HttpPost httpPost = new HttpPost(strUrl);
            httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            BasicHttpParams p = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(p, 30000);
            HttpConnectionParams.setSoTimeout(p, 30000);
            httpPost.setParams(p);
            HttpResponse reponse = client.execute(httpPost);
            int code = reponse.getStatusLine().getStatusCode();
            Log.i("HttpPostRequest", "code:" + code);
            if (code == HttpStatus.SC_OK) {
                HttpEntity entity = reponse.getEntity();
                if (entity != null) {
                    setResponse(EntityUtils.toString(entity, "UTF-8"));
                    errCode = HttpStatus.SC_OK;
                }
            } else {
                errCode = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            errCode = -1;
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return errCode;
    }
}
