package com.minolin.android.cool.fart.sounds.free.game;

/**
 * Constants shared by MainActivity and GCMIntentService. The broadcast action must match the
 * filter MainActivity registers its receiver with.
 */
public final class CommonUtilities {
   
    static final String SERVER_URL = "http://gcm.example/register.php";

     /**
     * Google API project id registered to use GCM.
     */
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Intent action used to broadcast messages to the activity.
     */
    static final String DISPLAY_MESSAGE_ACTION =  "com.minolin.android.cool.fart.sounds.free.game.DISPLAY_MESSAGE";

    /**
     * Parameter for intent.
     */
    static final String EXTRA_MESSAGE = "message";

}
