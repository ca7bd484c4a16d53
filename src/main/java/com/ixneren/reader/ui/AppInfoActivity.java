/*
 * Screen that lists diagnostic label and value rows: user id, version name and code, and, when
 * manifest meta-data exists, channel ids, an SVN value, the IS_DEBUG flag and the package name.
 * The rows are built once in onCreate into infoItems, and InfoAdapter renders that list in a
 * ListView, reusing row views through ItemViewHolder.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;

import java.util.ArrayList;
import java.util.List;

public class AppInfoActivity extends AnalyticsSupportedActivity {
  private ListView listView;
  private List<InfoItem> infoItems;
  private InfoAdapter adapter;
  private GlobalApp globalApp = GlobalApp.getInstance();

  /**
   * Nothing is passed as an extra, because the screen reads everything from the package manager
   * and GlobalApp.
   */
  public static Intent createIntent(Context context) {
    return new Intent(context, AppInfoActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_app_info_layout);

    listView = (ListView) findViewById(R.id.act_app_info_lv);
    findViewById(R.id.act_app_info_back_iv).setOnClickListener(new AppInfoCloseListener(this));

    infoItems = new ArrayList<InfoItem>();
    // Rows are added in order, so a NameNotFoundException keeps the rows added before it; if
    // getApplicationInfo threw, only the UID and version rows would show.
    try {
      PackageManager pm = getPackageManager();
      PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
      infoItems.add(new InfoItem("UID:", "" + globalApp.getUserId()));
      infoItems.add(new InfoItem("版本：", packageInfo.versionName + " ; " + packageInfo.versionCode));
      ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
      if (appInfo != null && appInfo.metaData != null) {
        // Bundle.get returns an Object, so a missing key is concatenated as the text "null" rather
        // than failing.
        infoItems.add(new InfoItem("渠道：", appInfo.metaData.get("APP_CNID") + " ; " + appInfo.metaData.get("UMENG_CHANNEL")));
        infoItems.add(new InfoItem("SVN：", appInfo.metaData.get("SVN") + ""));
        // getBoolean yields false when the key is absent or not a boolean, so a missing flag reads
        // as "false".
        infoItems.add(new InfoItem("测试：", appInfo.metaData.getBoolean("IS_DEBUG") + ""));
        infoItems.add(new InfoItem("包名：", getPackageName()));
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    // The list is complete before the adapter is attached and is not changed afterwards, so no
    // change notification is needed.
    adapter = new InfoAdapter();
    listView.setAdapter(adapter);
  }

  class InfoAdapter extends BaseAdapter {


    @Override
    public Object getItem(int position) {
      return getInfo(position);
    }

    @Override
    public int getCount() {
      return infoItems.size();
    }

    public InfoItem getInfo(int position) {
      return infoItems.get(position);
    }

    @Override
    public long getItemId(int position) {
      // The position doubles as the id, which holds because the rows never reorder.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ItemViewHolder holder = null;
      // A recycled view already carries its holder in its tag, so the child lookups run only when
      // a row is first inflated.
      if (convertView == null) {
        convertView = LayoutInflater.from(AppInfoActivity.this).inflate(R.layout.item_app_info, null);
        holder = new ItemViewHolder();
        holder.nameView = (TextView) convertView.findViewById(R.id.item_app_info_name_tv);
        holder.valueView = (TextView) convertView.findViewById(R.id.item_app_info_value_tv);
        convertView.setTag(holder);
      } else {
        holder = (ItemViewHolder) convertView.getTag();
      }
      InfoItem item = getInfo(position);
      holder.nameView.setText(item.name);
      holder.valueView.setText(item.value);
      return convertView;
    }
  }

  class ItemViewHolder {
    public TextView nameView;
    public TextView valueView;
  }

  /**
   * Plain pair of label and value, shown in the row's two text views.
   */
  class InfoItem {
    public InfoItem(String name, String value) {
      this.name = name;
      this.value = value;
    }

    public String name;
    public String value;
  }
}
