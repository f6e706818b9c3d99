/*
 * Shared constants for the ad classes, which implement this interface to use them unqualified: ad
 * type names, the preference keys that Ad_idReceiver writes and ActivityAPI reads, and keys into
 * the LayoutID and Parametars maps.
 */
package jp.co.pelnevio.framework.core;

/**
 * pelnevioAdActivityなどで使用されるAD定義値などが入った
 * interface
 * 各種フラグ值などもここから設定していきやす
*/
public interface IintriAdInterfaceBase {

    static final String TYPE_MEDIBA      = "mediba";
    static final String TYPE_ADMOB       = "admob";
    static final String TYPE_ADLANTIS    = "adlantis";
    static final String TYPE_I_MOBILE    = "i-mobile";
    static final String TYPE_AMOAD       = "Amoad";
    static final String TYPE_ADRESULT    = "AdResult";
    static final String TYPE_NEND        = "Nend";
    static final String TYPE_AUTO_ALLOCATE = "99";

    static final String PREF_AD_ID       = "ad_id";
    static final String PREF_AD_ALLOCATE = "ad_allocate";

    static final String ADD_LAYOUT_ID    = "ADD_LAYOUT_ID";
    /**
     * AMOAD_SID and ADRESULT_SID share the key "sid", so one Parametars entry serves both.
     */
    static final String AMOAD_SID        = "sid";
    static final String MEDIBA_AUID      = "auid";
    static final String ADRESULT_SID     = "sid";
    static final String I_MOBILE_GRAVITY_BOTTOM     = "I_MOBILE_GRAVITY_BOTTOM";

}
