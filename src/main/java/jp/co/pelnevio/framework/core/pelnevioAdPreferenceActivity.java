/*
 * Ad base for preference screens that moves ad setup from onCreate to the first onStart. onCreate
 * calls super.onCreate before setViewID and then raises isFrist. onStart then hands over the maps,
 * resolves the ad type and shows the ad, once per instance. Later stops and restarts go through
 * adStop and adStart, and onDestroy destroys and clears the ActivityAPI.
 */
package jp.co.pelnevio.framework.core;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import java.util.HashMap;

public abstract class pelnevioAdPreferenceActivity extends PreferenceActivity implements IintriAdInterfaceBase {

    public HashMap<String, Integer> LayoutID = new HashMap<String, Integer>(16, 0.75f);
    public HashMap<String, String> Parametars = new HashMap<String, String>(16, 0.75f);

    private ActivityAPI mApi = null;
    /**
     * True only between onCreate and the first onStart, so the setup does not repeat when
     * onRestart is followed by onStart again.
     */
    private boolean isFrist = false;

    /**
     * 初期化
     *
     * @param String defaultAdID デフォルト時のAD種別を指定
     * @param int viewID        ADを表示するレイアウトファイルのID
     *
     */
    protected void initSetType(String defaultAdID, int viewID) {
        mApi = new ActivityAPI(defaultAdID, viewID);
    }

    /**
     * 子クラスでこのActivityのviewのIDを親クラスに渡す
     * 、または、LayoutIDに値をセットする
     */
    protected abstract void setViewID();

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Preference 準備 ---
        setViewID(); //子クラス側でここまでにinitSetTypeを呼んでおく
        isFrist = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        
        //preferenceactivity固有の処理
        if(isFrist) {
            mApi.adSettingParameter(this, LayoutID, Parametars);
            mApi.initPreference();
            mApi.adViewShow();
            // Cleared right after the first setup, so this block runs once per instance.
            isFrist = false;
        }
        //ここまで
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        mApi.adStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        mApi.adStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mApi.adDestroy();
        mApi.clearParameter();
        mApi = null;
    }
}
