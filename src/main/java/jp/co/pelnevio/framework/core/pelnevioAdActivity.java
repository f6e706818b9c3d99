/*
 * Abstract activity base that ties an ActivityAPI ad banner to the Activity lifecycle. onCreate
 * configures and shows the ad, onStop stops it, onRestart starts it again, and onDestroy releases
 * it. Subclasses fill LayoutID and Parametars, and must create mApi through initSetType inside
 * setViewID.
 */
package jp.co.pelnevio.framework.core;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;

public abstract class pelnevioAdActivity extends Activity implements IintriAdInterfaceBase {

    /**
     * ActivityAPI reads these maps by reference, so their entries must be in place before onCreate
     * calls initPreference.
     */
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
        
        setViewID(); //子クラス側でここまでにinitSetTypeを呼んでおく

        super.onCreate(savedInstanceState);

        mApi.adSettingParameter(this, LayoutID, Parametars);
        // The container with viewID must already be in the view hierarchy here, because
        // initPreference finds it with findViewById and adds to it.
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

        mApi.adStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Only restarts use adStart here; the first start happens in adViewShow during onCreate.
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
