/*
 * Shows the same four-edge sliding light as the call overlay, here for an incoming message, and
 * then ends on its own. onStart reads the message-specific color, speed and thickness settings,
 * sets up the four strips through setViewBg and adds the inflated view as a full-screen system
 * overlay. Each strip's animation runs a fixed number of passes. Its end listener then calls
 * stopSelf, which leads to onDestroy removing the view held in superViewSMS.
 */
package com.braberix.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.braberix.edgeflashingcolor.R;
import com.braberix.util.CF;
import com.braberix.util.Global;

public class OverlayServiceSMS extends Service {
	/**
	 * Held from onStart to onDestroy; null when the view was never added or has already been
	 * removed.
	 */
	private ViewGroup superViewSMS;
	private static final int TOP = 0;
	private static final int BOTTOM = 1;
	private static final int LEFT = 2;
	private static final int RIGHT = 3;
	
	/**
	 * On Destroy application
	 * Remove flash flashing
	 */
	 @Override
	   public void onDestroy() {
	      super.onDestroy();
	      if (superViewSMS != null)
	      {
	          WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
	          wm.removeView(superViewSMS);
	          superViewSMS = null;
	      }
	   }
	 
	/**
	 * When start detect and set flash blink
	 * Used when sms
	 */
	@SuppressWarnings("deprecation")
	private void setViewBg(View strip, String colorFrom, String colorTo, Orientation orientation, int edge, long speed, int thickness) {
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) strip.getLayoutParams();
		// Alpha prefixes 90, 50 and 10 on the six-digit colors give four fading stops before
		// transparent: "#00FF00" as colorTo becomes "#5000FF00" and then "#1000FF00".
		GradientDrawable gradient = new GradientDrawable(orientation, new int[] {Color.parseColor(colorFrom), Color.parseColor("#90"+colorFrom.replace("#", "")), Color.parseColor("#50"+colorTo.replace("#", "")), Color.parseColor("#10"+colorTo.replace("#", "")), Color.TRANSPARENT });
		TranslateAnimation anim = null;
		if(edge == TOP){
			param.height = thickness;
			// The strip slides from one parent width left of its place to one parent width right;
			// the other edges use the opposite or a vertical direction.
			anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0);  
		} else if(edge == BOTTOM){
			param.height = thickness;
			anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0);
		} else if(edge == LEFT){
			param.width = thickness;
			anim = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);  
		} else if(edge == RIGHT){
			param.width = thickness;
			anim = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f);  
		}
		
		gradient.setCornerRadius(40);
		
		anim.setDuration(speed);
		// Five repeats mean six passes in total: at the default 1000 ms speed, the light runs
		// about six seconds before the animation ends.
		anim.setRepeatCount(5);  
		anim.setRepeatMode(TranslateAnimation.RESTART);  
		strip.setBackgroundDrawable(gradient);
		strip.startAnimation(anim);
		// The service stops itself once the repeats are done
		anim.setAnimationListener(new AnimationListener() {

	        @Override
	        public void onAnimationStart(Animation animation) {
	        }

	        @Override
	        public void onAnimationRepeat(Animation animation) {
	        }

	        // Each of the four strips has its own listener. With equal speed and repeat count they
	        // end at about the same time, and whichever fires first stops the service, so
	        // onDestroy takes the overlay off screen.
	        @Override
	        public void onAnimationEnd(Animation animation) {
	        	try {
					stopSelf();
	        	} catch (Exception e) {
				}
	        }
	    });
	}
	
	/**
	 * Truncated by the caller: 7 dp at density 2.625 gives 18.375, used as 18 pixels.
	 */
	public static float convertDpToPx(Context context, float dp) {
	    return dp * context.getResources().getDisplayMetrics().density;
	}
	
	/**
	 * Create SMS blink border flash
	 */
	@Override
	public void onStart(Intent intent, int startId) {
	      super.onStart(intent, startId);

	      // Full-screen translucent window; the zero flags here are replaced by
	      // FLAG_LAYOUT_IN_SCREEN below.
	      WindowManager.LayoutParams params = new WindowManager.LayoutParams(
	         WindowManager.LayoutParams.MATCH_PARENT,
	         WindowManager.LayoutParams.MATCH_PARENT,
	         WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
	         0,
	         PixelFormat.TRANSLUCENT);

	      params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

	      LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
	         .getSystemService(LAYOUT_INFLATER_SERVICE);

	      superViewSMS = (ViewGroup)layoutInflater.inflate(R.layout.layout_light, null);
	      View rlTopT = superViewSMS.findViewById(R.id.rlTop);
	      View rlBottomT = superViewSMS.findViewById(R.id.rlBottom);
	      View rlLeftT = superViewSMS.findViewById(R.id.rlLeft);
	      View rlRightT = superViewSMS.findViewById(R.id.rlRight);
	      
	      // The _SMS keys keep message settings apart from call settings, while the color
	      // fallbacks are the shared defaults.
	      String colorFrom = CF.readDataString(getApplicationContext(), Global.KEY_FROM_COLOR_SMS, Global.KEY_FROM_COLOR_DEFAULT);
	      String colorTo = CF.readDataString(getApplicationContext(), Global.KEY_TO_COLOR_SMS, Global.KEY_TO_COLOR_DEFAULT);
	      // Fallbacks when unset: 1000 ms per pass and 7 dp.
	      long speed = CF.readDataInt(getApplicationContext(), Global.KEY_SPEED_SMS, 1000);
	      int thickness = CF.readDataInt(getApplicationContext(), Global.KEY_THICKNESS_SMS, 7);
	      int pixels = (int) convertDpToPx(getApplicationContext(), thickness);
	      setViewBg(rlTopT, colorFrom, colorTo, Orientation.RIGHT_LEFT, TOP, speed, pixels);
	      setViewBg(rlBottomT, colorFrom, colorTo, Orientation.LEFT_RIGHT, BOTTOM, speed, pixels);
	      setViewBg(rlLeftT, colorFrom, colorTo, Orientation.TOP_BOTTOM, LEFT, speed, pixels);
	      setViewBg(rlRightT, colorFrom, colorTo, Orientation.BOTTOM_TOP, RIGHT, speed, pixels);

	      // The strips are configured before addView, so their new sizes apply in the window's
	      // first layout.
	      WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
	      wm.addView(superViewSMS, params);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
