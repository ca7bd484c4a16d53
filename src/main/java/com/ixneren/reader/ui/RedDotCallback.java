/*
 * Handles the red-dot reply for FrameActivity. It keeps the last server date in the activity's
 * stored settings and sets that date's red-dot count to 0 when the date is new. It then shows or
 * hides the bottom tip from the isred field, and only a successful reply with code 0 reaches that
 * step.
 */
package com.ixneren.reader.ui;

import android.text.TextUtils;

import com.ixneren.reader.util.DateTimeUtils;
import com.ixneren.readerapi.entity.RedDotBean;
import com.ixneren.readerapi.network.request.RequestDataException;
import com.ixneren.readerapi.network.request.ResultCallback;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.Date;

class RedDotCallback implements ResultCallback<RedDotBean> {

    final FrameActivity activity;

    RedDotCallback(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(RedDotBean redDotBean, RequestDataException exception) {
        if (exception == null) {
            if (redDotBean != null && redDotBean.getCode() == 0) {
                String dataTime = redDotBean.getDataTime();
                if (!TextUtils.isEmpty(dataTime)) {
                    String latestTime = activity.sssp.getLastDate();
                    if(TextUtils.isEmpty(latestTime)) {
                        // With no stored time yet, the received dataTime is stored as the last date
                        // and its red-dot count is saved as 0.
                        activity.sssp.setLastDate(dataTime);
                        activity.sssp.saveRedDot(dataTime, 0);
                    } else {
                        if (dataTime.equals(latestTime)) {
                            // Returning here also skips the tip update below, so a reply with an
                            // unchanged date leaves the bottom tip as it was.
                            return;
                        } else {
                            Date dataTimeDate = DateTimeUtils.parseDate(dataTime, "yyyy-MM-dd");
                            Date latestTimeDate = DateTimeUtils.parseDate(latestTime, "yyyy-MM-dd");
                            // The stored date always moves to the new dataTime, but the count is
                            // reset only when isNextDayAfter holds for the stored and new dates,
                            // each parsed as yyyy-MM-dd.
                            boolean isNewDate = DateTimeUtils.isNextDayAfter(latestTimeDate, dataTimeDate);
                            activity.sssp.setLastDate(dataTime);
                            if(isNewDate) {
                                activity.sssp.saveRedDot(dataTime, 0);
                            }
                        }
                    }
                }
                LogUtils.d("zx", "isRed：" + redDotBean.getIsred() + ",code:" + redDotBean.getCode());
                if (redDotBean.getIsred() == 1) {
                    activity.updateBottomTip(true);
                } else {
                    activity.updateBottomTip(false);
                }
            }
        }
    }

}
