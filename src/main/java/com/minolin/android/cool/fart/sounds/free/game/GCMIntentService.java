/*
 * Handles push messaging callbacks from the GCM base service. On registration it sends the new
 * registration id to ServerUtilities, along with the device details that MainActivity keeps in
 * static fields. On unregistration it asks ServerUtilities to remove the id. Each incoming message
 * carries type, titl, text and prms extras, and every type except PING becomes a status-bar
 * notification.
 */
package com.minolin.android.cool.fart.sounds.free.game;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {
	 
    /**
     * The sender id is passed to the base class, which uses it when registering with GCM.
     */
    public GCMIntentService() {
        super(CommonUtilities.SENDER_ID);
    }
    
    /**
     * Method called on device registered
    **/
    
    @Override
    protected void onRegistered(Context context, String registrationId) {
    	   // MainActivity.onCreate fills these static fields before it calls
    	   // GCMRegistrar.register, so they are set when this callback follows that path.
    	   ServerUtilities.register( context, MainActivity.gcmName , MainActivity.gcmCountry ,  MainActivity.gcmLanguage , MainActivity.gcmDevId , registrationId);
    }

    /**
     * Method called on device un registred
     * */
    @Override
    protected void onUnregistered(Context context, String registrationId) {
    	ServerUtilities.unregister (context, registrationId);
     }

    /**
     * Method called on Receiving a new message
     * */
    @Override
    protected void onMessage(Context context, Intent intent) {
    	String msg_type = intent.getExtras().getString("type");
    	String msg_titl = intent.getExtras().getString("titl");
    	String msg_text = intent.getExtras().getString("text");
    	String msg_prms = intent.getExtras().getString("prms");
        
        // PING messages show no notification
        if(!msg_type.equals("PING"))
        	{
        		// The notification opens MainActivity when prms is empty; otherwise it opens a
        		// market details page for the package id in prms.
        		generateNotification(context, msg_titl ,msg_text, msg_prms);
        	}
    }
 
    /**
     * Method called on receiving a deleted message
     * */
    @Override
    protected void onDeletedMessages(Context context, int total) {
    }
 
    /**
     * Method called on Error
     * */
    @Override
    public void onError(Context context, String errorId) {
    }
 
    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
    	return super.onRecoverableError(context, errorId);
    }
 
    /**
     * Issues a notification to inform the user that server has sent a message.
     */
    private static void generateNotification(Context context, String msg_titl, String msg_text, String msg_prms) {
        
    	int icon = R.drawable.ic_launcher;
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager)
        		context.getSystemService(Context.NOTIFICATION_SERVICE);
        
    	Notification notification = new Notification(icon, msg_text, when);
        	
        Intent notificationIntent;
        
        // Without parameters the app is opened, otherwise the given package's market page
        if(msg_prms.equals(""))
        	{
        		notificationIntent = new Intent(context, MainActivity.class);
        		// CLEAR_TOP together with SINGLE_TOP brings back an existing MainActivity instead
        		// of stacking a new copy.
        		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        	}
		else        
			{	
				notificationIntent = new Intent(Intent.ACTION_VIEW, 
            			Uri.parse("market://details?id="+msg_prms));
			}
       
        PendingIntent intent =
                PendingIntent.getActivity(context, 0, notificationIntent, 0);
        notification.setLatestEventInfo(context, msg_titl, msg_text, intent);
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        
        // Every notification uses id 0, so a new message replaces the one already shown instead of
        // adding another.
        notificationManager.notify(0, notification);      

    }
 
}
