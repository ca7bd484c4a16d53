package com.ixneren.reader.ui.view;

/**
 * Callback interface that receives a single string result.
 */
public interface StringResultListener {

    void onResult(String result);
}
