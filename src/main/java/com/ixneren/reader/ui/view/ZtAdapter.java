/*
 * Feed-style adapter for EarnIntegralDataInfo rows. Each row shows an image, a corner badge and a
 * text line whose reward amount and click handler depend on installation and on a log list cached
 * under a key read in the constructor. Unlike EarnAdapter, it keeps the list it is given rather
 * than a copy. It reads reward amounts by position from data.getListZT(), so that list must line
 * up with the displayed items. Row clicks go to one of three listener classes, which reach
 * saveTempApkData through the static accessor.
 */
package com.ixneren.reader.ui.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.EarnIntegralActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.EarnIntegralData;
import com.ixneren.readerapi.entity.EarnIntegralDataInfo;
import com.ixneren.readerapi.entity.EarnLogBean;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZtAdapter extends BaseAdapter
{


    /**
     * The caller's list itself, so later changes by the caller appear after the next
     * notifyDataSetChanged.
     */
    private List<Object> items;
    private com.ixneren.readerapi.utils.ObjectCache cache;
    private String cacheKey;
    /**
     * Package-private so the listeners can show toasts, start the service and send integral
     * requests through the activity.
     */
    EarnIntegralActivity activity;
    private Dialog dialog = null;

    /**
     * Package-private because the listeners read getModelType, getListZT and getId from it.
     */
    EarnIntegralData data;

    /**
     * Static entry point that the listener classes use to reach the private instance method.
     */
    static void saveTempApkData(ZtAdapter adapter, int earnId, String appPackage)
    {
        adapter.saveTempApkData(earnId, appPackage);
    }

    public ZtAdapter(EarnIntegralActivity activity, List<Object> data, EarnIntegralData earnData)
    {
        this.activity = activity;
        items = data;
        cache = com.ixneren.readerapi.utils.ObjectCache.getInstance(this.activity);
        this.data = earnData;
        this.cacheKey = this.cache.getString("earn_integral_data_key");
    }

    public void updateData(List<Object> data, EarnIntegralData earnData) {
        // Replaces both the rows and the data that supplies the reward amounts, so the two stay
        // aligned after a reload.
        items = data;
        this.data = earnData;
        notifyDataSetChanged();
    }

    public void setItems(List<Object> data) {
        items = data;
        notifyDataSetChanged();
    }

    public int getCount() {
        // Null-safe count, so a null list shows zero rows.
        return (items != null) && (!items.isEmpty()) ? items.size() : 0;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.earn_list_feeds_view, null);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.earn_feeds_view);
            holder.icon = (ImageView) convertView.findViewById(R.id.earn_feeds_main_image);
            holder.badge = (ImageView) convertView.findViewById(R.id.earn_feeds_corner_mark);
            holder.text = (TextView) convertView.findViewById(R.id.earn_feeds_desc_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object item = getItem(position);
        // Read on every getView call; an empty cacheKey means no log list, which sends the row to
        // the DownloadClickListener branch.
        List<EarnLogBean> logList = TextUtils.isEmpty(cacheKey) ? null : (List<EarnLogBean>) cache.getObject(cacheKey);
        if (item instanceof EarnIntegralDataInfo) {
            EarnIntegralDataInfo info = (EarnIntegralDataInfo) item;
            ImageLoader.getInstance().displayImage(info.getLogoUrl(), holder.icon, GlobalApp.getInstance().getEarnImageOptions());
            String apkName = info.getPackageName();
            // position is passed so that bindItem and the listeners can index data.getListZT().
            bindItem(holder, logList, info, apkName, AndroidUtils.isPackageInstalled(activity, apkName), position);
        } else {
            bindPlaceholder(holder, logList, item, null, position);
        }
        return convertView;
    }

    /**
     * Reward amounts come from data.getListZT() at the same position, not from object. For
     * example, at position 2 the install text uses element 2's azIntegral and the click text uses
     * its integral. When that list is null or empty, both amounts stay 0. When it is non-empty, it
     * needs an entry at every displayed position.
     */
    private void bindItem(final ViewHolder holder, List<EarnLogBean> logList, final EarnIntegralDataInfo object, final String apkName, final boolean isInstalled, final int position) {
        String desc = null;
        int azIntegral = 0;
        int earnIntegral = 0;
        if (object != null) {
            desc = object.getBak();
            if(data!=null && data.getListZT()!=null && !data.getListZT().isEmpty()){
                 azIntegral = data.getListZT().get(position).getAzIntegral();//本地自己获取安装赚取
                 earnIntegral = data.getListZT().get(position).getIntegral();
            }
        }
        // If the package is in the log list, an installed app shows desc with the badge and no
        // click handler. An uninstalled app gets ZtDownloadClickListener. A package missing from
        // the log list uses IndexedDownloadClickListener, and no log list uses
        // DownloadClickListener.
        if ((logList != null) && (!logList.isEmpty())) {
            int index = activity.indexOfApk(logList, apkName);
            if (index >= 0) {
                int etype = (logList.get(index)).getEtype();
                if (isInstalled) {
                    holder.text.setText(desc);
                    // Clearing clickable and the listener stops a recycled row from keeping an
                    // earlier row's handler.
                    holder.container.setClickable(false);
                    holder.badge.setVisibility(View.VISIBLE);
                    holder.container.setOnClickListener(null);
                } else {
                    // For example, azIntegral 30 and desc X give 安装赚取30积分   X. A null desc appears
                    // as the text null.
                    holder.text.setText("安装赚取"+azIntegral+"积分   "+desc);
                    holder.badge.setVisibility(View.GONE);
                    // etype 1 overrides the text and badge set just above, but the click handler
                    // is still attached.
                    if (etype == 1) {
                        holder.text.setText(desc);
                        holder.badge.setVisibility(View.VISIBLE);
                    }
                    // This listener receives no installed flag, since this branch is reached only
                    // when the package is not installed.
                    holder.container.setOnClickListener(new ZtDownloadClickListener(this, position, object, apkName));
                }
            } else {
                if(isInstalled){
                    // An installed app offers the click reward earnIntegral, and an uninstalled
                    // one offers the install reward azIntegral.
                    holder.text.setText("点击赚取"+earnIntegral+"积分   "+desc);
                }else{
                    holder.text.setText("安装赚取"+azIntegral+"积分   "+desc);
                }
                holder.badge.setVisibility(View.GONE);
                holder.container.setOnClickListener(new IndexedDownloadClickListener(this, position, object, isInstalled, apkName));
            }
        } else {
            if(isInstalled){
                holder.text.setText("点击赚取"+earnIntegral+"积分   "+desc);
            }else{
                holder.text.setText("安装赚取"+azIntegral+"积分   "+desc);
            }
            holder.badge.setVisibility(View.GONE);
            // Same text rules as the branch above, but this listener records the package under
            // data.getId() instead of the row's getListZT() id.
            holder.container.setOnClickListener(new DownloadClickListener(this, position, object, isInstalled , apkName));
        }
    }

    private void bindPlaceholder(final ViewHolder holder, List<EarnLogBean> logList, Object object,final String apkName,int position) {
        if ((logList != null) && (!logList.isEmpty())) {

        } else {

        }
    }

    /**
     * Same insert-or-update as EarnAdapter.saveTempApkData, on the list cached under cacheKey plus
     * "_temp". A missing list gets a new one-element list; otherwise the matched entry is replaced
     * or the bean is appended, and the list is written back.
     */
    private void saveTempApkData(int earnId, String appPackage) {
        // A null cacheKey produces the key "null_temp" through string concatenation.
        String key = cacheKey + "_temp";
        EarnLogBean bean = new EarnLogBean();
        bean.setEarnId(earnId);
        bean.setEarnApkName(appPackage);
        List list = (List)cache.getObject(key);
        if ((list == null) || (list.isEmpty())) {
            ArrayList newList = new ArrayList();
            newList.add(bean);
            cache.putObject(key, newList);
        } else {
            int index = activity.indexOfApk(list, appPackage);
            if (index >= 0)
                list.set(index, bean);
            else
                list.add(bean);
            cache.putObject(key, (Serializable)list);
        }
    }

    private final class ViewHolder {
        private RelativeLayout container;
        private ImageView icon;
        private ImageView badge;
        private TextView text;
    }
}
