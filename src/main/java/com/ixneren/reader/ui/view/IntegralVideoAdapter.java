/*
 * List adapter for earn-points video entries. getView reuses rows through a ViewHolder kept in the
 * row's tag. It binds the banner image and name only for items that are EarnIntegralDataInfo,
 * leaving other item types showing whatever the recycled row held. showPlayDialog builds a
 * centered confirmation dialog sized from the screen. Its cancel button uses
 * DismissDialogListener, which reaches back into the playDialog field.
 */
package com.ixneren.reader.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.EarnIntegralActivity;
import com.ixneren.reader.ui.EarnIntegralVideoFragment;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.EarnIntegralData;
import com.ixneren.readerapi.entity.EarnIntegralDataInfo;
import com.ixneren.readerapi.utils.ObjectCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @Description : 播放视频赚积分
 */

public class IntegralVideoAdapter extends BaseAdapter {
    private static final String BAIDU_SOURCE = "BAIDU";
    private EarnIntegralActivity activity;
    private List<Object> items;
    private ObjectCache prefs;
    private EarnIntegralData integralData;
    private EarnIntegralVideoFragment videoFragment;
    /**
     * Package-private so DismissDialogListener can dismiss it. Each showPlayDialog call replaces
     * it, so it always refers to the latest dialog.
     */
    Dialog playDialog = null;

    public IntegralVideoAdapter(EarnIntegralActivity activity,
                                List<Object> items, EarnIntegralData integralData) {
        this.activity = activity;
        this.items = items;
        this.prefs = ObjectCache.getInstance(activity);
        this.integralData = integralData;
    }

    /**
     * Replaces the item list and makes the list view rebind its rows. integralData keeps the value
     * given to the constructor.
     */
    public void updateData(List<Object> items, EarnIntegralData integralData) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0, so getItem is never asked for a position in that case.
        if (items != null && !items.isEmpty()) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void setVideoFragment(EarnIntegralVideoFragment videoFragment) {
        this.videoFragment = videoFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflated with a null parent, so the layout root's own layout parameters are not applied
        // here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.earn_list_video_view, null);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.earn_feeds_main_layout);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.earn_video_main_image);
            holder.ivArrow = (ImageView) convertView.findViewById(R.id.earn_video_play_img);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.earn_video_desc_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object item = getItem(position);
        // Items of any other type leave the recycled row's previous image and text in place.
        if (item instanceof EarnIntegralDataInfo) {
            EarnIntegralDataInfo info = (EarnIntegralDataInfo) item;
            // Loads the banner URL into ivIcon asynchronously, using the app-wide image options
            // from GlobalApp.
            ImageLoader.getInstance().displayImage(info.getVideoBanne(), holder.ivIcon, GlobalApp.getInstance().getEarnImageOptions());
            holder.tvTitle.setText(info.getEarnName());
        }
        return convertView;
    }

    /**
     * Each call creates a new dialog. The confirm button runs the caller's listener, which decides
     * whether to dismiss, and the cancel button only dismisses.
     */
    private void showPlayDialog(View.OnClickListener listener, String title) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.integral_videoplay_dialog, null);
        playDialog = new Dialog(activity, R.style.dialog);
        playDialog.setContentView(view);
        LinearLayout btn_yes = (LinearLayout) view.findViewById(R.id.btn_yes);
        LinearLayout btn_no = (LinearLayout) view.findViewById(R.id.btn_no);
        // An empty or null title uses a fixed prompt. Otherwise the title is shown quoted inside
        // the prompt.
        if (TextUtils.isEmpty(title)) {
            TextView tv_title = (TextView) view.findViewById(R.id.tv_open_info1);
            tv_title.setText("确认播放?");
        } else {
            TextView tv_title = (TextView) view.findViewById(R.id.tv_open_info1);
            tv_title.setText("确认播放“" + title + "”?");
        }
        btn_yes.setOnClickListener(listener);
        btn_no.setOnClickListener(new DismissDialogListener(this));
        playDialog.show();
        // Size and gravity are applied to the window after show(). On a 1080x1920 screen the
        // dialog becomes 972 by 614 pixels: 1920 × 0.32 = 614.4, truncated to 614.
        WindowManager.LayoutParams params = playDialog.getWindow().getAttributes();
        params.width = (int) (GlobalApp.getInstance().getScreenWidth() * 0.9F);
        // 这里 0.32f 为弹窗的高度占屏幕高度的比例(范围从0-1)
        params.height = (int) (GlobalApp.getInstance().getScreenHeight() * 0.32F);
        playDialog.getWindow().setGravity(Gravity.CENTER);
        playDialog.getWindow().setAttributes(params);
    }

    /**
     * Holds the row's looked-up views so recycled rows skip findViewById.
     */
    private final class ViewHolder {
        private ImageView ivIcon;
        private ImageView ivArrow;
        private RelativeLayout container;
        private TextView tvTitle;
    }

}
