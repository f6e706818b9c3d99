/*
 * Ad-backed preference screen that switches ScreenOnService on and off through the checkbox stored
 * under "on". onCreate sets the layout, has Ad_idReceiver write its ad settings, and hooks the
 * checkbox so each toggle starts or stops the service with a toast. It then clears a stored check
 * when nothing from this package is running, and starts the service if the box is still checked.
 * setViewID fills the superclass maps LayoutID and Parametars with per-network layouts, the ad
 * view id and two ad ids.
 */
package jp.co.pelnevio.battery;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;

import jp.co.pelnevio.framework.core.Ad_idReceiver;
import jp.co.pelnevio.framework.core.pelnevioAdPreferenceActivity;

public class ScreenOnBatteryActivity extends pelnevioAdPreferenceActivity{
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_ad);
        addPreferencesFromResource(R.layout.main);
        
        Ad_idReceiver ad_idReceiver = new Ad_idReceiver(this,"ScreenOnBattry",
        		"http://appsite.example/ad/ad_allocate_rev5_inAmoad.xml");
		ad_idReceiver.PreferenceWriting();
        
        final CheckBoxPreference cp = (CheckBoxPreference)findPreference("on");
        
        // Returning true lets the preference save newValue, so BatteryBroadcastReceiver and the
        // check later in onCreate read the same state.
        cp.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				Intent i = new Intent(ScreenOnBatteryActivity.this, ScreenOnService.class);
				if((Boolean) newValue == true){
					startService(i);
			    	Toast.makeText(ScreenOnBatteryActivity.this ,R.string.toast01,Toast.LENGTH_SHORT).show();
			    }else{
			    	stopService(i);
			    	Toast.makeText(ScreenOnBatteryActivity.this ,R.string.toast02,Toast.LENGTH_SHORT).show();
			    }
				return true;
			}
        	
        });
        if(cp.isChecked() == true ){
        	ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
	        List<ActivityManager.RunningServiceInfo> runningService = activityManager.getRunningServices(Integer.MAX_VALUE);		        
	        // Flag for the loop below: it stays "0" unless a running service from this package is
	        // found, in which case it becomes "1".
	        String st = "0";
	        if (runningService != null)
	        {
	            Iterator<ActivityManager.RunningServiceInfo> it = runningService.iterator();  
	            while (it.hasNext())  
	            {  
	                ActivityManager.RunningServiceInfo srvInfo = it.next();  
	                // Any running service from the package jp.co.pelnevio.battery counts here, not
	                // only ScreenOnService.
	                if (srvInfo.service.getPackageName().equals("jp.co.pelnevio.battery"))  
	                {  
	                    st = "1";
	                    break;  
	                }  
	            }
	                  
	        }
	        // For example, a stored true with no matching running service is reset to false here,
	        // so the service is not started below.
	        if(st.equals("0") ){
	        	cp.setChecked(false);
	        }
        }
        
	    	
        // Runs on every opening while checked; startService on a service that is already running
        // only delivers another start request to it.
        if(cp.isChecked() == true){	
		    Intent i = new Intent(this, ScreenOnService.class);
			startService(i);
        }
    }

	@Override
	protected void setViewID() {
		super.initSetType("Nend", R.id.ad_layout01);
        LayoutID.put("mediba", R.layout.ad_mediba);
        LayoutID.put("admob", R.layout.ad_admob);
	    LayoutID.put("Amoad", R.layout.ad_amoad);
	    LayoutID.put("Nend",   R.layout.ad_nend);
	    
	    LayoutID.put("ADD_LAYOUT_ID", R.id.adView);
	    Parametars.put("sid", getString(R.string.amoad_id));
	    Parametars.put("auid", getString(R.string.mediba_id));
		
	}

}
