/*
 * When a broadcast arrives, starts ScreenOnService only if the shared preference "on" is true;
 * until that key is saved, the false default keeps the service off.
 */
package jp.co.pelnevio.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class BatteryBroadcastReceiver extends BroadcastReceiver {
	@Override
    public void onReceive(Context context, Intent intent) {
		
		boolean checkboxValue = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("on", false);
        
        if(checkboxValue == true){
        	Intent i = new Intent(context, ScreenOnService.class);
        	context.startService(i);
        }
	}

}
