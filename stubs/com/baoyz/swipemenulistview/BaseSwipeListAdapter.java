// Stand-in for SwipeMenuListView's adapter base (com.baoyz.swipemenulistview; obfuscated as a_2
// in the build the project used), which is not served by Maven Central. The base of the adapters
// a SwipeMenuListView shows.
package com.baoyz.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipeListAdapter extends BaseAdapter {
}
