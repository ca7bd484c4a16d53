package com.ixneren.reader.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Composes up to four covers into one group cover of the given size, two by two; a null cover
 * leaves its quarter empty.
 */
public class BitmapComposer {

    public static Bitmap combine(int width, int height, Bitmap... covers) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int gap = Math.max(1, width / 30);
        int cellWidth = (width - gap * 3) / 2;
        int cellHeight = (height - gap * 3) / 2;
        for (int i = 0; i < covers.length && i < 4; i++) {
            if (covers[i] == null) {
                continue;
            }
            int left = gap + (i % 2) * (cellWidth + gap);
            int top = gap + (i / 2) * (cellHeight + gap);
            canvas.drawBitmap(covers[i], null, new Rect(left, top, left + cellWidth, top + cellHeight), null);
        }
        return result;
    }
}
