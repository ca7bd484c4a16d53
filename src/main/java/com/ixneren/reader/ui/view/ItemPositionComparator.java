/*
 * Sorts CustomViewPager.ItemInfo in ascending order of position, found by subtraction.
 */
package com.ixneren.reader.ui.view;

import java.util.Comparator;

/**
 * Comparator to sort ItemInfos by their position
 */
final class ItemPositionComparator implements Comparator<CustomViewPager.ItemInfo> {
	@Override
	public int compare(CustomViewPager.ItemInfo lhs, CustomViewPager.ItemInfo rhs) {
		return compareItems(lhs, rhs);
	}

	public int compareItems(CustomViewPager.ItemInfo lhs, CustomViewPager.ItemInfo rhs) {
		// Example: positions 2 and 5 give -3, so 2 sorts first; the difference must fit in an int
		// for the sign to be right.
		return lhs.position - rhs.position;
	}
}
