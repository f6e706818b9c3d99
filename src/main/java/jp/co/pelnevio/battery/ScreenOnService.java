/*
 * Shows the battery percentage as a status-bar icon for a few seconds each time the screen turns
 * on. Four broadcast receivers registered in onCreate drive everything: the battery receiver keeps
 * mLevel current, and the screen-on receiver starts a worker thread running run(). That thread
 * posts an ongoing notification whose icon matches mLevel, sleeps six seconds, then messages the
 * handler, which clears the notification on the main thread. Screen-off and unlock interrupt the
 * sleeping worker and clear the notification at once, so the icon only lingers while the screen is
 * on but still locked.
 */
package jp.co.pelnevio.battery;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

/**
 * The service is itself the Runnable, and each screen-on wraps it in a fresh Thread. mThread holds
 * only the most recent one, which is the thread that screen-off and unlock interrupt.
 */
public class ScreenOnService extends Service implements Runnable {
	 private BroadcastReceiver levelReceiver = null;
	 private BroadcastReceiver screenOnReceiver = null;
	 private BroadcastReceiver screenOffReceiver = null;
	 private BroadcastReceiver userPresentReceiver = null;
	 private NotificationManager mNotificationManager = null;
	 private Notification mNotification = null;
	 private PendingIntent mPendingIntent = null;
	 private Thread mThread = null;
	 /**
	  * Written by the battery receiver on the main thread and read by the worker thread in
	  * showBatteryIcon. It stays 0 until the first battery broadcast, which would select the b0
	  * icon.
	  */
	 private int mLevel = 0;

	    /*ハンドラを用意*/
	    private Handler handler = new Handler(){
	        // Created as a field initializer, this Handler is bound to the main looper, so the
	        // worker thread's message makes cancelAll run on the main thread rather than in the
	        // worker. cancelAll removes every notification this app has posted, including id 1.
	        @Override
	        public void handleMessage(Message msg){
	    		mNotificationManager.cancelAll();
	        }
	    };
	 
	 /**
	  * サービスが実行された時に一度だけ呼ばれる
	  */
	 @Override
	     public void onCreate() {
	         super.onCreate();
	 
	         // One filter per broadcast, each paired with its own receiver below.
	         IntentFilter intentLevel = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	         IntentFilter intentOn = new IntentFilter(Intent.ACTION_SCREEN_ON);
	 		 IntentFilter intentOff = new IntentFilter(Intent.ACTION_SCREEN_OFF);
	         IntentFilter intentPresent = new IntentFilter(Intent.ACTION_USER_PRESENT);
	         mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
	  		 mNotification = new Notification();
	  		 Intent utilsIntent = new Intent(this, ScreenOnBatteryActivity.class);
	  		 // Tapping the notification opens ScreenOnBatteryActivity, using request code 0 and no
	  		 // flags.
	  		 mPendingIntent = PendingIntent.getActivity(this, 0, utilsIntent, 0);
	  		 // This thread is never started. It only makes mThread non-null before the first
	  		 // screen-on replaces it.
	  		 mThread = new Thread(this);
	 
	         levelReceiver = new BroadcastReceiver() {
	             @Override
	             public void onReceive(Context context, Intent intent) {
	                 String action = intent.getAction();
	                 // Worked example: a level of 45 on a scale of 50 gives 45*100/50 = 90.
	                 // Integer division truncates, so a level of 2 on a scale of 3 gives 66.
	                 if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
	                	 // Battery level in percent of the reported scale (100 if absent), 0 if the
	                	 // level is absent. Because ACTION_BATTERY_CHANGED is sticky, a value normally
	                	 // arrives as soon as the receiver is registered, before any screen-on.
	                	 mLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
	                 }
	         	}
	         };	

	         screenOnReceiver = new BroadcastReceiver() {
	             @Override
	             public void onReceive(Context context, Intent intent) {
	        		 // A new Thread is needed on every screen-on because a Thread object cannot be
	        		 // started twice.
	        		 mThread = new Thread(ScreenOnService.this);
	        		 mThread.start();
	             }
	         };
	         
