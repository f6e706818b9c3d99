/*
 * Chooses one ad network for an activity and shows it inside a given container view. After
 * adSettingParameter supplies the activity and the two maps, initPreference resolves the ad type
 * from saved preferences or the locale and inflates that type's layout into the container.
 * adViewShow then binds the ad view inside that layout and starts it. adStop, adStart and
 * adDestroy are driven by the activity lifecycle, and adStart and adStop branch on the current
 * type in mIsAd. When the TYPE_AMOAD view reports an error or an empty ad, the handler swaps the
 * container's content to the TYPE_ADMOB layout and repeats the bind-and-start steps for that type.
 */
package jp.co.pelnevio.framework.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.HashMap;
import java.util.Locale;

import jp.co.cyberagent.AMoAdView;
import jp.co.cyberagent.AdCallback;
import jp.co.pelnevio.framework.exception.PelnevioAdException;

import mediba.ad.sdk.android.openx.MasAdListener;
import mediba.ad.sdk.android.openx.MasAdView;

import net.nend.android.NendAdView;

public class ActivityAPI implements IintriAdInterfaceBase {

    /**
     * The only message code the handler reacts to; any other what value is ignored.
     */
    private static final int MSG_WHAT_CHANGE_ADMOB = 0;

    private MasAdView mMediba = null;

    private AdView mAdmob = null;

    private AMoAdView mAmoad = null;

    private NendAdView mNend = null;

    /**
     * Current ad type, one of the TYPE_ constants. It is set by initPreference and changed only by
     * reAdViewShow, and adStart, adStop and showAdSwitch all branch on it.
     */
    private String mIsAd = null;
    /**
     * Type used when no preference is stored or when the stored one names a network without a
     * display branch.
     */
    private String mDefaultID = TYPE_MEDIBA;
    /**
     * Resource ID of the LinearLayout that receives the inflated ad layout; 0 means unset and
     * makes initPreference throw.
     */
    private int mR_ViewID = 0;

    private Activity mAdTargetActivity = null;
    /**
     * Maps an ad type name to the layout resource to inflate for it, plus ADD_LAYOUT_ID to the ad
     * view's ID inside that layout. It is the activity's own map, stored by reference in
     * adSettingParameter.
     */
    private HashMap<String, Integer> mLayoutID = null;
    /**
     * Per-network settings such as MEDIBA_AUID and AMOAD_SID, read in showAdSwitch.
     */
    private HashMap<String, String> mParametars = null;

    /**
     * Listener set on the mediba view; every callback is empty, so mediba results never trigger
     * the fallback.
     */
    private MasAdListener mMedibaCallbackListener = new MasAdListener() {

        @Override
        public void onReceiveAd() {
        }

        @Override
        public void onFailedToReceiveAd() {
        }

        @Override
        public void onReceiveRefreshedAd() {
        }

        @Override
        public void onFailedToReceiveRefreshedAd() {
        }
    };

    /**
     * MSG_WHAT_CHANGE_ADMOB replaces the running ad with AdMob.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WHAT_CHANGE_ADMOB) {
                // The no-argument Handler is bound to the looper of the thread that constructed
                // ActivityAPI, so the layout swap runs on that thread rather than on the ad
                // callback's thread.
                reAdViewShow();
            }
        }
    };

    /**
     * Both failure callbacks post MSG_WHAT_CHANGE_ADMOB to mHandler, which switches to AdMob.
     */
    private AdCallback mAMoAdCallbackListener = new AdCallback() {

        @Override
        public void didFailToReceiveAdWithError() {
            // Posting instead of calling reAdViewShow directly moves the switch onto the handler's
            // thread.
            mHandler.sendEmptyMessage(MSG_WHAT_CHANGE_ADMOB);
        }

        @Override
        public void didReceiveEmptyAd() {
            mHandler.sendEmptyMessage(MSG_WHAT_CHANGE_ADMOB);
        }

        @Override
        public void didReceiveAd() {
        }
    };

    /**
    * コンストラクタ
    *  --- init
    *
    * @param String defaultAdID : Fault時のデフォルトアド指定
    * @param int viewID : アドを表示するレイアウトのID
    *
    */
    public ActivityAPI(String defaultAdID, int viewID) {
        // defaultAdID is also the fallback used by chackAdName and by the weighted pick in
        // initPreference.
        mDefaultID = defaultAdID;
        mR_ViewID = viewID;
    }

    /**
     * 旧式のad_idの統合識別文字列を変換する
     *
     *
     * @param id
     * @return String 変換された ad_id
     */
    private String chackOldAdID(String id) {
        String rc = null;

        // Two-digit legacy codes map to type names, e.g. "05" becomes TYPE_AMOAD; anything else,
        // such as "admob" or TYPE_AUTO_ALLOCATE "99", passes through unchanged.
        if ("01".equals(id)) {
            rc = TYPE_MEDIBA;
        } else if ("02".equals(id)) {
            rc = TYPE_ADMOB;
        } else if ("03".equals(id)) {
            rc = TYPE_ADLANTIS;
        } else if ("04".equals(id)) {
            rc = TYPE_I_MOBILE;
        } else if ("05".equals(id)) {
            rc = TYPE_AMOAD;
        } else if ("06".equals(id)) {
            rc = TYPE_ADRESULT;
        } else if ("07".equals(id)) {
            rc = TYPE_NEND;
        } else {
            rc = id;
        }
        return rc;
    }

