/*
 * Receives the result of the account lookup. On success it stores the user's name and id in the
 * shared GlobalApp, where later requests read them.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.AccountBean;
import com.ixneren.readerapi.entity.AccountData;
import com.ixneren.readerapi.network.request.RequestDataException;
import com.ixneren.readerapi.network.request.ResultCallback;

/**
 * 获取用户ID回调处理
 *
 */
class AccountResultCallback implements ResultCallback<AccountBean> {
    final NearMainActivity activity;
    final GlobalApp app;

    AccountResultCallback(final NearMainActivity activity, final GlobalApp app){
        this.activity = activity;
        this.app = app;
    }

    @Override
    public void onResult(AccountBean bean, RequestDataException ex) {
        // GlobalApp is updated only when there is no exception, the bean is non-null with code 0,
        // and its data is non-null. Any other outcome leaves the stored user as it was.
        if (ex == null) {
            if (bean != null && (bean.getCode() == 0)) {
                AccountData data = bean.getData();
                if (data != null) {
                    //存储用户信息
                    app.setUserName(data.getName());
                    app.setUserId(data.getId());
                }
            }
        }
    }
}