	         screenOffReceiver = new BroadcastReceiver() {
	             @Override
	             public void onReceive(Context context, Intent intent) {
	            	 // Interrupting cuts the worker's six-second sleep short. run() then still
	            	 // sends its handler message, so the clearing happens here and again shortly
	            	 // after.
	            	 if(mThread != null){
	            		 mThread.interrupt();
	            	 }
	            	 // Clears the icon immediately instead of waiting for the worker's delayed
	            	 // cancel.
	            	 mNotificationManager.cancelAll();
	             }
	         };
	         
	         userPresentReceiver = new BroadcastReceiver() {
	             @Override
	             public void onReceive(Context context, Intent intent) {
	            	 // Unlocking is handled the same way as screen-off, so the icon disappears as
	            	 // soon as the user gets past the lock screen.
	            	 if(mThread != null){
	            		 mThread.interrupt();
	            	 }
	            	 mNotificationManager.cancelAll();
	             }
	         };
	      
	         // ACTION_BATTERY_CHANGED is sticky, so registering this receiver delivers the current
	         // level right away. All four receivers run on the main thread.
	         registerReceiver(levelReceiver, intentLevel);
	         registerReceiver(screenOnReceiver, intentOn);
	         registerReceiver(screenOffReceiver, intentOff);
	         registerReceiver(userPresentReceiver, intentPresent);
	     }
	 
	 
	 /**
	  * サービスが破棄されたときに一度だけ呼ばれる
	  */
	 @Override
	     public void onDestroy() {
	         super.onDestroy();
	         // Each receiver registered in onCreate is unregistered here. Unregistering a receiver
	         // that was never registered throws IllegalArgumentException, so the two lists must
	         // stay in step.
	         unregisterReceiver(levelReceiver);
	         unregisterReceiver(screenOnReceiver);
	         unregisterReceiver(screenOffReceiver);
	         unregisterReceiver(userPresentReceiver);
	 	}
	 
	 /**
	  * onBind()を使用しないなら不要だが宣言は必要
	  * @return null
	  */
	 @Override
	 public IBinder onBind(Intent intent) {
	     // Returning null refuses binding, so the service only runs when started.
	     return null;
	 }


	@Override
	public void run() {
		// The order matters: the icon is posted first, then the thread waits up to six seconds,
		// and only then does it ask the main thread to clear the icon.
		showBatteryIcon();
		/*6秒スリープ*/
		 try {
			 // 6000 ms is six seconds, which is how long the icon stays visible when nothing
			 // interrupts the wait.
			 Thread.sleep(6000);
		 } catch (InterruptedException e) {
			 /*処理が中断された場合処理*/
			 Log.d("looper","InterruptedException");
		 }         
		 /*ハンドラへメッセージ送信*/
		 handler.sendEmptyMessage(0);
	}

	private void showBatteryIcon(){
		// Passing null for title and text leaves only the icon meaningful and attaches the
		// activity-opening PendingIntent as the content intent.
		mNotification.setLatestEventInfo(this, null, null, mPendingIntent);
		// The timestamp is offset by one second: ahead of now below Gingerbread (API level 9),
		// behind now from it on.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD){
			mNotification.when = System.currentTimeMillis() + 1000L;
		}else{
			mNotification.when = System.currentTimeMillis() - 1000L;
		}
		// Plain assignment replaces any earlier flags. The ongoing flag keeps the user's clear-all
		// from dismissing the notification, leaving the cancelAll calls as its only removal path.
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
			// Each level n from 0 to 100 selects the drawable b<n>, so 90 picks b90. A level
			// outside 0–100 matches no branch, and the icon keeps whatever value it had before,
			// which is 0 on a fresh Notification.
			if(mLevel == 100){
				mNotification.icon = R.drawable.b100;
			}else if(mLevel == 99){
				mNotification.icon = R.drawable.b99;
			}else if(mLevel == 98){
				mNotification.icon = R.drawable.b98;
			}else if(mLevel == 97){
				mNotification.icon = R.drawable.b97;
			}else if(mLevel == 96){
				mNotification.icon = R.drawable.b96;
			}else if(mLevel == 95){
				mNotification.icon = R.drawable.b95;
			}else if(mLevel == 94){
				mNotification.icon = R.drawable.b94;
			}else if(mLevel == 93){
				mNotification.icon = R.drawable.b93;
			}else if(mLevel == 92){
				mNotification.icon = R.drawable.b92;
			}else if(mLevel == 91){
				mNotification.icon = R.drawable.b91;
			}else if(mLevel == 90){
				mNotification.icon = R.drawable.b90;
			}else if(mLevel == 89){
				mNotification.icon = R.drawable.b89;
			}else if(mLevel == 88){
				mNotification.icon = R.drawable.b88;
			}else if(mLevel == 87){
				mNotification.icon = R.drawable.b87;
			}else if(mLevel == 86){ 
				mNotification.icon = R.drawable.b86;
			}else if(mLevel == 85){ 
				mNotification.icon = R.drawable.b85;
			}else if(mLevel == 84){ 
				mNotification.icon = R.drawable.b84;
			}else if(mLevel == 83){ 
				mNotification.icon = R.drawable.b83;
			}else if(mLevel == 82){ 
				mNotification.icon = R.drawable.b82;
			}else if(mLevel == 81){ 
				mNotification.icon = R.drawable.b81;
			}else if(mLevel == 80){ 
				mNotification.icon = R.drawable.b80;
			}else if(mLevel == 79){ 
				mNotification.icon = R.drawable.b79;
			}else if(mLevel == 78){ 
				mNotification.icon = R.drawable.b78;
			}else if(mLevel == 77){ 
				mNotification.icon = R.drawable.b77;
			}else if(mLevel == 76){ 
				mNotification.icon = R.drawable.b76;
			}else if(mLevel == 75){ 
				mNotification.icon = R.drawable.b75;
			}else if(mLevel == 74){ 
				mNotification.icon = R.drawable.b74;
			}else if(mLevel == 73){ 
				mNotification.icon = R.drawable.b73;
			}else if(mLevel == 72){ 
				mNotification.icon = R.drawable.b72;
			}else if(mLevel == 71){ 
				mNotification.icon = R.drawable.b71;
			}else if(mLevel == 70){ 
				mNotification.icon = R.drawable.b70;
			}else if(mLevel == 69){ 
				mNotification.icon = R.drawable.b69;
			}else if(mLevel == 68){ 
				mNotification.icon = R.drawable.b68;
			}else if(mLevel == 67){ 
				mNotification.icon = R.drawable.b67;
			}else if(mLevel == 66){ 
				mNotification.icon = R.drawable.b66;
			}else if(mLevel == 65){ 
				mNotification.icon = R.drawable.b65;
			}else if(mLevel == 64){ 
				mNotification.icon = R.drawable.b64;
			}else if(mLevel == 63){ 
				mNotification.icon = R.drawable.b63;
			}else if(mLevel == 62){ 
				mNotification.icon = R.drawable.b62;
			}else if(mLevel == 61){ 
				mNotification.icon = R.drawable.b61;
			}else if(mLevel == 60){ 
				mNotification.icon = R.drawable.b60;
			}else if(mLevel == 59){ 
				mNotification.icon = R.drawable.b59;
			}else if(mLevel == 58){ 
				mNotification.icon = R.drawable.b58;
			}else if(mLevel == 57){ 
				mNotification.icon = R.drawable.b57;
			}else if(mLevel == 56){ 
				mNotification.icon = R.drawable.b56;
			}else if(mLevel == 55){ 
				mNotification.icon = R.drawable.b55;
			}else if(mLevel == 54){ 
				mNotification.icon = R.drawable.b54;
			}else if(mLevel == 53){ 
				mNotification.icon = R.drawable.b53;
			}else if(mLevel == 52){ 
				mNotification.icon = R.drawable.b52;
			}else if(mLevel == 51){ 
				mNotification.icon = R.drawable.b51;
			}else if(mLevel == 50){ 
				mNotification.icon = R.drawable.b50;
			}else if(mLevel == 49){ 
				mNotification.icon = R.drawable.b49;
			}else if(mLevel == 48){ 
				mNotification.icon = R.drawable.b48;
			}else if(mLevel == 47){ 
				mNotification.icon = R.drawable.b47;
			}else if(mLevel == 46){ 
				mNotification.icon = R.drawable.b46;
			}else if(mLevel == 45){ 
				mNotification.icon = R.drawable.b45;
			}else if(mLevel == 44){ 
				mNotification.icon = R.drawable.b44;
			}else if(mLevel == 43){ 
				mNotification.icon = R.drawable.b43;
			}else if(mLevel == 42){ 
				mNotification.icon = R.drawable.b42;
			}else if(mLevel == 41){ 
				mNotification.icon = R.drawable.b41;
			}else if(mLevel == 40){ 
				mNotification.icon = R.drawable.b40;
			}else if(mLevel == 39){ 
				mNotification.icon = R.drawable.b39;
			}else if(mLevel == 38){ 
				mNotification.icon = R.drawable.b38;
			}else if(mLevel == 37){ 
				mNotification.icon = R.drawable.b37;
			}else if(mLevel == 36){ 
				mNotification.icon = R.drawable.b36;
			}else if(mLevel == 35){ 
				mNotification.icon = R.drawable.b35;
			}else if(mLevel == 34){ 
				mNotification.icon = R.drawable.b34;
			}else if(mLevel == 33){ 
				mNotification.icon = R.drawable.b33;
			}else if(mLevel == 32){ 
				mNotification.icon = R.drawable.b32;
			}else if(mLevel == 31){ 
				mNotification.icon = R.drawable.b31;
			}else if(mLevel == 30){ 
				mNotification.icon = R.drawable.b30;
			}else if(mLevel == 29){ 
				mNotification.icon = R.drawable.b29;
			}else if(mLevel == 28){ 
				mNotification.icon = R.drawable.b28;
			}else if(mLevel == 27){ 
				mNotification.icon = R.drawable.b27;
			}else if(mLevel == 26){ 
				mNotification.icon = R.drawable.b26;
			}else if(mLevel == 25){ 
				mNotification.icon = R.drawable.b25;
			}else if(mLevel == 24){ 
				mNotification.icon = R.drawable.b24;
			}else if(mLevel == 23){ 
				mNotification.icon = R.drawable.b23;
			}else if(mLevel == 22){ 
				mNotification.icon = R.drawable.b22;
			}else if(mLevel == 21){ 
				mNotification.icon = R.drawable.b21;
			}else if(mLevel == 20){ 
				mNotification.icon = R.drawable.b20;
			}else if(mLevel == 19){ 
				mNotification.icon = R.drawable.b19;
			}else if(mLevel == 18){ 
				mNotification.icon = R.drawable.b18;
			}else if(mLevel == 17){ 
				mNotification.icon = R.drawable.b17;
			}else if(mLevel == 16){ 
				mNotification.icon = R.drawable.b16;
			}else if(mLevel == 15){ 
				mNotification.icon = R.drawable.b15;
			}else if(mLevel == 14){ 
				mNotification.icon = R.drawable.b14;
			}else if(mLevel == 13){ 
				mNotification.icon = R.drawable.b13;
			}else if(mLevel == 12){ 
				mNotification.icon = R.drawable.b12;
			}else if(mLevel == 11){ 
				mNotification.icon = R.drawable.b11;
			}else if(mLevel == 10){ 
				mNotification.icon = R.drawable.b10;
			}else if(mLevel == 9){ 
				mNotification.icon = R.drawable.b9;
			}else if(mLevel == 8){ 
				mNotification.icon = R.drawable.b8;
			}else if(mLevel == 7){ 
				mNotification.icon = R.drawable.b7;
			}else if(mLevel == 6){ 
				mNotification.icon = R.drawable.b6;
			}else if(mLevel == 5){
				mNotification.icon = R.drawable.b5;
			}else if(mLevel == 4){ 
				mNotification.icon = R.drawable.b4;
			}else if(mLevel == 3){ 
				mNotification.icon = R.drawable.b3;
			}else if(mLevel == 2){ 
				mNotification.icon = R.drawable.b2;
			}else if(mLevel == 1){ 
				mNotification.icon = R.drawable.b1;
			}else if(mLevel == 0){ 
				mNotification.icon = R.drawable.b0;
			}
			// The fixed id 1 makes every screen-on replace the same notification instead of
			// stacking a new one.
			mNotificationManager.notify(1, mNotification);
	}
}
