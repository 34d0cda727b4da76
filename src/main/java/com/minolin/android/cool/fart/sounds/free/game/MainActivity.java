/*
 * Runs a full-screen soundboard of eight image buttons that share one MediaPlayer. Pressing a
 * button stops and releases the current player, swaps in that button's pressed image and plays its
 * raw sound; lifting the finger restores the normal image. An interstitial ad is loaded at start
 * and shown on Back when it is ready, and closing the ad or leaving through it finishes the
 * activity. When the device is online, it collects the details that GCMIntentService reads and
 * starts GCM or server registration.
 */
package com.minolin.android.cool.fart.sounds.free.game;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gcm.GCMRegistrar;

public class MainActivity extends Activity implements AdListener {

	/**
	 * Each button is kept in a field so its own listener can swap its image between pressed and
	 * normal.
	 */
	ImageView button1 ;
	ImageView button2 ;
	ImageView button3 ;
	ImageView button4 ;
	ImageView button5 ;
	ImageView button6 ;
	ImageView button7 ;
	ImageView button8 ;
	
	
	/**
	 * Loaded once in onCreate and read in onKeyDown to decide whether Back shows the ad.
	 */
	private InterstitialAd interstitial;
	ConnectionDetector cd;
	
	
	/* GCM Variables */
	public static String gcmName;  
	/**
	 * Holds the SIM country ISO, or the locale's country when the SIM reports an empty string.
	 */
	public static String gcmCountry; 
	public static String gcmLanguage;
	/**
	 * Holds Settings.Secure.ANDROID_ID; all four static fields stay null if onCreate finds no
	 * connection.
	 */
	public static String gcmDevId;
	/**
	 * Non-null only while a server-registration task is pending; onPostExecute clears it and
	 * onDestroy cancels it.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;
		
	/*Analytics*/
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		
		// Create the interstitial
	    interstitial = new InterstitialAd(this, "YOUR_AD_UNIT_ID");
	    // Create ad request
	    AdRequest adRequest = new AdRequest();

	    // Begin loading your interstitial
	    interstitial.loadAd(adRequest);
	    // The activity is its own ad listener; only onDismissScreen and onLeaveApplication act on
	    // these callbacks.
	    interstitial.setAdListener(this);
	    /* Initialize the analytics Instance. */
		mGaInstance = GoogleAnalytics.getInstance(this);
		/* Default Tracker, associable through Google Analytics */
		mGaTracker = mGaInstance.getTracker("YOUR_GA_TRACKING_ID");

		/******** This piece of code to setup touch listeners ****/
		
		button1 = findViewById(R.id.Button1);
		// Returning true consumes ACTION_DOWN, which is needed for the view to keep receiving the
		// matching ACTION_UP that restores the image.
		button1.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
								
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Stopping and releasing the previous player first means only one sound plays
					// at a time and its native resources are freed before a new player is created.
					if(mp != null)
					{
						mp.stop();
						mp.release();
						mp = null;
					}
					button1.setImageResource(R.drawable.button_1_1);
					
					mp = MediaPlayer.create(MainActivity.this, R.raw.fart1);
					