    /**
     * ADの名前で間違いがないかチェックし正規化された名前を返す
     * 未対応のADの場合はデフォルトのADを返す
     *
     * @param String isAd
     *
     * @return String
     */
    private String chackAdName(String isAd) {

        String rc = isAd;

        // Types that have no branch in showAdSwitch (TYPE_ADLANTIS, TYPE_ADRESULT, TYPE_I_MOBILE)
        // are replaced by mDefaultID, e.g. "adlantis" becomes the constructor's default. Unknown
        // strings pass through unchanged.
        if (isAd.equals(TYPE_ADLANTIS) || isAd.equals(TYPE_ADRESULT)
            || isAd.equals(TYPE_I_MOBILE) || isAd.equals(null)) {

            rc = mDefaultID;
        }

        return rc;
    }

    /**
     * 各AD本体へのAPI呼び出し
     */
    public void adStart() {
        // A missing view surfaces as a NullPointerException, which is logged and swallowed, so the
        // lifecycle caller continues.
        try {
            if (mIsAd.equals(TYPE_MEDIBA)) {
                mMediba.start();
            } else if (mIsAd.equals(TYPE_ADMOB)) {
                mAdmob.loadAd(new AdRequest());
            } else if (mIsAd.equals(TYPE_AMOAD)) {
                mAmoad.startRotation();
                mAmoad.requestFreshAd();
            } else if (mIsAd.equals(TYPE_NEND)) {

            }
        } catch (NullPointerException e) {
            Log.i("AD_API", "Null Pointer Catch.");
        }
    }

    /**
     * 各AD本体へのAPI呼び出し
     */
    public void adStop() {
        // Called from onStop and, before a type switch, from reAdViewShow. It relies on
        // showAdSwitch having bound the view for the current mIsAd.
        if (mIsAd.equals(TYPE_MEDIBA)) {
            mMediba.stop();
        } else if (mIsAd.equals(TYPE_ADMOB)) {
            mAdmob.stopLoading();
        } else if (mIsAd.equals(TYPE_AMOAD)) {
            mAmoad.stopRotation();
        } else if (mIsAd.equals(TYPE_NEND)) {

        }
    }

