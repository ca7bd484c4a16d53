/*
 * Declares three callbacks, none carrying data, for when an operation starts, succeeds or fails.
 */
package com.ixneren.readerapi.network;

public interface ResultListener {
    void onStart();

    void onSuccess();

    void onFailure();
}
