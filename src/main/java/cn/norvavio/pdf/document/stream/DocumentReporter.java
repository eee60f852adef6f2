/*
 * Builds an analytics bundle describing the document feed's ad settings and the user's state, and
 * sends it through EventTracker as a show or click event. Every value is a string, and booleans
 * map to "1" for true and "2" for false.
 */
package cn.norvavio.pdf.document.stream;

import android.os.Bundle;

import cn.norvavio.pdf.share.analytics.events.EventTracker;
import cn.norvavio.pdf.share.util.LoginHelper;

public class DocumentReporter {

    /**
     * date goes to AdHelper.isNewUser as the new-user window in hours; login state is read from
     * LoginHelper when the bundle is built, not passed in.
     */
    private static Bundle buildReportBundle(int type, int date, int fileNum, boolean hasOrganic, boolean adSwitch,
                                            boolean insertAdSwitch, int adPosition, int insertAdInterval, int pageFrom, boolean hasSuperVip) {
        boolean isnew = AdHelper.isNewUser(date);

        Bundle bundle = new Bundle();
        bundle.putString("op", String.valueOf(type));
        bundle.putString("file_num", String.valueOf(fileNum));
        bundle.putString("ad_show", hasOrganic ? "1" : "2");
        bundle.putString("ad_switch", adSwitch ? "1" : "2");
        bundle.putString("insertad_switch", insertAdSwitch ? "1" : "2");
        bundle.putString("ad_position", String.valueOf(adPosition));
        bundle.putString("insertad_interval", String.valueOf(insertAdInterval));
        bundle.putString("page_from", String.valueOf(pageFrom));
        bundle.putString("if_login", LoginHelper.isLoggedIn() ? "1" : "2");
        bundle.putString("if_new_user", isnew ? "1" : "2");
        bundle.putString("if_vip_user", hasSuperVip ? "1" : "2");

        return bundle;
    }

    public static void reportShow(int type, int date, int fileNum, boolean hasOrganic, boolean adSwitch,
                                  boolean insertAdSwitch, int adPosition, int insertAdInterval, int pageFrom, boolean hasSuperVip) {
        // Show events go to the document-feed report.
        EventTracker.getInstance().reportAdsDocumentFeed(buildReportBundle(type, date, fileNum, hasOrganic, adSwitch,
                insertAdSwitch, adPosition, insertAdInterval, pageFrom, hasSuperVip));
    }

    public static void reportClick(int type, int date, int fileNum, boolean hasOrganic, boolean adSwitch,
                                   boolean insertAdSwitch, int adPosition, int insertAdInterval, int pageFrom, boolean hasSuperVip) {
        // Click events use the same bundle but are sent through reportAdsHomeFeed, not the
        // document-feed method used for shows.
        EventTracker.getInstance().reportAdsHomeFeed(buildReportBundle(type, date, fileNum, hasOrganic, adSwitch,
                insertAdSwitch, adPosition, insertAdInterval, pageFrom, hasSuperVip));
    }
}
