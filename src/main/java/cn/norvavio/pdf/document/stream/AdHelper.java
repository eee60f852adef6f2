/*
 * Ad helpers: a new-user test based on the stored install time, and insertion of ad placeholder
 * entries into a feed list.
 */
package cn.norvavio.pdf.document.stream;

import cn.norvavio.pdf.document.entites.CodeEntity;
import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.share.util.AppPreferences;

import java.util.List;

public class AdHelper {

    public static boolean isNewUser(int date) {
        // date counts hours, so 48 means installed less than 48 hours ago; a missing install_time
        // of 0 gives false.
        return AppPreferences.getInstance().getLong("install_time", 0L) + date * 60L * 60 * 1000 > System.currentTimeMillis();
    }

    // First ad goes at pos - 1, then one every interval items, up to max more
    public static void insertAds(List<Typed> data, int pos, int interval, int max) {
        // Nothing is inserted when pos exceeds size + 1; a pos of 0 or less skips the first ad but
        // still spaces later ads from pos - 1.
        if (null == data || data.size() + 1 < pos) {
            return;
        }
        int index = pos - 1;
        if (index >= 0) {
            CodeEntity firstItemAd = new CodeEntity(true, index);
            data.add(index, firstItemAd);
        }

        if (interval < 1) {
            return;
        }
        int count = max;

        // Example: size 10, pos 3, interval 4, max 2 puts ads at 2, 6 and 10, leaving 13 items; a
        // negative max never reaches 0.
        while (data.size() >= index + interval && count != 0) {
            CodeEntity ad = new CodeEntity(index + interval);
            data.add(index + interval, ad);
            index = index + interval;
            count--;
        }
    }

}
