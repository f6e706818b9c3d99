package jp.co.pelnevio.bata.framework.core.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Holds one shared notification and the system notification manager for the whole process.
 */
public class NotificationUtility {
	/**
	 * ステータスバーに表示するメッセージや時間、Iconなどを指定する。
	 */
	private Notification mNotification = null;
	
	private NotificationManager mNotificationMng = null;
	
	private static NotificationUtility mSingltonInstanse = null;
	
	private static Context mContext = null;
	
	private static int mApplicationID = 0;
	
	/**
	 * Must run only after mContext is set, because the notification manager is fetched from it.
	 */
	private NotificationUtility (int icon_id, CharSequence msg, Long time) {
		mNotificationMng = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		
		mNotification = new Notification(icon_id, msg,time);
	}
	
	/**
	 * this is Singleton pattern.
	 * @param context		the Context the NotificationUtility 
	 * @param application_id	application id
	 * @param icon_id		a resource id of the icon to use in the status bar
	 * @param msg	text to show on the status bar
	 * @return the NotificationUtility instance
	 */
	static public NotificationUtility getInstance(Context context, int application_id, int icon_id, CharSequence msg ){
		// Context and application id are replaced on every call, but icon and message only count
		// on the first call, because the instance is built once and then reused.
		mApplicationID = application_id;
		// The application context is stored so the static field does not hold on to the calling
		// activity.
		mContext = context.getApplicationContext();
		if (mSingltonInstanse == null) {
			mSingltonInstanse = new NotificationUtility(icon_id, msg, System.currentTimeMillis());
			
		}
		return mSingltonInstanse;
	}
	
	
	
	
	
	/**
	 * 
	 * @param app_name		what is caption for Notification bar
	 * @param comment		what is your comment
	 * @param p_intent		after tap notification bar, what will be operated application
	 */
	public void setLatestEventInfo(String app_name, String comment, PendingIntent p_intent){
		mNotification.setLatestEventInfo(mContext.getApplicationContext(), app_name, comment, p_intent);
	}

	public void refreshNotification(){
		mNotificationMng.notify(mApplicationID, mNotification);
	}
	
	public void showNotification(int aplication_id, int flags){
		mNotification.flags = flags;
		mNotificationMng.notify(aplication_id, mNotification);
	}
	
	/**
	 * Removes the notification that was posted under the same id given to showNotification.
	 */
	public void cancelNotification(int aplication_id){
		mNotificationMng.cancel(aplication_id);
	}
	
	
}
