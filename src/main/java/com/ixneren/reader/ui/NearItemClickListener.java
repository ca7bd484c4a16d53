/*
 * Opens the detail screen for a tapped nearby-list item and, for items that carry a user id, sends
 * a click log through LogReporter.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.entity.NearDataBean;

/**
 * 附近位置列表项点击事件
 *
 */
class NearItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Host activity; its listView and adapter are read on every click.
     */
    final NearMainActivity activity;

    NearItemClickListener(final NearMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击的是header则不处理
        int realPosition = position - activity.listView.getHeaderViewsCount();
        // Adapter indexes do not count list headers. With one header, a tap at position 3 reads
        // adapter item 2, and a tap on the header at position 0 gives -1 and is skipped.
        if (realPosition >= 0) {
            //进入详情界面
            NearDataBean bean = (NearDataBean) activity.adapter.getItem(realPosition);
            if (bean != null) {
                Intent intent = new Intent(activity, NearDetailActivity.class);
                intent.putExtra("NearData", bean);
                activity.startActivity(intent);
                //有用户ID时记录点击日志
                if (bean.getUid() > 0) {
                    // The log values are fixed for this click. The log is sent only after the
                    // detail screen has been started.
                    LogItem log = new LogItem();
                    log.setPft("5016");
                    log.setPfp("1-2");
                    LogReporter.getInstance().sendLog(log);
                }
            }
        }
    }
}
