/*
 * Downloads an XML ad configuration over HTTP on a background thread and stores one app's ad type
 * in the "pref" SharedPreferences that ActivityAPI.initPreference reads. PreferenceWriting starts
 * the thread. run finds the ad element whose first attribute is the app name and takes its second
 * attribute as the ad ID. For TYPE_AUTO_ALLOCATE it reads the weight table that follows; an
 * ad_allocate_default table is used when no table has been read yet. The table is flattened to the
 * "type_weight:" form that adAllocateUtility parses, and getReturnCode and getAd_id report the
 * outcome.
 */
package jp.co.pelnevio.framework.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Ad_idReceiver implements Runnable, IintriAdInterfaceBase {

    private String HOSTURL = null;

    private String APP_NAME = null;

    private Context mContext = null;

    private String ad_id = null;

    /**
     * Weight table keyed by ad type. When a table is read, the whole map is replaced under mLock.
     */
    private HashMap<String, String> mAd_allocate = new HashMap<String, String>();

    /**
     * Static, so every instance shares it; it guards both the replacement of mAd_allocate and the
     * iteration over it.
     */
    private static Object mLock = new Object();

    /**
     * "0" means success and any exception in run sets "1"; it still reads "0" while the thread is
     * running.
     */
    private String return_code = "0";

    /*
     * コンストラクター
     *  ad_Idの設定文字や内容を指定する
     *
     * - app_name
     *      ad_idを取得する対象のアプリ名
     * - url
     *      ad_idの定義が記述されたXMLのURL
     */
    public Ad_idReceiver(Context context, String app_name, String url) {
        // The application context is kept rather than the caller's, so the running thread holds no
        // reference to an activity.
        mContext  = context.getApplicationContext();
        APP_NAME  = app_name;
        HOSTURL = url;
    }

    /*
     * http通信を行うスレッドを作成し、サーバーからHTTP経由でConfを引っ張ってくる
     * Mainフレームワークから呼び出す
     *
     */
    public void PreferenceWriting () {

        // Returns at once, and the preferences are written later on the new thread, so an ad
        // screen set up before then still uses the old stored values.
        Thread thread =  new Thread(this);
        thread.start();
    }

    /*
     * 通信結果のリターンコードを返す
     */
    public String getReturnCode() {
        return return_code;
    }


    /*
     * 取得したad_idを返す
     */
    public String getAd_id() {
        return ad_id;
    }


    /*
     * インターネットへHTTP通信
     * con.xml(ad_disp.xmlのアドレスを取得し、そこにある情報を元にad_idを
     * 取得しSharePreferenceに保存する。
     *
     */
    public void run() {

        HttpClient client = new DefaultHttpClient();
        HttpGet    get = new HttpGet();

        try {
            // A malformed URL throws URISyntaxException, sets "1" and skips the preference write.
            get.setURI(new URI(HOSTURL));
            HttpResponse res = client.execute(get);

            InputStream in = res.getEntity().getContent();

            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");

            int eventType = parser.getEventType();

            // Walks parser events until the document ends. allocateDataReader advances the same
            // parser, so this loop resumes after the table that reader consumed.
            for ( ; eventType!=XmlPullParser.END_DOCUMENT ; eventType=parser.next()) {

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:

                        String tag = parser.getName();
                        if ("ad".equals(tag)) {
                            // Attributes are read by position, the first being the app name and
                            // the second the ad ID; if several ad elements match, the last one
                            // wins.
                            if (APP_NAME.equals(parser.getAttributeValue(0))) {
                                ad_id = parser.getAttributeValue(1);
                                if (ad_id.equals(TYPE_AUTO_ALLOCATE)) {
                                    synchronized(mLock) {
                                        mAd_allocate = allocateDataReader(parser);
                                    }
                                }
                            }
                        } else if ("ad_allocate_default".equals(tag)) {
                            // If the app's "99" table comes first, a later default table is
                            // skipped; if the default comes first, the app's table replaces it.
                            if (mAd_allocate.isEmpty()) {
                                synchronized(mLock) {
                                    mAd_allocate = allocateDataReader(parser);
                                }
                            }
                        }

                    // START_TAG falls through to this shared break.
                    case XmlPullParser.END_TAG:
                    case XmlPullParser.TEXT:
                        break;
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return_code = "1";
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return_code = "1";
        } catch (IOException e) {
            e.printStackTrace();
            return_code = "1";
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return_code = "1";
        } catch (Exception e) {
            e.printStackTrace();
            return_code = "1";
        } finally {
            // Runs on success and on every failure, releasing the connection.
            client.getConnectionManager().shutdown();
        }

        // Preferences are written only when parsing finished and a matching ad element was found;
        // otherwise the earlier stored values stay.
        if (return_code.equals("0")&& ad_id != null) {

            SharedPreferences sp = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();

            ed.putString(PREF_AD_ID, ad_id);
            // Stores the flattened table, which is null when no table was read, even when the ad
            // ID is not TYPE_AUTO_ALLOCATE.
            ed.putString(PREF_AD_ALLOCATE, getAllocateStringData());
            ed.commit();
        }
    }


    /**
        * XmlPullParserを解析しデータを取得して返す
        *
        * @param parser
        * @return HashMap<String, String>
        * @throws XmlPullParserException,IOException XML取得
        */
    private HashMap<String, String> allocateDataReader(XmlPullParser parser)
                                        throws XmlPullParserException,IOException {
        // Builds a new map rather than filling mAd_allocate, so the caller can swap it in under
        // the lock. The loop stops on a non-start event named ad, ads or ad_allocate_default, such
        // as a closing ad tag, and leaves the parser there.
        HashMap<String, String> map = new HashMap<String, String>();
        boolean isLoop = true;
        String tag;
        String key;
        String value;

        // Reads <ad_allocate_type> entries, attribute 0 the type and attribute 1 the weight, until
        // the end of the default table, an <ad> or <ads> tag or the end of the document. A
        // duplicate type keeps its last weight.
        int eventType = parser.nextTag();
        while (isLoop) {
             tag = parser.getName();
            switch(eventType) {
                case XmlPullParser.START_TAG:
                    if (tag.equals("ad_allocate_type")) {
                        key = parser.getAttributeValue(0);
                        value = parser.getAttributeValue(1);
                        map.put(key, value);
                    }
                    eventType = parser.next();
                    break;

                default:
                    if (tag.equals("ad") || tag.equals("ads") || tag.equals("ad_allocate_default")) {
                        isLoop = false;
                    } else {
                        eventType = parser.nextTag();
                    }
                    break;

                case XmlPullParser.END_DOCUMENT:
                    isLoop = false;
                    break;

            }
        }
        return map;
    }

    /**
     * mAd_allocateを「キー_値:」の形式で連結した文字列にして返す
     * 空の場合はnullを返す
     *
     * @return String
     *
     */
    private String getAllocateStringData() {

        String rc = null;
        // An empty table yields null rather than an empty string.
        if (!mAd_allocate.isEmpty()) {

            StringBuilder sb = new StringBuilder();
            synchronized(mLock) {

                Iterator<Map.Entry<String, String>> entries = mAd_allocate.entrySet().iterator();
                while (entries.hasNext()) {
                     Map.Entry<String, String> entry = entries.next();
                     String key = entry.getKey();
                     String value = entry.getValue();

                     // Example: {admob=3, Nend=1} becomes "admob_3:Nend_1:" in HashMap iteration
                     // order. The trailing colon is harmless, because String.split drops trailing
                     // empty parts when the string is parsed again.
                     sb.append(key);
                     sb.append("_");
                     sb.append(value);
                     sb.append(":");
                }
            }

            rc = sb.toString();
        }

        return rc;
    }
}
