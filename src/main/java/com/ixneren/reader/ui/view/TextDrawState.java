package com.ixneren.reader.ui.view;

import android.graphics.Paint;

/**
 * TextDrawHandler 画的一行 "标签:值"：所在高度与画笔
 */
class TextDrawState {
    String label;
    String value;
    String text;
    float y;
    Paint paint;

    TextDrawState(String label, float y, Paint paint) {
        this.label = label;
        this.y = y;
        this.paint = paint;
    }
}
