/*
 * Shows the earn-points video list alongside an FSVideoLayout player, backed by
 * IntegralVideoAdapter, which is given this fragment so it can ask isVideoPlaying. loadArguments
 * builds a fresh items list from the own (ZT) entries. With SDK entries present it opens a loading
 * dialog and leaves drawing to onDataLoaded, which appends the delivered entries and shows them.
 * onLoadStart closes the dialog and shows the empty image. Full screen is restored on resume while
 * landscape is requested, and the window's full-screen flag follows the orientation.
 */
package com.ixneren.reader.ui;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.view.FSVideoLayout;
import com.ixneren.reader.ui.view.IntegralVideoAdapter;
import com.ixneren.readerapi.entity.EarnIntegralData;
import com.ixneren.readerapi.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class EarnIntegralVideoFragment extends Fragment implements BookListListener {
    private static final String baiduAdvId = "BAIDU";
    private View rootView;
    private LinearLayout noticeLayout;
    private TextView noticeText;
    private ListView listView;
    private ImageView emptyView;
    private EarnIntegralData data;
    private IntegralVideoAdapter adapter;
    private FSVideoLayout videoLayout;
    /**
     * Stays null until arguments carrying data arrive; until then onDataLoaded drops delivered
     * entries instead of creating the list.
     */
    private List<Object> items;
    private FrameLayout container;
    private Dialog loadingDialog;
    private ImageView playButton;
    boolean playable = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.earn_integral_fragment_video_item, container, false);
        initViews();
        loadArguments();
        return rootView;
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            data = (EarnIntegralData) args.getSerializable("data");
            if (data != null) {
                // Rebuilt on every view creation, so entries from an earlier view are discarded,
                // not deduplicated.
                items = new ArrayList<>();
                if (data.getListZT() != null) {
                    items.addAll(data.getListZT());
                }
                if (data.getListSDK() != null && !data.getListSDK().isEmpty()) {
                    if (!TextUtils.isEmpty(baiduAdvId) && baiduAdvId.equals("BAIDU")) {
                        // The null check avoids stacking dialogs; it is cancelable so the user can
                        // close it while waiting for onDataLoaded.
                        if (loadingDialog == null) {
                            loadingDialog = new DialogHelper().createLoadingDialog(getActivity(), "正在初始化数据...");
                            loadingDialog.setCancelable(true);
                            loadingDialog.show();
                        }
                    }
                } else if (!items.isEmpty()) {
                    // Own (ZT) entries only: listed at once with the notice, no dialog.
                    noticeLayout.setVisibility(View.VISIBLE);
                    noticeText.setText(getString(R.string.earn_notice_text).replace("%s", "" + data.getListZT().get(0).getEarnTimeLong()));
                    emptyView.setVisibility(View.GONE);
                    adapter.updateData(items, data);
                } else {
                    // With no entries at all the empty view shows at once and no dialog is opened.
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    noticeLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.earn_integral_list);
        // Starts with a null list and null data, which loadArguments or onDataLoaded fill in
        // through updateData; the cast requires hosting by EarnIntegralActivity.
        adapter = new IntegralVideoAdapter((EarnIntegralActivity) getActivity(), null, null);
        listView.setAdapter(adapter);
        // Gives the adapter a back-reference, through which it can query isVideoPlaying.
        adapter.setVideoFragment(this);
        emptyView = (ImageView) rootView.findViewById(R.id.earn_integral_list_empty_view);
        // Here the notice sits in the fragment layout rather than in a list header, so hiding the
        // list does not hide it; the empty paths hide it separately.
        noticeLayout = (LinearLayout) rootView.findViewById(R.id.earn_integral_list_notice_layout);
        noticeText = (TextView) noticeLayout.findViewById(R.id.earn_integral_list_notice_text);
        noticeLayout.setVisibility(View.GONE);
        videoLayout = (FSVideoLayout) rootView.findViewById(R.id.videoview);
        videoLayout.setActivity(getActivity());
        playButton = (ImageView) rootView.findViewById(R.id.play_btn);
        container = (FrameLayout) rootView.findViewById(R.id.container);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            MobclickAgent.onPageStart("EarnIntegralVideoFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning while the activity still requests landscape puts the player back into full
        // screen.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoLayout.resumeFullScreen();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPageEnd("EarnIntegralVideoFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDataLoaded(List<Object> datas) {
        // Logs the delivered count, with 0 for null.
        LogUtils.log(this, "earnIntergralSuccess" + (datas == null ? 0 : datas.size()));
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Appended only when items exists, that is, when the arguments carried data.
        if (datas != null && items != null) {
            items.addAll(datas);
        }
        if (items != null && !items.isEmpty()) {
            if (data != null) {
                noticeLayout.setVisibility(View.VISIBLE);
                // The notice number here comes from the first SDK entry, not a ZT one; e.g. an SDK
                // head with earn time 20 puts 20 in place of %s.
                noticeText.setText(getString(R.string.earn_notice_text).replace("%s", "" + data.getListSDK().get(0).getEarnTimeLong()));
            }
            emptyView.setVisibility(View.GONE);
            adapter.updateData(items, data);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onLoadStart() {
        LogUtils.log(this, "earnIntergralFail");
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Whatever items holds, including ZT entries, this path hides the list and the notice and
        // shows the empty image.
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        noticeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Called only when the host activity handles orientation changes itself instead of being
        // recreated; portrait leaves full screen and landscape enters it.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //竖屏处理
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //横屏处理
        }
    }

    public boolean isVideoPlaying(){
        // Requires videoLayout, so it is valid only after onCreateView has run initViews.
        return videoLayout.isPlaying();
    }

}
