package com.braberix.services;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

import com.braberix.util.CF;

/**
 * This class use for get SMS
 */
public class ReceiveSMS extends BroadcastReceiver {
    final SmsManager sms = SmsManager.getDefault();
    
    /**
	 * Incoming SMS
	 * Check if flash SMS is starting
	 */
    private boolean isOverLayServiceSMSRunning(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (OverlayServiceSMS.class.getName().equals(
					service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
    
    /**
	 * Incoming SMS
	 * Stop flash SMS
	 */
	private void stopOverLayServiceSMS(Context context) {
		if(isOverLayServiceSMSRunning(context)) {
			try {
				NotificationManager notificationManager = (NotificationManager) 
		                context.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancel(6789);
				Intent ser = new Intent(context, OverlayServiceSMS.class);
				context.stopService(ser);
			} catch (Exception e){}
		}
	}
    
    /**
	 * Incoming SMS
	 * Start flash SMS
	 */
	private void startOverLayServiceSMS(Context context) {
		if(!isOverLayServiceSMSRunning(context)){
			try {
				Intent ser = new Intent(context, OverlayServiceSMS.class);
				context.startService(ser);
			} catch (Exception e){}
		}
	}
	
	/**
	 * Incoming SMS
	 * Handle Application SMS
	 */
	@Override
    public void onReceive(Context context, Intent intent) {
         //---get the SMS message passed in---
         Bundle bundle = intent.getExtras();
        
         // A broadcast without extras is ignored.
         if (bundle != null)
         {
                  try{
                          //---retrieve the SMS message received---
                          Object[] pdus = (Object[]) bundle.get("pdus");
                          SmsMessage currentMessage = null;
                          boolean isMsgFound = false;
                         
                         // Stops at the first part with a recent timestamp; parts that fail to
                         // parse are skipped.
                         for (int i=0; i<pdus.length; i++){
                         	try{
                         		 byte[] smsDatas = (byte[]) pdus[i];
                                 currentMessage = SmsMessage.createFromPdu(smsDatas);
                                 
	                              // A part stamped at most one minute before now is recent,
	                              // also across a minute, hour or day boundary.
	                              if(System.currentTimeMillis()-currentMessage.getTimestampMillis()<=60000){
	                              	isMsgFound=true;
	                              	break;
	                              }
                         	}catch(Exception e){}
                         }

                          // If no part is recent, nothing flashes.
                          if(!isMsgFound){
                        	  return;   
                          }

                 }catch(Exception e){
                         // A missing "pdus" extra or a bad cast ends up here and stops the flash.
                         Log.e("SmsReceiver", "Exception smsReceiver" +e);   
                         return;
                 }
                 try {
     				int isOn = CF.readDataInt(context, "ENABLE_DISABLE", 0);
     				if(isOn == 1){
     					// The running service is stopped first, since startOverLayServiceSMS does
     					// nothing while it runs. This way each new message gets a fresh set of six
     					// passes.
     					if (isOverLayServiceSMSRunning(context)) {
    						stopOverLayServiceSMS(context);
    					}
     					startOverLayServiceSMS(context);
     				}
     			} catch (Exception e) {
				}
         }
    }
}
