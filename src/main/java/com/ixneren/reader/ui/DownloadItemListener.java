/*
 * Callback that receives one DownloadItem at a time.
 */
package com.ixneren.reader.ui;

import com.ixneren.readerapi.entity.DownloadItem;

public interface DownloadItemListener {

    void onDownloadItem(DownloadItem item);

}
