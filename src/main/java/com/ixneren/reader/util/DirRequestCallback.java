/*
 * Receives the server's volume list for one book. A result is accepted only if there is no
 * exception, error_code is "0" and the list is non-empty. It is then cached in memory under a soft
 * reference, written to the directory file and reported to listeners; any other outcome is
 * reported as an error.
 */
package com.ixneren.reader.util;

import com.ixneren.readerapi.entity.VolumeListBean;
import com.ixneren.readerapi.network.request.RequestDataException;
import com.ixneren.readerapi.network.request.ResultCallback;
import com.ixneren.readerapi.utils.JsonUtil;

import java.lang.ref.SoftReference;

class DirRequestCallback implements ResultCallback<VolumeListBean> {
    final String bookId;
    final VolumeListCache manager;

    DirRequestCallback(VolumeListCache manager, String bookId) {
        this.manager = manager;
        this.bookId = bookId;
    }

    @Override
    public void onResult(VolumeListBean result, RequestDataException exception) {

        if (exception == null && result != null && result.getError_code().equals("0") &&
                result.getList() != null && !result.getList().isEmpty()) {
            VolumeListCache.volumeCache.put(bookId, new SoftReference<VolumeListBean>(result));
            // A failed write is printed and does not stop the listeners from being notified.
            try {
                manager.saveDirFile(bookId, JsonUtil.toJson(result));
            } catch (Exception e) {
                e.printStackTrace();
            }
            manager.notifyChaptersLoaded(bookId, result.getList());
        } else {
            manager.notifyChaptersError(bookId);
        }
    }
}
