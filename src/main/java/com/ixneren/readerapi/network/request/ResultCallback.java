/*
 * Receives a request's outcome: a result, or null with an error.
 */
package com.ixneren.readerapi.network.request;

public interface ResultCallback<T> {
    void onResult(T obj, RequestDataException err);
}
