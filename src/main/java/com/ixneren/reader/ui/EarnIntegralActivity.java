/*
 * Entry screen for earning points. onCreate shows a loading dialog and requests the task list from
 * RequestService through EarnIntegralCallback, or shows a retry button when offline. The response
 * is held in data, which EarnIntegralPagerAdapter turns into one tab and Fragment per entry,
 * chosen by its model type. Child pages call sendEarnIntegral to report a finished task, and
 * saveEarnLog records it in ObjectCache under the response's date key, one entry per app name. The
 * activity adds itself to GlobalApp on create and removes itself on destroy.
 */
package com.ixneren.reader.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.entity.EarnIntegralAddBean;
import com.ixneren.readerapi.entity.EarnIntegralBean;
import com.ixneren.readerapi.entity.EarnIntegralData;
import com.ixneren.readerapi.entity.EarnLogBean;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.indicator.TabPageIndicator;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.network.request.RequestService;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.LogUtils;
import com.ixneren.readerapi.utils.ObjectCache;
import com.swipe.SwipeBackFragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 赚取积分入口
 */
public class EarnIntegralActivity extends SwipeBackFragmentActivity implements View.OnClickListener {

    private RequestService requestApi = new RequestService();
    ViewPager pager;
    TabPageIndicator tabIndicator;
    FragmentPagerAdapter pagerAdapter;
    /**
     * Response from getEarnIntegral; null until it arrives, and the adapter treats null as zero
     * pages.
     */
    EarnIntegralBean data;
    private ImageView backButton;
    ImageView replayButton;
    private NightModeOverlay statTracker;
    /**
     * Created on the first online load only; later retries reuse the same dialog.
     */
    Dialog loadingDialog = null;

    private RelativeLayout myIntegralLayout;
    private RelativeLayout changeGiftLayout;

    /**
     * Keyed by the date string of each add-points response; each value is a list of EarnLogBean.
     */
    ObjectCache cache;//本地缓存

    private TextView headerText;
    private TextView closeButton;    //关闭按钮
    LinearLayout bottomLayout;    //底部布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.earn_integral_layout);
        statTracker = NightModeOverlay.create(this);
        cache = ObjectCache.getInstance(this);
        initViews();

        loadData();

        // Matches removeActivity in onDestroy below.
        GlobalApp.getInstance().addActivity(this);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        replayButton = (ImageView) findViewById(R.id.replay_load);
        replayButton.setOnClickListener(this);

        closeButton = (TextView) findViewById(R.id.txt_close);
        closeButton.setOnClickListener(this);

        pagerAdapter = new EarnIntegralPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        // Keeps up to three pages on each side alive, so tab fragments are not rebuilt while
        // swiping between nearby tabs.
        pager.setOffscreenPageLimit(3);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        // A fresh pager reports item 0, so this logs the first tab view once per creation.
        if (pager.getCurrentItem() == 0) {
            reportLog("2010", "1-1", "", "");
        }

        myIntegralLayout = (RelativeLayout) findViewById(R.id.my_integral);
        myIntegralLayout.setOnClickListener(this);
        changeGiftLayout = (RelativeLayout) findViewById(R.id.change_gift);
        changeGiftLayout.setOnClickListener(this);