					mp.start();
					break;
				// Lifting the finger only resets the image; the sound keeps playing until it ends
				// or another button is pressed.
				case MotionEvent.ACTION_UP:
					button1.setImageResource(R.drawable.button_1);
					break;

				}
				return true;
			}
			
			
		});
		// Buttons 2 through 8 repeat button 1's handler, differing only in their drawables and raw
		// sound.
		button2 = findViewById(R.id.Button2);
		button2.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
								
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(mp != null)
					{
						mp.stop();
						mp.release();
						mp = null;
					}
					button2.setImageResource(R.drawable.button_2_2);
					mp = MediaPlayer.create(MainActivity.this, R.raw.fart2);
					
					mp.start();
					break;
				case MotionEvent.ACTION_UP:
					button2.setImageResource(R.drawable.button_2);
					break;

				}
				return true;
			}
			
			
		});
		button3 = findViewById(R.id.Button3);
		button3.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
								
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(mp != null)
					{
						mp.stop();
						mp.release();
						mp = null;
					}
					button3.setImageResource(R.drawable.button_3_3);
					mp = MediaPlayer.create(MainActivity.this, R.raw.fart3);
					
					mp.start();
					break;
				case MotionEvent.ACTION_UP:
					button3.setImageResource(R.drawable.button_3);
					break;

				}
				return true;
			}
			
			
		});
		button4 = findViewById(R.id.Button4);
		button4.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
								
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(mp != null)
					{
						mp.stop();
						mp.release();
						mp = null;
					}
					button4.setImageResource(R.drawable.button_4_4);
					mp = MediaPlayer.create(MainActivity.this, R.raw.fart4);
					
					mp.start();
					break;
				case MotionEvent.ACTION_UP:
					button4.setImageResource(R.drawable.button_4);
					break;

				}
				return true;
			}
			
			
		});
		button5 = findViewById(R.id.Button5);
		button5.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
								
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(mp != null)
					{
						mp.stop();
						mp.release();
						mp = null;
					}
					button5.setImageResource(R.drawable.button_5_5);
					mp = MediaPlayer.create(MainActivity.this, R.raw.fart5);
					
					mp.start();
					break;
				case MotionEvent.ACTION_UP:
					button5.setImageResource(R.drawable.button_5);
					break;

				}
				return true;
			}
			
			
		});
		button6 = findViewById(R.id.Button6);
		button6.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
								
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(mp != null)
					{
						mp.stop();
						mp.release();
						mp = null;
					}
					button6.setImageResource(R.drawable.button_6_6);
					mp = MediaPlayer.create(MainActivity.this, R.raw.fart6);
					
					mp.start();
					break;
				case MotionEvent.ACTION_UP:
					button6.setImageResource(R.drawable.button_6);
					break;

				}
				return true;
			}
			
			
		});
		button7 = findViewById(R.id.Button7);
		button7.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
								
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(mp != null)
					{
						mp.stop();
						mp.release();
						mp = null;
					}
					button7.setImageResource(R.drawable.button_7_7);
					mp = MediaPlayer.create(MainActivity.this, R.raw.fart7);
					
					mp.start();
					break;
				case MotionEvent.ACTION_UP:
					button7.setImageResource(R.drawable.button_7);
					break;

				}
				return true;
			}
			
			
		});
		button8 = findViewById(R.id.Button8);
		button8.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
								
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(mp != null)
					{
						mp.stop();
						mp.release();
						mp = null;
					}
					button8.setImageResource(R.drawable.button_8_8);
					mp = MediaPlayer.create(MainActivity.this, R.raw.fart8);
					
					mp.start();
					break;
				case MotionEvent.ACTION_UP:
					button8.setImageResource(R.drawable.button_8);
					break;

				}
				return true;
			}
			
			
		});

		/******** Code to setup GCM **********/
		cd = new ConnectionDetector(getApplicationContext());
        // All GCM setup is skipped when there is no connection, including the receiver
        // registration.
        if (cd.isConnectingToInternet()) {
 		
            // Make sure the device has the proper dependencies.      	
 			GCMRegistrar.checkDevice(this);
            // Make sure the manifest was properly set 
            GCMRegistrar.checkManifest(this);
            
            // An empty string means this device has no GCM registration id yet.
            final String regId = GCMRegistrar.getRegistrationId(this);
            

            // The receiver is registered only on this connected path, so onDestroy must tolerate
            // unregistering a receiver that was never registered.
            this.registerReceiver(mHandleMessageReceiver,new IntentFilter( CommonUtilities.DISPLAY_MESSAGE_ACTION));
            
    		gcmName = getApplicationContext().getPackageName();
    		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
    		// For example, a SIM reporting "fr" is used as is, while an empty result falls back to
    		// the locale country, such as "FR".
    		gcmCountry  = tm.getSimCountryIso();
            if (gcmCountry.equals(""))
    			gcmCountry = getApplicationContext().getResources().getConfiguration().locale.getCountry();

    		gcmLanguage = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
    		gcmDevId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
    		                      Settings.Secure.ANDROID_ID);
    		
            // With no id, GCM registration starts and onRegistered reports to the server later;
            // with an id not yet on the server, the server call is repeated directly.
            if (regId.equals("")) 
            	{
            		// Automatically registers application on startup.
                   GCMRegistrar.register(this, CommonUtilities.SENDER_ID);

                } 
            else if (!GCMRegistrar.isRegisteredOnServer(this)) 
                {
                	// Try to register again, but not in the UI thread.
                	// It's also necessary to cancel the thread onDestroy()
                	final Context activity = this;
                	 // The server call is network work, so it runs in the background rather than
                	 // on the UI thread.
                	 mRegisterTask = new AsyncTask<Void, Void, Void>() {

                         @Override
                         protected Void doInBackground(Void... params) {
                             ServerUtilities.register(activity , gcmName , gcmCountry ,  gcmLanguage , gcmDevId , regId);
                             return null;
                         }

                         @Override
                         protected void onPostExecute(Void result) {
                             // Clearing the field after completion keeps onDestroy from cancelling
                             // a task that has already finished.
                             mRegisterTask = null;
                         }

                     };
                     mRegisterTask.execute(null, null, null);
                }

        }
	}
	
	/**
	 * Shared by all eight buttons. It is null before the first press, after onDestroy, and briefly between
	 * releasing the old player and creating the new one.
	 */
	MediaPlayer mp = null;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Do not perform ads unless they are ready
		if (keyCode == KeyEvent.KEYCODE_BACK && interstitial.isReady()) {
		// Show the interstitial
			interstitial.show();
			// Consuming Back while the ad shows keeps the activity open until onDismissScreen
			// finishes it.
			return true;
		}
		// If no ad is ready, Back behaves as usual.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * After the user closes the ad that Back opened, the activity finishes, so Back exits after
	 * the ad.
	 */
	@Override
	public void onDismissScreen(Ad ad) {
	// When it is closed by the user, finish the activity
		finish();
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode error) {
	// NOP
	}

	/**
	 * Clicking through the ad also finishes the activity instead of leaving it in the background.
	 */
	@Override
	public void onLeaveApplication(Ad ad) {
	// User left the application by clicking on the ad
		finish();
	}

	@Override
	public void onPresentScreen(Ad ad) {
	// NOP
	}

	@Override
	public void onReceiveAd(Ad ad) {
	// NOP
	}
	/**
	 * Only briefly acquires and releases a wake lock; the broadcast's extras are not read.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = 
            new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
  	        WakeLocker.acquire(getApplicationContext());
 			WakeLocker.release();
        }
    };
  
   
    @Override 
    protected void onDestroy() {
		if (mRegisterTask != null) {
            // Passing true interrupts the background registration if it is running.
            mRegisterTask.cancel(true);
		}
    	// The catch absorbs the failure raised when the receiver was never registered, as happens
    	// on the offline path, so the player is still released below.
    	try {
            unregisterReceiver(mHandleMessageReceiver);
            GCMRegistrar.onDestroy(this);
            
        } catch (Exception e) {
        	  Log.e("UnRegister Receiver Error", "> " + e.getMessage());
          
        }
    	// The shared player is null if no button was ever pressed.
    	if(mp !=null)
			{
			mp.stop();	
			mp.release();
			mp = null;
			}
        super.onDestroy();
    }

	@Override
	protected void onResume() {
		super.onResume();
		
	}
    
    /**
     * Runs every time the activity becomes visible, so returning to the app sends another screen
     * view.
     */
    @Override
	public void onStart() {
		super.onStart();
		
		//Google Analytics Code
	    // Send a screenview to Google Analytics.
	    mGaTracker.sendView("/HomeScreen");
			
		
	}
}
