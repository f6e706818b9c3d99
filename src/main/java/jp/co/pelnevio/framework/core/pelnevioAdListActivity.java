package jp.co.pelnevio.framework.core;

import android.app.ListActivity;
import android.os.Bundle;

import java.util.HashMap;

/**
 * List version of pelnevioAdActivity. The ad is set up the same way, and initSetType must be called
 * from setViewID.
 */
public abstract class pelnevioAdListActivity extends ListActivity implements IintriAdInterfaceBase {

    public HashMap<String, Integer> LayoutID = new HashMap<String, Integer>(16, 0.75f);
    public HashMap<String, String> Parametars = new HashMap<String, String>(16, 0.75f);

    private ActivityAPI mApi = null;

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
        
        // Runs before super.onCreate. The subclass must call initSetType here, or mApi is null
        // below.
        setViewID();

        super.onCreate(savedInstanceState);

       mApi.adSettingParameter(this, LayoutID, Parametars);
       mApi.initPreference();
       mApi.adViewShow();
    }

    @Override
    protected void onStart() {
        super.onStart();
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

        // The ad stops in onStop and starts again in onRestart, not in onPause or onResume.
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

        // Releases the AdMob view, then drops the references to the activity and maps held by
        // mApi.
        mApi.adDestroy();
        mApi.clearParameter();
        mApi = null;
    }
}
