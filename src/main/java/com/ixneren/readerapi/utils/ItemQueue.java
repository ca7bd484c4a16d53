package com.ixneren.readerapi.utils;

import java.util.Vector;

/**
 * List of items handed between threads (added by one, taken from the front by another); every
 * call is synchronized.
 */
public class ItemQueue<T> extends Vector<T> {
}
