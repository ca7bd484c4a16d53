/*
 * Adapter for the earn-points list. Each EarnIntegralDataInfo row shows a logo, a name, a note, an
 * optional size and an install button. The button's label, reward text, colour and listener depend
 * on whether the package is installed and on a log list cached under a key read once in the
 * constructor. Clicks go to one of three listener classes, which call saveTempApkData through the
 * static accessor. That method records the package in a second cached list, stored under the same
 * key plus "_temp".
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.EarnIntegralActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.EarnIntegralData;
import com.ixneren.readerapi.entity.EarnIntegralDataInfo;
import com.ixneren.readerapi.entity.EarnLogBean;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EarnAdapter extends BaseAdapter
{
    private List<Object> items;
    /**
     * Shared ObjectCache; it holds both the key string and the lists stored under that key and its
     * "_temp" variant.
     */
    private com.ixneren.readerapi.utils.ObjectCache cache;
    /**
     * Read only in the constructor. When it is empty, getView finds no log list, and every row
     * takes the branch that uses LogInstallClickListener.
     */
    private String cacheKey;
    /**
     * Package-private so the click listener classes can reach the activity for toasts and integral
     * requests.
     */
    EarnIntegralActivity activity;
    /**
     * Supplies the model type written into each row's log item.
     */
    private EarnIntegralData data;

    /**
     * Static entry point that the click listener classes in this package use to reach the private
     * instance method.
     */
    static void saveTempApkData(EarnAdapter adapter, int earnId, String appPackage)
    {
        adapter.saveTempApkData(earnId, appPackage);
    }

    public EarnAdapter(Activity activity, List<Object> data, EarnIntegralData earnData)
    {
        // The cast requires an EarnIntegralActivity; any other Activity throws ClassCastException
        // here.
        this.activity = (EarnIntegralActivity)activity;
        this.items = buildItems(data);
        this.data = earnData;

        this.cache = com.ixneren.readerapi.utils.ObjectCache.getInstance(this.activity);
        this.cacheKey = cache.getString("earn_integral_data_key");
    }

    public void updateData(List<Object> data, EarnIntegralData earnData)
    {
        this.items = buildItems(data);
        this.data = earnData;
        this.notifyDataSetChanged();
    }

    public void setItems(List<Object> data)
    {
        this.items = buildItems(data);
        this.notifyDataSetChanged();
    }

    /**
     * Returns a new list with the same elements in the same order, so the adapter never holds the
     * caller's list. Null or empty input gives an empty list.
     */
    private List<Object> buildItems(List<Object> data)
    {
        List result = new ArrayList();
        ArrayList secondGroup = new ArrayList();
        ArrayList firstGroup = new ArrayList();
        if ((data != null) && (data.size() > 0)) {
            int i = 0;
            while (i < data.size()) {
                firstGroup.add(data.get(i));
                i += 1;
            }
        }
        result.addAll(firstGroup);
        result.addAll(secondGroup);
        return result;
    }

    public int getCount()
    {
        // Null-safe count, so an adapter built with no items shows zero rows.
        return (this.items != null) && (!this.items.isEmpty()) ? this.items.size() : 0;
    }

    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        LogUtils.debug(this, "getView method");
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(this.activity).inflate(R.layout.earn_list_download_view, null);
            holder.icon = ((ImageView)convertView.findViewById(R.id.earn_dl_view_image));
            holder.title = ((TextView)convertView.findViewById(R.id.earn_dl_view_title));
            holder.text = ((TextView)convertView.findViewById(R.id.earn_dl_view_text));
            holder.button = ((TextView)convertView.findViewById(R.id.earn_dl_view_btn));
            holder.sizeText = ((TextView)convertView.findViewById(R.id.earn_dl_layout_app_size));
            holder.buttonDesc = ((TextView)convertView.findViewById(R.id.earn_dl_view_btn_desc));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        Object item = getItem(position);

        List logList = null;
        if (!TextUtils.isEmpty(cacheKey)) {
            // The log list is read from the cache on every getView call. Whatever is cached under
            // cacheKey at draw time decides the button state.
            logList = (List)cache.getObject(cacheKey);
        }

        // Hidden first so a recycled row does not show the previous item's size; it is shown again
        // only if this item has one.
        holder.sizeText.setVisibility(View.INVISIBLE);
        // Other item types are returned with whatever the recycled view already showed.
        if ((item instanceof EarnIntegralDataInfo))
        {
            EarnIntegralDataInfo info = (EarnIntegralDataInfo) item;
            ImageLoader.getInstance().displayImage(info.getLogoUrl(), holder.icon, GlobalApp.getInstance().getEarnImageOptions());
            holder.title.setText(info.getEarnName());
            holder.text.setText(info.getBak());
            if (!TextUtils.isEmpty(info.getAppSize())) {
                holder.sizeText.setVisibility(View.VISIBLE);
                holder.sizeText.setText(info.getAppSize());
            }
            String apkName = info.getPackageName();
            // The item's own id becomes the earnId that the listeners pass to saveTempApkData.
            bindItem(holder, logList, info, apkName, AndroidUtils.isPackageInstalled(activity, apkName), info.getId(), convertView);
        }

        return convertView;
    }

    /**
     * Chooses one of three states. If the log list contains the package, an installed app gets a
     * disabled installed button. An uninstalled app gets an install button, with the reward text
     * hidden when the log entry's etype is 1. If the log list is missing the package, the button
     * uses InstallRetryClickListener. With no log list at all, it uses LogInstallClickListener,
     * which also sends the log item built here.
     */
    private void bindItem(final ViewHolder holder, List<EarnLogBean> logList, final Object object, final String apkName, final boolean isInstalled, final int earnId, View convertView) {
        // Built for every row, but used only by LogInstallClickListener in the branch with no log
        // list.
        LogItem logItem = new LogItem();
        logItem.setDid("" + earnId);
        logItem.setPft("2700");
        logItem.setPfp("1"+"-"+data.getModelType());
        // The reward shown in the earn text, or 0 when object is not EarnIntegralDataInfo. For
        // example, 20 is rendered as 赚取20积分.
        int azIntegral = object instanceof EarnIntegralDataInfo ? ((EarnIntegralDataInfo) object).getAzIntegral() : 0;
        if ((logList != null) && (!logList.isEmpty())) {
            int index = activity.indexOfApk(logList, apkName);
            // A non-negative result from indexOfApk is used directly as an index into logList.
            if (index >= 0) {
                EarnLogBean logBean = logList.get(index);
                int etype = logBean.getEtype();
                if (isInstalled) {
                    holder.button.setText("已安装");
                    holder.buttonDesc.setVisibility(View.INVISIBLE);
                    // Clearing clickable and the listener stops a recycled row from keeping an
                    // earlier row's install listener.
                    holder.button.setClickable(false);
                    holder.button.setOnClickListener(null);
                    holder.button.setBackgroundResource(R.color.mfszs);
                } else {
                    holder.button.setText("安装");
                    // With etype 1 the reward line is hidden, but the install button stays active.
                    if (etype == 1) {
                        holder.buttonDesc.setVisibility(View.INVISIBLE);
                    } else {
                        holder.buttonDesc.setVisibility(View.VISIBLE);
                        holder.buttonDesc.setText("赚取"+azIntegral+"积分");
                    }
                    holder.buttonDesc.setTextColor(activity.getResources().getColor(R.color.earn_undownload_color));
                    holder.button.setBackgroundResource(R.color.earn_undownload_color);
                    // setOnClickListener with a listener makes the button clickable again, which
                    // matters after an installed row has set it to false.
                    holder.button.setOnClickListener(new InstallClickListener(this, earnId, apkName, (EarnIntegralDataInfo) object));
                }
            } else {
                holder.button.setText("安装");
                holder.buttonDesc.setVisibility(View.VISIBLE);
                holder.buttonDesc.setText("赚取"+azIntegral+"积分");
                holder.button.setClickable(true);
                holder.buttonDesc.setTextColor(activity.getResources().getColor(R.color.earn_undownload_color));
                holder.button.setBackgroundResource(R.color.earn_undownload_color);
                // Unlike the listener in the branch above, this one also receives isInstalled and
                // uses it to choose between downloading and an integral request.
                holder.button.setOnClickListener(new InstallRetryClickListener(this, isInstalled, earnId, apkName, (EarnIntegralDataInfo) object));
            }
        } else {
            holder.button.setText("安装");
            holder.buttonDesc.setVisibility(View.VISIBLE);
            holder.buttonDesc.setText("赚取"+azIntegral+"积分");
            holder.button.setClickable(true);
            holder.buttonDesc.setTextColor(activity.getResources().getColor(R.color.earn_undownload_color));
            holder.button.setBackgroundResource(R.color.earn_undownload_color);
            holder.button.setOnClickListener(new LogInstallClickListener(this, logItem, isInstalled, earnId, apkName, (EarnIntegralDataInfo) object));
        }
    }

    /**
     * Inserts or updates the package in the list cached under cacheKey plus "_temp". A missing or
     * empty list is replaced by a new one-element list. Otherwise the entry at the index
     * indexOfApk returns is overwritten, or the bean is appended, and the list is written back.
     * For example, with [a, b] cached, saving b replaces the second entry and saving c gives [a,
     * b, c].
     */
    private void saveTempApkData(int earnId, String appPackage) {
        LogUtils.debug(this, ">>>>>>>saveTempApkData appPackage =" + appPackage);
        // A null cacheKey turns into the string "null_temp" through concatenation.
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
            else {
                list.add(bean);
            }
            // The cast assumes the cached list is Serializable, like the ArrayList stored in the
            // other branch.
            cache.putObject(key, (Serializable)list);
        }
    }

    private final class ViewHolder
    {
        private ImageView icon;
        private TextView title;
        private TextView text;
        private TextView button;
        private TextView sizeText;
        private TextView buttonDesc;
    }
}
