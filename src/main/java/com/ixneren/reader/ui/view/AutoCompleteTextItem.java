/*
 * Row view for an autocomplete list. It inflates the autocompleteitem layout into itself and keeps
 * the one TextView found there, so setText both stores the string and shows it.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blossom.reader.R;

public class AutoCompleteTextItem extends LinearLayout {

	private TextView textView;

	private String text;
	private Context context;
	
	
	
	public AutoCompleteTextItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public AutoCompleteTextItem(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView(){
		LayoutInflater mInflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		mInflater.inflate(R.layout.autocompleteitem, this,true);
		this.textView = (TextView)findViewById(R.id.autocompletetext);
	}
	
	/**
	 * Needs initView to have run first, which both constructors do. The text field keeps the last
	 * string passed in.
	 */
	public void setText(String text) {
		this.text = text;
		textView.setText(text);
	}

}
