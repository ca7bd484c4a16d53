/*
 * Receives the account request result and copies the account name and id into the GlobalApp
 * instance it was given. A failed request, a null result, a code other than 0 or null data changes
 * nothing, and no error is shown.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.AccountBean;
import com.ixneren.readerapi.entity.AccountData;
import com.ixneren.readerapi.network.request.RequestDataException;
import com.ixneren.readerapi.network.request.ResultCallback;

class AccountCallback implements ResultCallback<AccountBean> {

    final FrameActivity activity;
    final GlobalApp app;

    AccountCallback(FrameActivity activity, GlobalApp app) {
        this.activity = activity;
        this.app = app;
    }

    @Override
    public void onResult(AccountBean resultInfo, RequestDataException exception) {
        if (exception == null) {
            if (resultInfo != null && resultInfo.getCode() == 0) {
                AccountData data = resultInfo.getData();
                if (data != null) {
                    app.setUserName(data.getName());
                    app.setUserId(data.getId());
                }
            }
        }
    }

}