    /**
     * 環境設定されたＡＤの種別を調べて各ライブラリのレイアウトを
     * インフレートして表示先のレイアウトに追加する
     */
    public void initPreference() throws PelnevioAdException {

        if (mR_ViewID == 0) {
            throw new PelnevioAdException("AD\u3092\u8868\u793A\u3055\u305B\u308B\u30EC\u30A4\u30A2\u30A6\u30C8ID\u304C\u6307\u5B9A\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002");
        }

        // Only an exact ja_JP default locale reads the stored choice. Every other locale,
        // including Japanese without a country, is forced to TYPE_ADMOB.
        if (Locale.JAPAN.equals(Locale.getDefault())) {
            SharedPreferences pref = mAdTargetActivity.getSharedPreferences("pref",
                Context.MODE_PRIVATE);

            // This value is written by Ad_idReceiver; until it has run successfully, mDefaultID is
            // used.
            mIsAd = pref.getString(PREF_AD_ID, mDefaultID);
            mIsAd = chackOldAdID(mIsAd);

            // TYPE_AUTO_ALLOCATE means a random pick weighted by the table stored under
            // PREF_AD_ALLOCATE; with no table stored, the pick is mDefaultID.
            if (mIsAd.equals(TYPE_AUTO_ALLOCATE)) {
                mIsAd = adAllocateUtility.getAllocateData(pref.getString(PREF_AD_ALLOCATE, null), mDefaultID);
            }
            // Normalizing last also covers a type returned by the weighted pick.
            mIsAd = chackAdName(mIsAd);

        } else {
            mIsAd = TYPE_ADMOB;
        }

        LayoutInflater inflater = (LayoutInflater)mAdTargetActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.d("initAdActivity----ad_id ", mIsAd);

        // LayoutID must hold a layout resource for the resolved type, because a missing key
        // unboxes null and throws. The inflated layout has no parent until it is added to the
        // container below.
        LinearLayout incLayout = (LinearLayout) inflater.inflate(mLayoutID.get(mIsAd), null);
        LinearLayout addLayout = (LinearLayout)mAdTargetActivity.findViewById(mR_ViewID);
        addLayout.addView(incLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    /**
     * 表示先のレイアウトを新しいAD種別のレイアウトに差し替える
     */
    private void repleaseAdView(String oldIsAd, String newIsAd) {
        LayoutInflater inflater = (LayoutInflater)mAdTargetActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.d("initAdActivity----ad_id ", mIsAd);

        LinearLayout oldIncLayout = (LinearLayout) inflater.inflate(mLayoutID.get(oldIsAd), null);
        oldIncLayout.removeAllViews();

        LinearLayout incLayout = (LinearLayout) inflater.inflate(mLayoutID.get(newIsAd), null);
        LinearLayout addLayout = (LinearLayout)mAdTargetActivity.findViewById(mR_ViewID);
        // Clearing the container removes the displayed ad layout before the new one is added.
        addLayout.removeAllViews();
        addLayout.addView(incLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 環境設定されたＡＤの種別を調べて各ライブラリのViewを取得し
     * パラメータを設定する
     */
    private void showAdSwitch() throws PelnevioAdException {

        // Every branch looks up its view under the shared ADD_LAYOUT_ID, so each type's layout
        // must give its ad view that same ID. This must run after initPreference or repleaseAdView
        // has placed the layout.
        if (mIsAd.equals(TYPE_MEDIBA)) {
            mMediba = new MasAdView(mAdTargetActivity);
            // The view found in the inflated layout replaces the instance built on the line above,
            // so only the found view is configured.
            mMediba = (MasAdView)mAdTargetActivity.findViewById(mLayoutID.get(ADD_LAYOUT_ID));
            mMediba.setAdListener(mMedibaCallbackListener);
            // Without MEDIBA_AUID in Parametars this throws PelnevioAdException, and because
            // adViewShow binds before starting, no ad is started.
            if (mParametars.get(MEDIBA_AUID) == null) {
                throw new PelnevioAdException("mediba\u3092\u8868\u793A\u3055\u305B\u308B\u305F\u3081\u306ESID\u304C\u5B9A\u7FA9\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002");
            }
            if (mMediba != null) {
                mMediba.setAuid(mParametars.get(MEDIBA_AUID));
            } else {
                Log.e("Pelnevio_AD ----", "mediba object error!");
            }

        } else if (mIsAd.equals(TYPE_ADMOB)) {
            mAdmob = (AdView)mAdTargetActivity.findViewById(mLayoutID.get(ADD_LAYOUT_ID));
            if (mAdmob != null) {
                mAdmob.loadAd(new AdRequest());
            } else {
                Log.e("Pelnevio_AD ----", "admob object error!");
            }

        } else if (mIsAd.equals(TYPE_AMOAD)) {
            mAmoad = (AMoAdView)mAdTargetActivity.findViewById(mLayoutID.get(ADD_LAYOUT_ID));
            // Requires AMOAD_SID in Parametars; ADRESULT_SID uses the same "sid" key.
            if (mParametars.get(AMOAD_SID) == null) {
                throw new PelnevioAdException("AMoAd\u3092\u8868\u793A\u3055\u305B\u308B\u305F\u3081\u306ESID\u304C\u5B9A\u7FA9\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002");
            }
            mAmoad.setSid(mParametars.get(AMOAD_SID));
            mAmoad.setInterval(20000); // 20 sec.
            // This callback is what connects this network to the TYPE_ADMOB fallback through
            // mHandler.
            mAmoad.setCallback(mAMoAdCallbackListener);

        } else if (mIsAd.equals(TYPE_NEND)) {
            // The TYPE_NEND view is only looked up, and adStart and adStop have no calls for it.
            mNend = (NendAdView)mAdTargetActivity.findViewById(mLayoutID.get(ADD_LAYOUT_ID));
        }
    }

    /**
    * ADに各種パラメータを渡すための設定をセットする
    */
    public void adSettingParameter(Activity act, HashMap<String, Integer> LayoutID, HashMap<String, String> Parametars) {

        // References are stored as given, so entries added to the activity's maps before
        // initPreference are seen. This must be called before initPreference.
        mAdTargetActivity = act;
        mLayoutID = LayoutID;
        mParametars = Parametars;
    }

    public void clearParameter() {

        // Drops the activity and the maps; the ad view fields keep their references.
        mAdTargetActivity = null;
        mLayoutID = null;
        mParametars = null;
    }

    /*
    * 実行メソッド
    * 各種アドの実装
    */
    public void adViewShow() {

        // Binding must come first, because adStart calls into the view fields that showAdSwitch
        // sets.
        showAdSwitch();
        adStart();
    }

    private void reAdViewShow() {

        // The fallback target is always TYPE_ADMOB, whatever default ID was given.
        reAdViewShow(TYPE_ADMOB);
    }

    /**
    * 表示中のADを停止し、指定した種別のADに切り替えて表示する
    */
    private void reAdViewShow(String newIsAd) {
        // adStop must run before mIsAd changes, because it picks the view to stop from the current
        // type.
        adStop();
        String old_IsAd = mIsAd;
        mIsAd = newIsAd;
        repleaseAdView(old_IsAd, mIsAd);
        // With the new layout now in the container, the lookup by ADD_LAYOUT_ID finds the new
        // network's view.
        showAdSwitch();

        adStart();
    }

    /**
     * AdMobのViewを破棄する
     */
    public void adDestroy() {
        // Only the AdMob view is destroyed here; the other networks are just stopped in onStop.
        if (mAdmob != null) {
            mAdmob.destroy();
        }
    }
}