        bottomLayout = (LinearLayout) findViewById(R.id.bottomRelative);
    }

    private void loadData() {
        // Offline, no request is made; the retry button hides itself and reruns loadData.
        if (AndroidUtils.isOnline(this)) {
            if (null == loadingDialog) {
                loadingDialog = new DialogHelper().createLoadingDialog(EarnIntegralActivity.this, "正在初始化数据...");
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            }
            requestApi.getEarnIntegral(new EarnIntegralCallback(this));
        } else {
            replayButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        statTracker.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        statTracker.onHidden();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.replay_load:
                replayButton.setVisibility(View.GONE);
                loadData();
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.txt_close:
                // Calls GlobalApp's finishActivityList; this activity is in GlobalApp's list from
                // onCreate until onDestroy.
                GlobalApp.getInstance().finishActivityList();
                break;
            //我的积分
            case R.id.my_integral:
                reportLog("2021", "1-1", "", "");
                intent = new Intent(this, StartNewWebActivity.class);
                // Both point entries open the same web activity, each with a different path on the
                // common host.
                intent.putExtra("url", UrlManager.getCommonUrl("cx/userscore/myscore"));
                startActivity(intent);
                break;
            //积分商城
            case R.id.change_gift:
                reportLog("2021", "1-2", "", "");
                intent = new Intent(this, StartNewWebActivity.class);
                intent.putExtra("url", UrlManager.getCommonUrl("cx/intShop/intShopIndex"));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 发送积分
     */
    public void sendEarnIntegral(BaseAdapter baseAdapter, int id, int dataPosition, int adType, String appName) {
        LogUtils.log(this, ">>>>>>>>>>>>>>>>>>>>>>>>>> sendEarnIntegral  appName=" + appName);
        // The callback receives the app name, position, id and adapter with the request, so it has
        // them when the server answers.
        if (AndroidUtils.isOnline(this)) {
            requestApi.addEarnIntegral(id, appName, dataPosition, adType, new EarnAddCallback(EarnIntegralActivity.this, appName, dataPosition, id, baseAdapter));
        } else {
            Toast.makeText(EarnIntegralActivity.this, "网络加载异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 保存积分记录到本地缓存
     */
    @SuppressWarnings("unchecked")
    final void saveEarnLog(EarnIntegralAddBean bean, String appName, int id) {

        // The unchecked cast assumes the cache stores only lists of EarnLogBean under these date
        // keys.
        final List<EarnLogBean> list_earnLogBean = (List<EarnLogBean>) cache.getObject(bean.getDataTime());

        EarnLogBean earnLogBean = new EarnLogBean();
        // Only the app name and etype are filled in; this entry replaces any older one with the
        // same app name.
        earnLogBean.setEarnApkName(appName);
        earnLogBean.setEtype(id);
        // A missing or empty list for this date starts a new one-element list.
        if (list_earnLogBean == null || list_earnLogBean.isEmpty()) {//没有找到之后还没有保存过，则开始新保存
            List<EarnLogBean> earnLogs = new ArrayList<>();
            earnLogs.add(earnLogBean);
            cache.putObject(bean.getDataTime(), (Serializable) earnLogs);
        } else {//找到了，替换或加入这一条，并保存在本地
            // Example: with [appA, appB] cached, saving appB replaces index 1 and saving appC
            // appends to give [appA, appB, appC]; either way the whole list is put back under the
            // same key.
            final int indexOfApk = indexOfApk(list_earnLogBean, appName);
            if (indexOfApk >= 0) {
                list_earnLogBean.set(indexOfApk, earnLogBean);
            } else {
                list_earnLogBean.add(earnLogBean);
            }
            cache.putObject(bean.getDataTime(), (Serializable) list_earnLogBean);
        }
    }

    //判断本日列表已经存在这个apk就返回列表对应的下标，否则返回-1
    public int indexOfApk(List<EarnLogBean> logs, String apkName) {
        // Returns the first match; entries that are null or have empty names are skipped, and a
        // null apkName never matches.
        int foundIndex = -1;
        if (logs == null || logs.isEmpty()) {
            return foundIndex;
        }
        for (int i = 0; i < logs.size(); i++) {
            EarnLogBean bean = logs.get(i);
            if (bean != null && !TextUtils.isEmpty(bean.getEarnApkName()) && bean.getEarnApkName().equals(apkName)) {
                foundIndex = i;
                break;
            }
        }
        return foundIndex;
    }

    //判断这个id是否在传入的列表中
    public boolean containsLogId(List<EarnLogBean> logs, int id) {
        // Linear scan by getId; null entries are skipped, and a null or empty list gives false.
        if (logs == null || logs.isEmpty()) {
            return false;
        }
        for (int i = 0; i < logs.size(); i++) {
            EarnLogBean bean = logs.get(i);
            if (bean != null && bean.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a LogItem with merchantId stored as pft and sends it through LogReporter's shared
     * instance.
     */
    final void reportLog(String merchantId, String pfp, String did, String msg) {
        LogItem item = new LogItem();
        item.setDid(did);
        item.setPft(merchantId);
        item.setPfp(pfp);
        item.setMsg(msg);
        LogReporter.getInstance().sendLog(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the overlay and drops the reference; onResume and onPause both dereference it,
        // so they must not run after this point.
        statTracker.release();
        statTracker = null;
        GlobalApp.getInstance().removeActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the custom exit animation on every call to finish, including the back button's.
        overridePendingTransition(R.anim.anim_myself,R.anim.back_exit);
    }

    /**
     * Tabs and fragments come from data.getListObj(), one per entry, in list order.
     */
    class EarnIntegralPagerAdapter extends FragmentPagerAdapter {

        public EarnIntegralPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // Before data arrives the adapter reports zero pages, so the blank Fragment below only
            // covers an unexpected call.
            if (null != data) {
                // An empty list or a null entry yields null rather than a fragment.
                if ((data.getListObj() == null) || (data.getListObj().isEmpty())) {
                    return null;
                }
                EarnIntegralData item = data.getListObj().get(index);
                if(null!=item){
                    final int modelType = item.getModelType();
                    LogUtils.log(this, "赚取积分   type = " + modelType);
                    Fragment fragment = null;
                    // 0 = feeds, 1 = video, 2 = download; any other type gives a blank Fragment.
                    switch (modelType) {
                        case 0:
                            fragment = new EarnIntegralFeedsFragment();
                            break;
                        case 2:
                            fragment = new EarnIntegralDownloadFragment();
                            break;
                        case 1:
                            fragment = new EarnIntegralVideoFragment();
                            break;
                        default:
                            fragment = new Fragment();
                            break;
                    }
                    if (null != fragment) {
                        Bundle bundle = new Bundle();
                        // Each page receives its list entry under "data" in its arguments.
                        bundle.putSerializable("data", item);
                        fragment.setArguments(bundle);
                    }
                    return fragment;
                }

            } else {
                return new Fragment();
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Title is the entry's hdname; it relies on data being loaded, which holds whenever
            // getCount is above 0.
            return data.getListObj().get(position).getHdname();
        }

        @Override
        public int getCount() {
            // Zero pages while data is null.
            return null == data ? 0 : data.getListObj().size();
        }
    }


}
