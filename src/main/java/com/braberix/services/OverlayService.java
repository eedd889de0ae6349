/*
 * Draws an animated colored light along all four screen edges as a full-screen system overlay
 * window, and removes it when the service is destroyed. onStart inflates layout_light and reads
 * the colors, speed and thickness from stored settings. It hands each of the four edge strips to
 * setViewBg, which sizes the strip, gives it a fading gradient and starts an endless sliding
 * animation. Only then is the view added to the WindowManager. superView holds it so that
 * onDestroy can remove it.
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
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.braberix.edgeflashingcolor.R;
import com.braberix.util.CF;
import com.braberix.util.Global;

public class OverlayService extends Service {
	/**
	 * Set in onStart and cleared in onDestroy; the null check there covers a service destroyed
	 * before any onStart.
	 */
	private ViewGroup superView;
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
	      if (superView != null)
	      {
	          WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
	          wm.removeView(superView);
	          superView = null;
	      }
	   }
	 
	/**
	 * When start detect and set flash blink
	 * Used when calls
	 */
	@SuppressWarnings("deprecation")
	private void setViewBg(View strip, String colorFrom, String colorTo, Orientation orientation, int edge, long speed, int thickness) {
		// The cast requires each strip to sit in a RelativeLayout. The size set here takes effect
		// because onStart adds the view to the window only after all four calls.
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) strip.getLayoutParams();
		// Five stops fade from colorFrom to transparent by prefixing alpha bytes: with colorFrom
		// "#FF0000" the second stop is "#90FF0000". Colors must be six-digit "#RRGGBB"; an
		// eight-digit value would become ten digits and make parseColor throw.
		GradientDrawable gradient = new GradientDrawable(orientation, new int[] {Color.parseColor(colorFrom), Color.parseColor("#90"+colorFrom.replace("#", "")), Color.parseColor("#50"+colorTo.replace("#", "")), Color.parseColor("#10"+colorTo.replace("#", "")), Color.TRANSPARENT });
		TranslateAnimation anim = null;
		if(edge == TOP){
			param.height = thickness;
			// Offsets run from one parent width left to one parent width right of the strip's
			// place, a left-to-right sweep. BOTTOM reverses it, and LEFT and RIGHT slide
			// vertically in parent heights.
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
		
		// speed is milliseconds per pass; INFINITE repeats keep the strip moving until onDestroy
		// removes the overlay.
		anim.setDuration(speed);
		anim.setRepeatCount(TranslateAnimation.INFINITE);  
		anim.setRepeatMode(TranslateAnimation.RESTART);  
		strip.setBackgroundDrawable(gradient);
		strip.startAnimation(anim);
	}
	
	/**
	 * Multiplies by the screen density; onStart truncates the result, so 7 dp at density 1.5 gives
	 * 10.5 and then 10 pixels.
	 */
	public static float convertDpToPx(Context context, float dp) {
	    return dp * context.getResources().getDisplayMetrics().density;
	}
	
	/**
	 * Create flash for border phones
	 */
	@Override
	public void onStart(Intent intent, int startId) {
	      super.onStart(intent, startId);

	      WindowManager.LayoutParams params = new WindowManager.LayoutParams(
	         WindowManager.LayoutParams.MATCH_PARENT,
	         WindowManager.LayoutParams.MATCH_PARENT,
	         WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
	         0,
	         PixelFormat.TRANSLUCENT);

	      params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

	      LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
	         .getSystemService(LAYOUT_INFLATER_SERVICE);

	      superView = (ViewGroup)layoutInflater.inflate(R.layout.layout_light, null);
	      View rlTopT = superView.findViewById(R.id.rlTop);
	      View rlBottomT = superView.findViewById(R.id.rlBottom);
	      View rlLeftT = superView.findViewById(R.id.rlLeft);
	      View rlRightT = superView.findViewById(R.id.rlRight);
	      
	      String colorFrom = CF.readDataString(getApplicationContext(), Global.KEY_FROM_COLOR, Global.KEY_FROM_COLOR_DEFAULT);
	      String colorTo = CF.readDataString(getApplicationContext(), Global.KEY_TO_COLOR, Global.KEY_TO_COLOR_DEFAULT);
	      // Defaults when nothing is stored: 1000 ms per pass and 7 dp thickness.
	      long speed = CF.readDataInt(getApplicationContext(), Global.KEY_SPEED, 1000);
	      int thickness = CF.readDataInt(getApplicationContext(), Global.KEY_THICKNESS, 7);
	      int pixels = (int) convertDpToPx(getApplicationContext(), thickness);
	      setViewBg(rlTopT, colorFrom, colorTo, Orientation.RIGHT_LEFT, TOP, speed, pixels);
	      setViewBg(rlBottomT, colorFrom, colorTo, Orientation.LEFT_RIGHT, BOTTOM, speed, pixels);
	      setViewBg(rlLeftT, colorFrom, colorTo, Orientation.TOP_BOTTOM, LEFT, speed, pixels);
	      setViewBg(rlRightT, colorFrom, colorTo, Orientation.BOTTOM_TOP, RIGHT, speed, pixels);

	      WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
	      wm.addView(superView, params);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
