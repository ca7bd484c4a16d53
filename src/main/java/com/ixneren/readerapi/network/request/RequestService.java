/*
 * Entry point for the app's API calls. Each public method first checks connectivity. It then wraps
 * a request description from the misc package and a typed callback into an ApiRequest or
 * BodyRequest, together with the bean class for the expected response. It adds that to a Volley
 * queue owned by this instance. When the device is offline, the method returns without queuing
 * anything and without calling the callback, so the caller gets no result at all. Only
 * getVolumeList and getBirth show a toast in that case.
 */
package com.ixneren.readerapi.network.request;

import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.AccountBean;
import com.ixneren.readerapi.entity.BackupUrlBean;
import com.ixneren.readerapi.entity.BingRuInfoBean;
import com.ixneren.readerapi.entity.BirthBean;
import com.ixneren.readerapi.entity.EarnIntegralAddBean;
import com.ixneren.readerapi.entity.EarnIntegralBean;
import com.ixneren.readerapi.entity.IntegralBean;
import com.ixneren.readerapi.entity.RedDotBean;
import com.ixneren.readerapi.entity.VolumeListBean;
import com.ixneren.readerapi.network.ApiRequest;
import com.ixneren.readerapi.network.BodyRequest;
import com.ixneren.readerapi.network.request.misc.AddIntegralRequest;
import com.ixneren.readerapi.network.request.misc.BingruRequest;
import com.ixneren.readerapi.network.request.misc.BirthdayRequest;
import com.ixneren.readerapi.network.request.misc.BookVolumeRequest;
import com.ixneren.readerapi.network.request.misc.CheckBookIntegralRequest;
import com.ixneren.readerapi.network.request.misc.ListEarnIntegralRequest;
import com.ixneren.readerapi.network.request.misc.MyRedRequest;
import com.ixneren.readerapi.network.request.misc.RegUserRequest;
import com.ixneren.readerapi.network.request.misc.RootPathRequest;
import com.ixneren.readerapi.utils.AndroidUtils;

public class RequestService {

    /**
     * One queue per RequestService: Volley.newRequestQueue builds and starts a new queue with its
     * own dispatcher threads, so each service created adds another set of threads.
     */
    private RequestQueue requestQueue;

     public RequestService() {
        super();
        this.requestQueue= Volley.newRequestQueue(GlobalApp.getInstance());
    }


    /**
     * 获取卷列表
     * @param bookId
     * @param callback
     */
    public void getVolumeList(String bookId,ResultCallback<VolumeListBean> callback){
        // Passing true shows a short toast when offline; either way the callback is not invoked.
        if (!checkNetwork(true)) {
            return;
        }
        ApiRequest<VolumeListBean> request = new ApiRequest<VolumeListBean>(
                VolumeListBean.class,
                callback,
                new BookVolumeRequest(bookId)
        );

        // The request runs on Volley's threads; this method returns at once and the result comes
        // later through callback.
        this.requestQueue.add(request);
    }


    /**
     * 账号體系：獲取用戶生日
     * @param uid
     * @param callback
     */
    public void getBirth(String uid, String birthDay,ResultCallback<BirthBean> callback){
        // Hints on failure like getVolumeList; uid and birthDay are both handed to
        // BirthdayRequest.
        if (!checkNetwork(true)) {
            return;
        }
        ApiRequest<BirthBean> request = new ApiRequest<BirthBean>(
                BirthBean.class,
                callback,
                new BirthdayRequest(uid,birthDay)
        );

        this.requestQueue.add(request);
    }

    /**
     * 账号體系：查询用户某本书的积分详情
     * @param bookId
     * @param callback
     */
    public void getIntegral(String uid,String bookId,ResultCallback<IntegralBean> callback){
        // Passing false means offline fails silently: no toast and no callback. Every method below
        // this one checks the same way.
        if (!checkNetwork(false)) {
            return;
        }
        ApiRequest<IntegralBean> request = new ApiRequest<IntegralBean>(
                IntegralBean.class,
                callback,
                new CheckBookIntegralRequest(uid,bookId)
        );

        this.requestQueue.add(request);
    }

    /**
     * 我的红包：查询用户红包数量
     * @param callback
     */
    public void getRedDot(String  uid,ResultCallback<RedDotBean> callback){
        if (!checkNetwork(false)) {
            return;
        }

        ApiRequest<RedDotBean> request = new ApiRequest<RedDotBean>(
                RedDotBean.class,
                callback,
                new MyRedRequest(uid)
        );

        this.requestQueue.add(request);
    }

    /**
     * 获取backupUrl
     * @param callback
     */
    public void getBackupUrl(ResultCallback<BackupUrlBean> callback){
        if (!checkNetwork(false)) {
            return;
        }

        ApiRequest<BackupUrlBean> request = new ApiRequest<BackupUrlBean>(
                BackupUrlBean.class,
                callback,
                new RootPathRequest()
        );

        this.requestQueue.add(request);
    }

    /**
     * 获取能赚取积分的列表
     * @param callback
     */
    public void getEarnIntegral(ResultCallback<EarnIntegralBean> callback){
        if (!checkNetwork(false)) {
            return;
        }

        ApiRequest<EarnIntegralBean> request = new ApiRequest<EarnIntegralBean>(
                EarnIntegralBean.class,
                callback,
                new ListEarnIntegralRequest()
        );

        this.requestQueue.add(request);
    }

    /**
     * 注册用户
     * @param callback
     */
    public void getAccount(ResultCallback<AccountBean> callback){
        if (!checkNetwork(false)) {
            return;
        }

        ApiRequest<AccountBean> request = new ApiRequest<AccountBean>(
                AccountBean.class,
                callback,
                new RegUserRequest()
        );

        this.requestQueue.add(request);
    }



    /**
     * Connectivity gate shared by every request method; returns true only when
     * AndroidUtils.isOnline reports the app online, and the toast uses the application context.
     */
    private boolean checkNetwork(boolean isHint) {
        GlobalApp app = GlobalApp.getInstance();
        if (!AndroidUtils.isOnline(app)) {
            if (isHint) {
                Toast.makeText(app, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        return true;
    }

    /**
     * 根据传参添加积分
     * @param applicationId
     * @param secretKey
     * @param adtype
     * @param callback
     */
    public void addEarnIntegral(int applicationId,String secretKey,int adScene,int adtype,ResultCallback<EarnIntegralAddBean> callback){
        if (!checkNetwork(false)) {
            return;
        }

        // BodyRequest is used here and in getBingRuInfo instead of ApiRequest. The
        // AddIntegralRequest arguments are passed in the order applicationId, secretKey, adScene,
        // adtype.
        BodyRequest<EarnIntegralAddBean> request =
                new BodyRequest<EarnIntegralAddBean>(
                        EarnIntegralAddBean.class,
                        callback,
                        new AddIntegralRequest(applicationId,secretKey,adScene,adtype)
                );

        this.requestQueue.add(request);
    }

    /**
     * 获取bingru
     * @param callback
     */
    public void getBingRuInfo(ResultCallback<String> callback){
        if (!checkNetwork(false)) {
            return;
        }

        BodyRequest request =
                new BodyRequest(
                        BingRuInfoBean.class,
                        callback,
                        new BingruRequest()
                );

        this.requestQueue.add(request);
    }
}
