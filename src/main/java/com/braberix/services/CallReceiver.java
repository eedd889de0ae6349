/*
 * Switches the edge-flash overlay with the phone's call state. For every broadcast except an
 * outgoing-call one, onReceive reads the current state from TelephonyManager: ringing starts
 * OverlayService if the stored ENABLE_DISABLE flag is 1, and off-hook or idle stops it. Start and
 * stop both check the running-service list first, so repeated ringing broadcasts don't start it
 * twice and a stop is only sent while it runs.
 */
package com.braberix.services;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.braberix.util.CF;

public class CallReceiver extends BroadcastReceiver {
	/**
	 * Application calls
	 * Check if service flash is running
	 */
	private boolean isOverLayServiceRunning(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE lifts the cap on how many running services are listed, so the
		// class-name match checks all of them.
		for (RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (OverlayService.class.getName().equals(
					service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Application calls
	 * Stop flash service
	 */
	private void stopOverLayService(Context context) {
		if (isOverLayServiceRunning(context)) {
			try {
				Intent ser = new Intent(context, OverlayService.class);
				context.stopService(ser);
			} catch (Exception e){}
		}
		
	}

	/**
	 * Application calls
	 * Start flash service
	 */
	private void startOverLayService(Context context) {
		if (!isOverLayServiceRunning(context)) {
			try {
				Intent ser = new Intent(context, OverlayService.class);
				context.startService(ser);
			} catch (Exception e){}
		}
	}

	/**
	 * Application calls
	 * Handle Application calls
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")){
			//outgoing call
		} else{
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			switch (tm.getCallState()){
				case TelephonyManager.CALL_STATE_RINGING:
					// The default 0 keeps flashing off until the flag has been stored as 1.
					int isOn = CF.readDataInt(context, "ENABLE_DISABLE", 0);
					if(isOn == 1){
						startOverLayService(context);
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					stopOverLayService(context);
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					stopOverLayService(context);
					break;

			}
		}
	}
}
