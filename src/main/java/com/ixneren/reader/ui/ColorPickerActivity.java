/*
 * Full-screen colour picker that rotates in on start and rotates out before returning the chosen
 * colour. A pick from ColorPickerView or the back key goes through selectColorAndExit, which
 * stores the colour and starts the exit rotation. The animation then calls finishWithColor, which
 * puts the colour under "COLOR" in the result intent and closes without a system transition.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import anim.Rotate3dAnimation;
import anim.callback.AnimatedPageHost;

import com.blossom.reader.R;
import com.ixneren.reader.ui.view.ColorPickerView;

public class ColorPickerActivity extends AnalyticsSupportedActivity implements AnimatedPageHost,ColorPickerView.OnColorSelectedListener {
    
	
    /**
     * Filled from the default display on each onCreate; static, so every instance shares them.
     */
    static int screenWidth,screenHeight;
    RelativeLayout pickerLayout;
    
    ColorPickerView colorPicker;
    ImageView backButton;
    Button confirmButton;
    Rotate3dAnimation animation;
    int selectedColor;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager wm = this.getWindow().getWindowManager();
        screenHeight=wm.getDefaultDisplay().getHeight();
        screenWidth=wm.getDefaultDisplay().getWidth();
       
        setContentView(R.layout.color_picker_layout);
        confirmButton = (Button) findViewById(R.id.confirmBtn);
        confirmButton.setOnClickListener(new ColorPickerOkListener(this));
        backButton = (ImageView) findViewById(R.id.read_setting_top_back);
        backButton.setOnClickListener(new ColorPickerConfirmListener(this));
        colorPicker = (ColorPickerView) findViewById(R.id.color_picker);
        colorPicker.setmListener(this);
        pickerLayout = (RelativeLayout) findViewById(R.id.colorPickerLayout);
        startEnterAnimation();
    }

 // animation for entering this activity
    public void startEnterAnimation() {
        animation = new Rotate3dAnimation(this, Rotate3dAnimation.ROTATE_IN);
        animation.startRotationIn(pickerLayout, 90f, 0f);
    }
    
 // animation for exiting this activity
    public void selectColorAndExit(int color) {
        // Stored here because the result is built later, in finishWithColor, once the exit
        // rotation ends.
        this.selectedColor=color;
         pickerLayout.setVisibility(View.INVISIBLE);
         animation = new Rotate3dAnimation(this, Rotate3dAnimation.ROTATE_OUT);
        animation.startRotationOut(pickerLayout, 0f, 90f);
    }

    @Override
    public void onColorSelected(int color) {
        selectColorAndExit(color);
    }

  // callback method triggered by animation
    @Override
    public void finishWithColor() {
       Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putInt("COLOR", this.selectedColor);
      intent.putExtras(bundle);
      // Result code 0 with the colour in the extras; callers read it under "COLOR".
      setResult(0, intent);
      finish();
      // Zero transition animations, so the 3D rotation is the only visible exit.
      overridePendingTransition(0, 0);
    }
    @Override
    public View getPickerLayout() {
        return this.pickerLayout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean doSuper=false;
       if (keyCode==KeyEvent.KEYCODE_BACK) {
           selectColorAndExit(colorPicker.getCurColor());
           // Returning true consumes back so the activity does not finish at once; it closes when
           // the rotation completes, returning the picker's current colour.
           doSuper=true;
       }
       else{
           doSuper=super.onKeyDown(keyCode, event);
       }
        
        return doSuper;
    }

   
}
