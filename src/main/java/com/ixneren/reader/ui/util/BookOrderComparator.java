/*
 * Orders shelf items for display. Advertisement entries come before everything else and compare
 * equal to each other, and the remaining items are ordered by last read time, most recent first.
 * BookshelfManager.sortShelf creates one of these for each sort; the owner reference is stored but
 * compare never reads it.
 */
package com.ixneren.reader.ui.util;

import com.ixneren.readerapi.entity.AdvertisementData;
import com.ixneren.readerapi.entity.IBook;

import java.util.Comparator;

/**
 * 书架书籍根据时间排序实现类，广告排在最前。
 */
class BookOrderComparator implements Comparator {
    final BookshelfManager owner;

    BookOrderComparator(BookshelfManager manager){
        this.owner = manager;
    }

    /**
     * 策略：从新的开始排，最旧的排在最后。
     */
    @Override
    public int compare(Object o1, Object o2) {
        return compareBooks((IBook) o1, (IBook) o2);
    }

    public int compareBooks(IBook o1, IBook o2){
        if(o1 instanceof AdvertisementData){
            return (o2 instanceof AdvertisementData) ? 0 : -1;
        }
        if(o2 instanceof AdvertisementData){
            return 1;
        }

        long time1 = o1.getLastReadTime();
        long time2 = o2.getLastReadTime();
        // Example: times 200 and 100 give -1, so the item read at 200 sorts ahead of the one read
        // at 100.
        if(time1 > time2){
            return -1;
        }else if(time1 < time2){
            return 1;
        }
        return 0;
    }
}
