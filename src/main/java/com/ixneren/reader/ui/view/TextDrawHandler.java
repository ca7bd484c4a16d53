/*
 * On message 1, joins the shared TextDrawState's label and value with a colon, keeps the result as
 * the state's text and draws it on the held canvas at x 300 and the state's y; other codes draw
 * nothing.
 */
package com.ixneren.reader.ui.view;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;

class TextDrawHandler extends Handler {
	
	final TextDrawState textState;
	final Canvas canvas;

	TextDrawHandler(TextDrawState state, Canvas canvas) {
		
		this.textState = state;
		this.canvas = canvas;
		
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
					
			textState.text = textState.label + ":" + textState.value;
			
			canvas.drawText(textState.text,
					300,
					textState.y, textState.paint);
			
			break;
		}
		
		super.handleMessage(msg);
	}
}
