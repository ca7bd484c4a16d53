/*
 * Shows the earn-points download list from the EarnIntegralData in the arguments bundle. Own (ZT)
 * entries go into items at once. Non-empty SDK entries open a loading dialog and leave drawing to
 * the BookListListener callbacks: onDataLoaded appends delivered entries and redraws, and
 * onLoadStart redraws whatever items already holds, both closing the dialog first. Each redraw
 * either shows the list with its header notice and passes items and data to EarnAdapter, or hides
 * the list behind the empty image. The handler stays registered with MessageCenter from onCreate
 * to onDestroy, across any view recreation.
 */
package com.ixneren.reader.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.view.EarnAdapter;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.entity.EarnIntegralData;
import com.ixneren.readerapi.entity.EarnIntegralDataInfo;
import com.ixneren.readerapi.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚积分下载列表页
 */
public class EarnIntegralDownloadFragment extends Fragment implements AbsListView.OnScrollListener,
        BookListListener {

    private View rootView;
    private ListView listView;
    private ImageView emptyView;
    private LinearLayout noticeLayout;
    private TextView noticeText;

    EarnAdapter adapter;
    /**
     * Created once per fragment instance, so entries survive repeated onCreateView calls;
     * loadArguments guards against adding the same ZT list again.
     */
    List<Object> items = new ArrayList<>();
    private EarnIntegralData data;

    /**
     * Set true whenever loadArguments finds a bundle; onResume refreshes the adapter only while it
     * is false.
     */
    private boolean argsLoaded = false;
    /**
     * Created by loadArguments only when none exists; both callbacks and onDestroyView dismiss and
     * clear it, so a later load builds a fresh one.
     */
    private Dialog loadingDialog;

    private Handler handler = new DownloadMessageHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than in onCreateView, so one registration spans every view the
        // fragment creates; onDestroy unregisters it.
        MessageCenter.registerHandler(handler);//注册handler
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.earn_integral_fragment_item, container, false);
        LogUtils.log(this, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + "onCreateView");
        // setupList must run first, because loadArguments writes to noticeLayout, noticeText,
        // emptyView and adapter, which stay null until it has.
        setupList();
        loadArguments();
        return rootView;
    }

    private void loadArguments() {
        Bundle args = getArguments();
        // Without arguments nothing is drawn: the list stays empty, the notice stays hidden and
        // argsLoaded stays false.
        if (args == null) {
            return;
        }
        data = (EarnIntegralData) args.getSerializable("data");
        argsLoaded = true;
        LogUtils.d("zxing", "数据data:" + data);
        if (data != null) {
            // containsAll compares by equals and skips the add when every ZT entry is already
            // present, so a recreated view does not list them twice; a partial overlap still
            // appends the whole list.
            if (data.getListZT() != null && !data.getListZT().isEmpty() && !items.containsAll(data.getListZT())) {
                items.addAll(data.getListZT());
            }
            //有SDK数据时先显示加载框，等待回调
            if (data.getListSDK() != null && !data.getListSDK().isEmpty()) {
                // The null check keeps a second dialog from stacking over one already shown; it is
                // cancelable, so the user can close it while waiting for a callback.
                if (loadingDialog == null) {
                    loadingDialog = new DialogHelper().createLoadingDialog(getActivity(), "正在初始化数据...");
                    loadingDialog.setCancelable(true);
                    loadingDialog.show();
                }
                for (EarnIntegralDataInfo earnIntegralDataInfo : data.getListSDK()) {
                    //TODO --当渠道号为百度的时候，来处理百度下载应用广告数据(目前没有)
                    if (earnIntegralDataInfo.getAdvId().equals("BAIDU")) {

                    }
                }
            } else if (items != null && !items.isEmpty()) {

                // Reached only without SDK entries; the notice number is the first ZT entry's earn
                // time, e.g. 30 replaces %s in earn_notice_text.
                if (data != null) {
                    noticeLayout.setVisibility(View.VISIBLE);
                    noticeText.setText(getString(R.string.earn_notice_text).replace("%s", "" + data.getListZT().get(0).getEarnTimeLong()));
                }
                emptyView.setVisibility(View.GONE);
                adapter.updateData(items, data);

            } else {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupList() {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent because the ListView lays out its header; the notice stays
        // hidden until some path has entries to show.
        View headView = inflater.inflate(R.layout.earn_integral_notice, null);
        noticeLayout = (LinearLayout) headView.findViewById(R.id.earn_integral_list_notice_layout);
        noticeText = (TextView) headView.findViewById(R.id.earn_integral_list_notice_text);
        noticeLayout.setVisibility(View.GONE);

        listView = (ListView) rootView.findViewById(R.id.earn_integral_list);
        // data is still null here because loadArguments runs afterwards, so the adapter starts
        // empty and receives its list and data through updateData.
        adapter = new EarnAdapter(getActivity(), null, data);
        // The header is added before setAdapter, which older platform ListViews require.
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        emptyView = (ImageView) rootView.findViewById(R.id.earn_integral_list_empty_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDataLoaded(final List<Object> datas) {

        // The callback may arrive after the host activity has gone or is finishing; views and
        // getString are not touched then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (datas != null && !datas.isEmpty()) {
            // Delivered entries go after the ZT entries already in items.
            items.addAll(datas);
        }
        if (items != null && !items.isEmpty()) {
            if (data != null) {
                noticeLayout.setVisibility(View.VISIBLE);
                // The earn time comes from the first ZT entry, else the first SDK entry, else 0;
                // e.g. with no ZT entries and an SDK head of 15, the notice shows 15 in place of
                // %s.
                int lendTime = 0;
                if (data.getListZT() != null && !data.getListZT().isEmpty()) {
                    lendTime = data.getListZT().get(0).getEarnTimeLong();
                } else if (data.getListSDK() != null && !data.getListSDK().isEmpty()) {
                    lendTime = data.getListSDK().get(0).getEarnTimeLong();
                }
                noticeText.setText(getString(R.string.earn_notice_text).replace("%s", "" + lendTime));
            }
            emptyView.setVisibility(View.GONE);
            adapter.updateData(items, data);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Closes the dialog and redraws from items without adding anything, so on this path only
     * entries already held are shown; the notice uses the same ZT, SDK, 0 fallback as
     * onDataLoaded.
     */
    @Override
    public void onLoadStart() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (items != null && !items.isEmpty()) {
            if (data != null) {
                noticeLayout.setVisibility(View.VISIBLE);
                int lendTime = 0;
                if (data.getListZT() != null && !data.getListZT().isEmpty()) {
                    lendTime = data.getListZT().get(0).getEarnTimeLong();
                } else if (data.getListSDK() != null && !data.getListSDK().isEmpty()) {
                    lendTime = data.getListSDK().get(0).getEarnTimeLong();
                }
                noticeText.setText(getString(R.string.earn_notice_text).replace("%s", "" + lendTime));
            }
            emptyView.setVisibility(View.GONE);
            adapter.updateData(items, data);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            noticeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null && items != null && data != null && !argsLoaded) {
            adapter.updateData(items, data);
            argsLoaded = false;
        }
        try {
            // Paired with onPageEnd in onPause; analytics errors are printed and swallowed so the
            // lifecycle call still completes.
            MobclickAgent.onPageStart("EarnIntegralDownloadFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPageEnd("EarnIntegralDownloadFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // A dialog still showing when the view goes is dismissed so it does not outlive its
        // window; clearing the field lets a recreated view open a new one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerHandler call in onCreate.
        MessageCenter.unregisterHandler(handler);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
