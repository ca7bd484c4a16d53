/*
 * Runs one HTTP request off the calling thread and reports the result back through a Handler. The
 * caller builds the thread, sets the url and the parallel paramNames/paramValues arrays with the
 * setters, then calls start(). run() picks GET (HttpGetRequest) or POST (HttpPostRequest) from
 * useHttpGet. Either way it sends one Message: what holds the code returned by the send call, obj
 * holds the url, and the data Bundle holds the body under "webContent".
 */
package com.ixneren.readerapi.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixneren.readerapi.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class FetchThread extends Thread {
    private String url;
    private String[] paramNames;
    private String[] paramValues;
    private ArrayList<String> urlList;
    private ArrayList<File> files;
    private Map<String, String> headers;
    private Handler handler;
    private boolean async;
    private boolean keepAlive;
    private Boolean useHttpGet;
    private Context context;

    /**
     * useHttpGet must be non-null, because run() unboxes it in its if test and a null would throw
     * NullPointerException before any message is sent.
     */
    public FetchThread(Context context, Handler handler, boolean async, boolean keepAlive, Boolean useHttpGet) {
        this.handler = handler;
        this.async = async;
        this.keepAlive = keepAlive;
        this.useHttpGet = useHttpGet;
        this.context = context;
    }

    @Override
    public void run() {
        // obtainMessage reuses a pooled Message already aimed at this handler, so sendMessage
        // delivers it on the handler's looper thread rather than on this worker thread.
        Message msg = handler.obtainMessage();
        if (useHttpGet){
            HttpGetRequest httpGet = new HttpGetRequest();
            // sendGet returns 200 only when the server answered 200 with a body, and -1 on a
            // non-200 status or any exception.
            int errCode = httpGet.sendGet(this.context, url, paramNames, paramValues);
            // Only a successful GET stores a response, so after a failure this can be null and the
            // Bundle then carries null under "webContent".
            String webContent = httpGet.getResponse();
            LogUtils.d("get response data", "" + webContent);
            Bundle data = new Bundle();
            data.putString("webContent", webContent);
            msg.setData(data);
            msg.what = (errCode);
            msg.obj = url;
            handler.sendMessage(msg);
        }else{
            // The POST branch fills the same what, obj and "webContent" fields as the GET branch,
            // so one handler can treat both kinds of reply alike.
            HttpPostRequest request = new HttpPostRequest();
            int errCode = request.sendPost(this.context, url, paramNames, paramValues);
            System.out.println("url:" + url);
            String webContent = request.getResponse();
            Log.d("get response data", "" + webContent);
            Bundle data = new Bundle();
            data.putString("webContent", webContent);
            msg.setData(data);
            msg.obj = url;
            msg.what = (errCode);
            handler.sendMessage(msg);
        }
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(ArrayList<String> urlList) {
        this.urlList = urlList;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String[] getParamNames() {
        return paramNames;
    }

    public void setParamNames(String[] paramNames) {
        this.paramNames = paramNames;
    }

    public String[] getParamValues() {
        return paramValues;
    }

    public void setParamValues(String[] paramValues) {
        this.paramValues = paramValues;
    }

    public ArrayList<File> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
