/*
 * Shows the earn-points feed list, backed by ZtAdapter and fed by the EarnIntegralData in the
 * arguments bundle. loadArguments moves the own (ZT) entries to the front of items. It then either
 * opens a loading dialog while SDK entries are pending, or draws the list or the empty image at
 * once. The BookListListener callbacks close that dialog and redraw: onDataLoaded first appends
 * the delivered entries, while onLoadStart redraws items unchanged. The handler is registered with
 * MessageCenter from onCreate to onDestroy.
 */
package com.ixneren.reader.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.view.ZtAdapter;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.entity.EarnIntegralData;
import com.ixneren.readerapi.entity.EarnIntegralDataInfo;
import com.ixneren.readerapi.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class EarnIntegralFeedsFragment extends Fragment implements BookListListener{
    private static final String baiduAdvId = "BAIDU";
    private View rootView;
    private LinearLayout noticeLayout;
    private TextView noticeText;
    private ListView listView;
    private ImageView emptyView;
    ZtAdapter adapter;

    private EarnIntegralData data;
    /**
     * Kept for the fragment's whole life, so entries survive view recreation; each loadArguments
     * pass deduplicates the ZT entries.
     */
    private List<Object> items = new ArrayList<>();
    private Dialog loadingDialog;//加载对话框

    private Handler handler = new FeedsMessageHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per fragment instance, not per view; onDestroy unregisters it.
        MessageCenter.registerHandler(handler);//注册handler，时刻监听
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.earn_integral_fragment_item, container, false);
        setupList();
        // setupList must run first, because loadArguments writes to the notice, empty view and
        // adapter that it creates.
        loadArguments();

        return rootView;
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if(args == null){
            return;
        }

        data = (EarnIntegralData) args.getSerializable("data");
        if(data != null){
            //先加入自有数据
            if (data.getListZT() != null && !data.getListZT().isEmpty()) {
                // removeAll followed by addAll at index 0 keeps own entries first and
                // unduplicated; e.g. items [a, s1] with ZT [a] becomes [s1], then [a, s1].
                items.removeAll(data.getListZT());
                items.addAll(0, data.getListZT());
                LogUtils.d("EarnIntegralFeedsFragment", "data.getlistZT:" + data.getListZT().toString());
            }
            LogUtils.d("EarnIntegralFeedsFragment", "data:" + data.toString());
            //有SDK数据时先显示加载框，等待回调
            if (data.getListSDK() != null && !data.getListSDK().isEmpty()) {
                LogUtils.d("EarnIntegralFeedsFragment", "data.getListSDK:" + data.getListSDK());
                // The null check avoids stacking dialogs; it is cancelable so the user can close
                // it while waiting for a callback.
                if (loadingDialog == null) {
                    loadingDialog = new DialogHelper().createLoadingDialog(getActivity(), "正在初始化数据...");
                    loadingDialog.setCancelable(true);
                    loadingDialog.show();
                }
                for (EarnIntegralDataInfo earnIntegralDataInfo : data.getListSDK()) {
                    if(earnIntegralDataInfo.getAdvId().equals(baiduAdvId)){

                    }
                }
            }else if (items != null && !items.isEmpty()) {//没有SDK数据，但有自有数据
                if (data != null) {
                    noticeLayout.setVisibility(View.VISIBLE);
                    // The notice number is the first ZT entry's earn time, e.g. 30 replaces %s in
                    // earn_notice_text.
                    noticeText.setText(getString(R.string.earn_notice_text).replace("%s", "" + data.getListZT().get(0).getEarnTimeLong()));
                }
                emptyView.setVisibility(View.GONE);
                adapter.updateData(items, data);
            } else {
                // Neither SDK nor item entries: hide the list and show the empty image.
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

    }

    private void setupList() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent because the ListView lays out its header; the notice stays
        // hidden until there are entries.
        View headView = inflater.inflate(R.layout.earn_integral_notice, null);
        noticeLayout = (LinearLayout) headView.findViewById(R.id.earn_integral_list_notice_layout);
        noticeText = (TextView) headView.findViewById(R.id.earn_integral_list_notice_text);
        noticeLayout.setVisibility(View.GONE);

        listView = (ListView) rootView.findViewById(R.id.earn_integral_list);
        // The cast requires hosting by EarnIntegralActivity, otherwise it throws
        // ClassCastException; data is still null here, so updateData supplies the list and data
        // later.
        adapter = new ZtAdapter((EarnIntegralActivity) getActivity(), null, data);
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
    public void onDataLoaded(List<Object> datas) {
        // The callback may arrive after the host activity has gone or is finishing; views and
        // getString are not touched then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        //显示广告加载展示后，需要处理的逻辑
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (datas != null && !datas.isEmpty()) {
            // Delivered entries are appended after the ZT entries placed at the front.
            items.addAll(datas);
        }
        if (items != null && !items.isEmpty()) {//展示集合的数据
            if (data != null) {
                noticeLayout.setVisibility(View.VISIBLE);
                // Falls back from the first ZT entry to the first SDK entry to 0; e.g. no ZT
                // entries and an SDK head of 15 puts 15 in place of %s.
                int lendTime = 0;
                if (data.getListZT() != null && !data.getListZT().isEmpty()) {
                    lendTime = data.getListZT().get(0).getEarnTimeLong();
                } else if (data.getListSDK() != null && !data.getListSDK().isEmpty()) {
                    lendTime = data.getListSDK().get(0).getEarnTimeLong();
                }
                noticeText.setText(getString(R.string.earn_notice_text).replace("%s", "" + lendTime));
            }
            emptyView.setVisibility(View.GONE);
            adapter.updateData(items, data);//更改展示的数据
        } else {//没有数据，显示空视图
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the dialog and redraws from items without appending, so only entries already held are
     * shown.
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
        try {
            // Paired with onPageEnd in onPause; analytics errors are printed and swallowed so the
            // lifecycle call still completes.
            MobclickAgent.onPageStart("EarnIntegralFeedsFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPageEnd("EarnIntegralFeedsFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from outliving its window; clearing the field lets a
        // recreated view open a new one.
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

}
