/*
 * Picks one ad type at random, weighted by a stored allocation string such as "admob_3:Nend_1:".
 * It falls back to a given default when the string is null, empty, or yields no usable weight.
 */
package jp.co.pelnevio.framework.core;

import java.math.BigDecimal;
import java.util.ArrayList;

public class adAllocateUtility {
    

    public static String getAllocateData(String data, String defaultID) {
        
        // A null or "" string skips parsing and returns defaultID unchanged.
        if (data != null && !data.equals("")) {
            AllocateData allocData = prefAllocateDataParser(data);
            defaultID = allocateSelect(allocData, defaultID);
        }
        
        return defaultID;
    }

    private static String allocateSelect(AllocateData data, String defaultID) {

        String rc = defaultID;
        int allocMax = 0;
        int i;

        int strPos = 0;
        int endPos = 0;
        for (i = 0; i < data.allocateList.size(); i++) {
            allocMax = allocMax + (Integer.valueOf(data.allocateList.get(i)));
        }

        double dRnd = Math.random();

        //乱数を0～配分合計-1の選択値にする。
        dRnd = Math.floor(allocMax * dRnd);

        // 整数値に変換
        BigDecimal bd = new BigDecimal(dRnd);
        // dRnd is already a whole number, so the rounding keeps it; with weights 3 and 1 the total
        // is 4, and chkNum is 0 to 3.
        int chkNum = (int)bd.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();

        for(i = 0; i < data.adList.size(); i++) {
            endPos = strPos + (Integer.valueOf(data.allocateList.get(i))) - 1;
            // Each type owns a block as wide as its weight, e.g. admob covers 0..2 and Nend covers
            // 3, so admob wins three times in four. With no entries the total is 0, this loop does
            // not run and defaultID is returned.
            if(strPos <= chkNum && chkNum <= endPos) {
                rc = data.adList.get(i);
                break;
            } else {
                strPos = strPos + (Integer.valueOf(data.allocateList.get(i)));
            }
        }

        return rc;
    }

    private static AllocateData prefAllocateDataParser(String data) {

        AllocateData rcMap = new AllocateData();

        String[] keysetData = data.split(":");

        for(int i = 0; i < keysetData.length; i++) {

            String[] valueData = keysetData[i].split("_");
            // Weights of 0 or less are dropped. A non-numeric weight throws NumberFormatException,
            // and an entry without "_" throws ArrayIndexOutOfBoundsException.
            if (Integer.valueOf(valueData[1]) > 0) {
                rcMap.adList.add(valueData[0]);
                rcMap.allocateList.add(valueData[1]);
            }
        }

        return rcMap;
    } 

    //内部クラス
    private static class AllocateData {
        /**
         * Parallel lists: index i of adList goes with weight i of allocateList, which is kept as a
         * string and parsed again on use.
         */
        public ArrayList<String> adList = new ArrayList<String>();
        public ArrayList<String> allocateList = new ArrayList<String>();

        public AllocateData() {
            adList.clear();
            allocateList.clear();
        }
    }
}
