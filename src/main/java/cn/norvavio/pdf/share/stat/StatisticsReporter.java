/*
 * Translates UI actions into analytics events, each sent as a group name, a key and a value to
 * StatAgentWrapper, to FirebaseTracker, or to both, with logScreenShow also writing to
 * EventLogger. Many methods take an integer action code and pick the event through if-chains or
 * switches. A code that a method does not list produces no event, except where a default branch
 * supplies a value. Some methods read their values from a Bundle, from SpUtils preferences or from
 * AccountPrefs instead of taking them as arguments. The class keeps no fields, so calls need no
 * order and each call stands alone; a single instance is exposed through getInstance(), and the
 * methods after the marker comment near the end only forward to the methods above under other
 * names.
 */
package cn.norvavio.pdf.share.stat;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import base.app.lib.util.EventLogger;
import base.app.lib.util.FormatUtils;

import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.prefs.SpUtils;

import java.util.AbstractMap;
import java.util.Map;

/**
 * Action codes are read per method, so the same number can mean different things in different
 * methods. For example, 19 is the settings click in both logReadingPageClick and logCenterMe. Code
 * 1 is search in logReadingPageClick and reportAllDocClick and searchResult in reportShare. Code
 * 39 is quick share in both logReadingTools and logLongPress. Check the receiving method before
 * reusing a code.
 */
public class StatisticsReporter {

    /**
     * Holds the shared instance. The JVM initializes this nested class only when getInstance()
     * first touches it, and class initialization runs once, so concurrent first calls still see
     * one instance without any locking.
     */
    private static final class InstanceHolder {
        private static final StatisticsReporter INSTANCE = new StatisticsReporter();
    }

    /**
     * Because the reporter has no fields, the internal calls below that go through getInstance()
     * behave exactly as direct calls on this would.
     */
    public static StatisticsReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Code 48 reports addlabelname to StatAgentWrapper only. Code 85 reports newlabelname to
     * StatAgentWrapper and also sends an app_frame/label pair to FirebaseTracker. Any other code
     * sends nothing, though the bundle is still read first.
     */
    public void logLabelAction(int typeValue, Bundle bundle) {
        // The bundle must be non-null because getString is called on it directly. If the key is
        // absent, Bundle.getString returns null and that null is passed on as the event value.
        String source = bundle.getString("data_bundle_dw_path_source_key");
        if (typeValue != 48) {
            if (typeValue == 85) {
                StatAgentWrapper.logEvent("appframe_label", "newlabelname", source);
                FirebaseTracker.logEventPair("app_frame", "label", source);
            }
        } else {
            StatAgentWrapper.logEvent("appframe_label", "addlabelname", source);
        }
    }

    /**
     * The caller's string is passed straight through as the value of key installs in group
     * market_fill, without any check.
     */
    public void logMarketFillInstall(String installs) {
        StatAgentWrapper.logEvent("market_fill", "installs", installs);
    }

    /**
     * Bottom tab of the main page.
     */
    public void reportBottomTabClick(int typeValue) {
        // Codes 49 to 52 map to the home, me, document and tool tabs. StatAgentWrapper gets a
        // value with a bottom prefix such as bottomHome, while the FirebaseTracker pair uses key
        // bottom and the bare lowercase tab name, so the two channels spell the same tab
        // differently.
        switch (typeValue) {
            case 49:
                StatAgentWrapper.logEvent("appframe_home", "click", "bottomHome");
                FirebaseTracker.logEventPair("app_frame", "bottom", "home");
                break;
            case 50:
                StatAgentWrapper.logEvent("appframe_home", "click", "bottomMe");
                FirebaseTracker.logEventPair("app_frame", "bottom", "me");
                break;
            case 51:
                StatAgentWrapper.logEvent("appframe_home", "click", "bottomDocument");
                FirebaseTracker.logEventPair("app_frame", "bottom", "document");
                break;
            case 52:
                StatAgentWrapper.logEvent("appframe_home", "click", "bottomTool");
                FirebaseTracker.logEventPair("app_frame", "bottom", "tool");
                break;
            default:
                break;
        }
    }

    /**
     * Only StatAgentWrapper is told here: code 86 becomes labelManage and code 87 becomes filter,
     * both under key click. Every other code is ignored.
     */
    public void reportLabelClick(int typeValue) {
        if (typeValue != 86) {
            if (typeValue == 87) {
                StatAgentWrapper.logEvent("appframe_label", "click", "filter");
            }
        } else {
            StatAgentWrapper.logEvent("appframe_label", "click", "labelManage");
        }
    }

    /**
     * Code 2 sends path|phone, 25 sends path|doc and 26 sends path|home as the source value in
     * group appframe_search. Other codes send nothing.
     */
    public void logSearchSource(int typeValue) {
        if (typeValue != 2) {
            if (typeValue != 25) {
                if (typeValue == 26) {
                    StatAgentWrapper.logEvent("appframe_search", "source", "path|home");
                    // Code 26's FirebaseTracker event uses key more with a string resource id.
                    // Code 25 also uses key more but with the literal path|doc, and only code 2
                    // uses key search.
                    FirebaseTracker.logEventResource("app_frame", "more", R.string.als_homepage_more_path_recentDoc);
                }
            } else {
                StatAgentWrapper.logEvent("appframe_search", "source", "path|doc");
                FirebaseTracker.logEventPair("app_frame", "more", "path|doc");
            }
        } else {
            StatAgentWrapper.logEvent("appframe_search", "source", "path|phone");
            FirebaseTracker.logEventResource("app_frame", "search", R.string.als_app_frame_search);
        }
    }

    /**
     * Forwards with an empty source, so code 21 (the recommend click in logCenterMe) reports an
     * empty FirebaseTracker value when reached through this method.
     */
    public void logCenterClick(int typeValue) {
        logCenterMe(typeValue, "");
    }

    /**
     * Only codes 175, 176 and 177 produce a document_click event, sent to StatAgentWrapper alone.
     * Any other code logs nothing.
     */
    public void logDocumentTabClick(int typeValue) {
        switch (typeValue) {
            case 175:
                StatAgentWrapper.logEvent("document_click", "click", "mobiledirectory");
                break;
            case 176:
                StatAgentWrapper.logEvent("document_click", "click", "alldoc");
                break;
            case 177:
                StatAgentWrapper.logEvent("document_click", "click", "search");
                break;
            default:
                break;
        }
    }

    public void logPdf2ImageClick(String value) {
        StatAgentWrapper.logEvent("tool_pdf2image", "click", value);
    }

    /**
     * Codes 172 to 174 become the home_click values recentlyreceived, recent and search, sent to
     * StatAgentWrapper only. Other codes log nothing.
     */
    public void reportHomeClick(int typeValue) {
        switch (typeValue) {
            case 172:
                StatAgentWrapper.logEvent("home_click", "click", "recentlyreceived");
                break;
            case 173:
                StatAgentWrapper.logEvent("home_click", "click", "recent");
                break;
            case 174:
                StatAgentWrapper.logEvent("home_click", "click", "search");
                break;
            default:
                break;
        }
    }

    /**
     * Codes 148 and 149 send retainuser and editsave, and 150 and 151 send the same names with a
     * close suffix. All four go to StatAgentWrapper only.
     */
    public void reportFreeTrialClick(int typeValue) {
        switch (typeValue) {
            case 148:
                StatAgentWrapper.logEvent("freetrial_click", "click", "retainuser");
                break;
            case 149:
                StatAgentWrapper.logEvent("freetrial_click", "click", "editsave");
                break;
            case 150:
                StatAgentWrapper.logEvent("freetrial_click", "click", "retainuserclose");
                break;
            case 151:
                StatAgentWrapper.logEvent("freetrial_click", "click", "editsaveclose");
                break;
            default:
                break;
        }
    }

    /**
     * Codes 152 to 154 map to landingpage, center and editsave as the entrance value.
     * reportLoginEntrance near the end forwards here unchanged.
     */
    public void logLoginEntrance(int typeValue) {
        switch (typeValue) {
            case 152:
                StatAgentWrapper.logEvent("login_entrance", "entrance", "landingpage");
                break;
            case 153:
                StatAgentWrapper.logEvent("login_entrance", "entrance", "center");
                break;
            case 154:
                StatAgentWrapper.logEvent("login_entrance", "entrance", "editsave");
                break;
            default:
                break;
        }
    }

    /**
     * Each code combines a place and a plan into one value: 144 landingpagemonth, 145
     * landingpageannual, 146 editsavemonth, 147 editsaveannual. Other codes send nothing.
     */
    public void reportPayType(int typeValue) {
        switch (typeValue) {
            case 144:
                StatAgentWrapper.logEvent("pay_type", "type", "landingpagemonth");
                break;
            case 145:
                StatAgentWrapper.logEvent("pay_type", "type", "landingpageannual");
                break;
            case 146:
                StatAgentWrapper.logEvent("pay_type", "type", "editsavemonth");
                break;
            case 147:
                StatAgentWrapper.logEvent("pay_type", "type", "editsaveannual");
                break;
            default:
                break;
        }
    }

    public void reportTextReflowSpace(String space) {
        StatAgentWrapper.logEvent("reading_textReflow", "space", space);
    }

    /**
     * Code 46 sends on and code 47 sends off to StatAgentWrapper. Both send the same
     * FirebaseTracker event name, gesture, so the on/off state appears only in the
     * StatAgentWrapper value.
     */
    public void logReadingGesture(int typeValue) {
        if (typeValue != 46) {
            if (typeValue == 47) {
                StatAgentWrapper.logEvent("reading_gesture", "click", "off");
                FirebaseTracker.logEventName("gesture");
            }
        } else {
            StatAgentWrapper.logEvent("reading_gesture", "click", "on");
            FirebaseTracker.logEventName("gesture");
        }
    }

    /**
     * Each listed code sends a reading_more click to StatAgentWrapper plus one FirebaseTracker
     * event: 34 print, 35 thumbnail, 38 docinfo, 40 annotationlist, 95 saveas. Codes 34, 38, 40
     * and 95 use the reading/more group with a string resource id, while 35 sends only the event
     * name thumbnail. The nesting tests one distinct code per level, so reordering the tests would
     * not change the result.
     */
    public void logReadingMore(int typeValue) {
        if (typeValue != 34) {
            if (typeValue != 35) {
                if (typeValue != 38) {
                    if (typeValue != 40) {
                        if (typeValue != 95) {
                            if (typeValue == 190) {
                                // Code 190 is the one case here that leaves the reading_more
                                // group. It sends reading_encryption with click as both key and
                                // value, and the same name alone to FirebaseTracker.
                                StatAgentWrapper.logEvent("reading_encryption", "click", "click");
                                FirebaseTracker.logEventName("reading_encryption");
                            }
                        } else {
                            StatAgentWrapper.logEvent("reading_more", "click", "saveas");
                            FirebaseTracker.logEventResource("reading", "more", R.string.als_save_as);
                        }
                    } else {
                        StatAgentWrapper.logEvent("reading_more", "click", "annotationlist");
                        FirebaseTracker.logEventResource("reading", "more", R.string.als_annotation_list);
                    }
                } else {
                    StatAgentWrapper.logEvent("reading_more", "click", "docinfo");
                    FirebaseTracker.logEventResource("reading", "more", R.string.als_doc_view_file_info);
                }
            } else {
                StatAgentWrapper.logEvent("reading_more", "click", "thumbnail");
                FirebaseTracker.logEventName("thumbnail");
            }
        } else {
            StatAgentWrapper.logEvent("reading_more", "click", "print");
            FirebaseTracker.logEventResource("reading", "more", R.string.als_doc_view_print);
        }
    }

    /**
     * Codes 1, 12 and 19 are tested first, then 40 to 45 go through the switch, and all of them
     * send a reading_readingpage click. Codes 12 (share), 40 (annotationlist) and 45 (pagejump)
     * reach StatAgentWrapper only. The others also send a FirebaseTracker event: either a bare
     * name (41, 42, 44) or a reading group with a string resource id (1, 19, 43). Code 40 here
     * sends no FirebaseTracker event, whereas code 40 in logReadingMore does.
     */
    public void logReadingPageClick(int typeValue) {
        if (typeValue != 1) {
            if (typeValue != 12) {
                if (typeValue != 19) {
                    switch (typeValue) {
                        case 40:
                            StatAgentWrapper.logEvent("reading_readingpage", "click", "annotationlist");
                            break;
                        case 41:
                            StatAgentWrapper.logEvent("reading_readingpage", "click", "addbookmark");
                            FirebaseTracker.logEventName("reading_bookmark");
                            break;
                        case 42:
                            StatAgentWrapper.logEvent("reading_readingpage", "click", "menu");
                            FirebaseTracker.logEventName("reading_content");
                            break;
                        case 43:
                            StatAgentWrapper.logEvent("reading_readingpage", "click", "more");
                            FirebaseTracker.logEventResource("reading", "more", R.string.als_reader_enter);
                            break;
                        case 44:
                            StatAgentWrapper.logEvent("reading_readingpage", "click", "reflow");
                            FirebaseTracker.logEventName("text_reflow");
                            break;
                        case 45:
                            StatAgentWrapper.logEvent("reading_readingpage", "click", "pagejump");
                            break;
                        default:
                            break;
                    }
                } else {
                    StatAgentWrapper.logEvent("reading_readingpage", "click", "settings");
                    FirebaseTracker.logEventResource("reading", "settings", R.string.als_reader_settings_enter);
                }
            } else {
                StatAgentWrapper.logEvent("reading_readingpage", "click", "share");
            }
        } else {
            StatAgentWrapper.logEvent("reading_readingpage", "click", "search");
            FirebaseTracker.logEventResource("reading", "search", R.string.als_reading_search_path);
        }
    }

    /**
     * Sends only to FirebaseTracker, under group settings and key click: 229 background, 230
     * readMode, 231 rotate, 232 more. StatAgentWrapper receives nothing from this method.
     */
    public void reportSettingsClick(int typeValue) {
        switch (typeValue) {
            case 229:
                FirebaseTracker.logEventPair("settings", "click", "background");
                break;
            case 230:
                FirebaseTracker.logEventPair("settings", "click", "readMode");
                break;
            case 231:
                FirebaseTracker.logEventPair("settings", "click", "rotate");
                break;
            case 232:
                FirebaseTracker.logEventPair("settings", "click", "more");
                break;
            default:
                break;
        }
    }

    /**
     * Codes 36, 37 and 39 send compress, longimage and quickshare to StatAgentWrapper, plus
     * FirebaseTracker names of the form func_..._click. The longimage case uses
     * func_pdf2pic_click, so the two channels name that tool differently.
     */
    public void logReadingTools(int typeValue) {
        if (typeValue != 36) {
            if (typeValue != 37) {
                if (typeValue == 39) {
                    StatAgentWrapper.logEvent("reading_tools", "click", "quickshare");
                    FirebaseTracker.logEventName("func_quickshare_click");
                }
            } else {
                StatAgentWrapper.logEvent("reading_tools", "click", "longimage");
                FirebaseTracker.logEventName("func_pdf2pic_click");
            }
        } else {
            StatAgentWrapper.logEvent("reading_tools", "click", "compress");
            FirebaseTracker.logEventName("func_compress_click");
        }
    }

    /**
     * Code 80 goes to StatAgentWrapper only and under key click. Codes 82, 83 and 84 use key
     * source and also send the same value to FirebaseTracker under reading/word2image. Code 81 has
     * no case and logs nothing.
     */
    public void logWord2Image(int typeValue) {
        switch (typeValue) {
            case 80:
                StatAgentWrapper.logEvent("reading_word2image", "click", "path|reading");
                break;
            case 82:
                StatAgentWrapper.logEvent("reading_word2image", "source", "change");
                FirebaseTracker.logEventPair("reading", "word2image", "change");
                break;
            case 83:
                StatAgentWrapper.logEvent("reading_word2image", "source", "back");
                FirebaseTracker.logEventPair("reading", "word2image", "back");
                break;
            case 84:
                FirebaseTracker.logEventPair("reading", "word2image", "share");
                StatAgentWrapper.logEvent("reading_word2image", "source", "share");
                break;
            default:
                break;
        }
    }

    /**
     * Any code other than 222, 223 or 224 falls to the default and is reported as highprice; for
     * example, 225, 0 or a negative code all send reason highprice. Exactly one event is sent per
     * call.
     */
    public void reportCancelPaymentReason(int typeValue) {
        String reason;
        switch (typeValue) {
            case 222:
                reason = "clickmistake";
                break;
            case 223:
                reason = "nocreditcard";
                break;
            case 224:
                reason = "paymentmistake";
                break;
            default:
                reason = "highprice";
                break;
        }
        StatAgentWrapper.logEvent("vas_upsubscription_cancelpayment", "reason", reason);
    }

    /**
     * Code 93 is tested before the switch and sends the compress click. In the switch, 69 to 71
     * send where the tool was entered from under key source, 72 to 74 the chosen quality under key
     * choose, and 75 to 79 a click. Codes 72 to 76 also send a tools/compression FirebaseTracker
     * event with a string resource id. Codes 69 to 71, 77 to 79 and 93 go to StatAgentWrapper
     * only.
     */
    public void logCompress(int typeValue) {
        if (typeValue != 93) {
            switch (typeValue) {
                case 69:
                    StatAgentWrapper.logEvent("tool_compress", "source", "path|reading");
                    break;
                case 70:
                    StatAgentWrapper.logEvent("tool_compress", "source", "tool");
                    break;
                case 71:
                    StatAgentWrapper.logEvent("tool_compress", "source", "path|share");
                    break;
                case 72:
                    StatAgentWrapper.logEvent("tool_compress", "choose", "highQuality");
                    FirebaseTracker.logEventResource("tools", "compression", R.string.als_public_choose_compress_high);
                    break;
                case 73:
                    StatAgentWrapper.logEvent("tool_compress", "choose", "normalQuality");
                    FirebaseTracker.logEventResource("tools", "compression", R.string.als_public_choose_compress_normal);
                    break;
                case 74:
                    StatAgentWrapper.logEvent("tool_compress", "choose", "lowQuality");
                    FirebaseTracker.logEventResource("tools", "compression", R.string.als_public_choose_compress_low);
                    break;
                case 75:
                    StatAgentWrapper.logEvent("tool_compress", "click", "open");
                    FirebaseTracker.logEventResource("tools", "compression", R.string.als_public_compress_open);
                    break;
                case 76:
                    FirebaseTracker.logEventResource("tools", "compression", R.string.als_public_compress_share);
                    StatAgentWrapper.logEvent("tool_compress", "click", "share");
                    break;
                case 77:
                    StatAgentWrapper.logEvent("tool_compress", "click", "recent");
                    break;
                case 78:
                    StatAgentWrapper.logEvent("tool_compress", "click", "cloud");
                    break;
                case 79:
                    StatAgentWrapper.logEvent("tool_compress", "click", "local");
                    break;
                default:
                    break;
            }
        } else {
            StatAgentWrapper.logEvent("tool_compress", "click", "compress");
        }
    }

    /**
     * Codes 66, 67 and 194 are tested before the switch: 66 sends scan and 67 sends photoGallery
     * to both channels, while 194 sends fillsign to StatAgentWrapper only. Codes 53 to 58 go
     * through the switch. Codes 56 to 58 use a tools/edit FirebaseTracker pair, and 54 and 55 use
     * a bare tool_..._click name.
     */
    public void reportToolPageClick(int typeValue) {
        if (typeValue != 66) {
            if (typeValue != 67) {
                if (typeValue != 194) {
                    switch (typeValue) {
                        case 53:
                            FirebaseTracker.logEventName("tool_pdf2pic_click");
                            // Code 53 sends no tool_toolpage event at all. It sends a
                            // FirebaseTracker name, then hands off to reportPdf2ImageSource, which
                            // records tool as the tool_pdf2image source on StatAgentWrapper.
                            getInstance().reportPdf2ImageSource("tool");
                            break;
                        case 54:
                            StatAgentWrapper.logEvent("tool_toolpage", "click", "compress");
                            FirebaseTracker.logEventName("tool_compress_click");
                            break;
                        case 55:
                            StatAgentWrapper.logEvent("tool_toolpage", "click", "quickShare");
                            FirebaseTracker.logEventName("tool_quickshare_click");
                            // reportQuickShareSource also sends to both channels, so one code-55
                            // call produces two StatAgentWrapper events (tool_toolpage and
                            // tool_quickshare). It also produces two FirebaseTracker events
                            // (tool_quickshare_click and the tools/QuickShare pair).
                            getInstance().reportQuickShareSource("tool");
                            break;
                        case 56:
                            StatAgentWrapper.logEvent("tool_toolpage", "click", "pdfmerge");
                            FirebaseTracker.logEventPair("tools", "edit", "pdfmerge");
                            break;
                        case 57:
                            StatAgentWrapper.logEvent("tool_toolpage", "click", "pdfExtract");
                            FirebaseTracker.logEventPair("tools", "edit", "pdfExtract");
                            break;
                        case 58:
                            StatAgentWrapper.logEvent("tool_toolpage", "click", "pdfAdjust");
                            FirebaseTracker.logEventPair("tools", "edit", "pdfAdjust");
                            break;
                        default:
                            break;
                    }
                } else {
                    StatAgentWrapper.logEvent("tool_toolpage", "click", "fillsign");
                }
            } else {
                StatAgentWrapper.logEvent("tool_toolpage", "click", "photoGallery");
                FirebaseTracker.logEventName("tool_pic2pdf_click");
            }
        } else {
            StatAgentWrapper.logEvent("tool_toolpage", "click", "scan");
            FirebaseTracker.logEventName("tool_scan_click");
        }
    }

    /**
     * Codes 59, 60 and 62 go under key update and Firebase key upgrade_guide. Codes 63 to 65 go
     * under key comment and Firebase key comment_guide. Both channels get the same value. Code 61
     * has no case and sends nothing; reportEvent forwards here.
     */
    public void logAppGuide(int typeValue) {
        switch (typeValue) {
            case 59:
                StatAgentWrapper.logEvent("appframe_guide", "update", "gpupgrade");
                FirebaseTracker.logEventPair("app_frame", "upgrade_guide", "gpupgrade");
                break;
            case 60:
                StatAgentWrapper.logEvent("appframe_guide", "update", "wifinotice");
                FirebaseTracker.logEventPair("app_frame", "upgrade_guide", "wifinotice");
                break;
            case 62:
                StatAgentWrapper.logEvent("appframe_guide", "update", "notnow");
                FirebaseTracker.logEventPair("app_frame", "upgrade_guide", "notnow");
                break;
            case 63:
                StatAgentWrapper.logEvent("appframe_guide", "comment", "fivestar");
                FirebaseTracker.logEventPair("app_frame", "comment_guide", "fivestar");
                break;
            case 64:
                StatAgentWrapper.logEvent("appframe_guide", "comment", "complaint");
                FirebaseTracker.logEventPair("app_frame", "comment_guide", "complaint");
                break;
            case 65:
                StatAgentWrapper.logEvent("appframe_guide", "comment", "nexttime");
                FirebaseTracker.logEventPair("app_frame", "comment_guide", "nexttime");
                break;
            default:
                break;
        }
    }

    public void reportFreeTrialShow() {
        FirebaseTracker.logEventName("freetrial_app_show");
    }

    /**
     * The count value names the list the file came from: 215 recent, 216 alldoc, 217 cloudfile,
     * 219 recentreceived, 220 mobiledirectory, 221 search. Code 218, like any unlisted code, sends
     * nothing; addEvent forwards here.
     */
    public void logFileOpen(int typeValue) {
        switch (typeValue) {
            case 215:
                StatAgentWrapper.logEvent("file_open", "count", "recent");
                break;
            case 216:
                StatAgentWrapper.logEvent("file_open", "count", "alldoc");
                break;
            case 217:
                StatAgentWrapper.logEvent("file_open", "count", "cloudfile");
                break;
            case 219:
                StatAgentWrapper.logEvent("file_open", "count", "recentreceived");
                break;
            case 220:
                StatAgentWrapper.logEvent("file_open", "count", "mobiledirectory");
                break;
            case 221:
                StatAgentWrapper.logEvent("file_open", "count", "search");
                break;
            default:
                break;
        }
    }

    /**
     * Clicks on the "all documents" page.
     */
    public void reportAllDocClick(int typeValue) {
        // Codes 1 to 9 and 11 each send one appframe_alldoc click to StatAgentWrapper. Codes 2 to
        // 7 and 11 also send an app_frame/allDoc FirebaseTracker event with a string resource id,
        // while 1, 8 and 9 go to StatAgentWrapper only. Code 10 has no case.
        switch (typeValue) {
            case 1:
                StatAgentWrapper.logEvent("appframe_alldoc", "click", "search");
                break;
            case 2:
                FirebaseTracker.logEventResource("app_frame", "allDoc", R.string.als_all_document_folder_phone);
                StatAgentWrapper.logEvent("appframe_alldoc", "click", "phonefolder");
                break;
            case 3:
                FirebaseTracker.logEventResource("app_frame", "allDoc", R.string.als_all_document_folder_label);
                StatAgentWrapper.logEvent("appframe_alldoc", "click", "labelfolder");
                break;
            case 4:
                FirebaseTracker.logEventResource("app_frame", "allDoc", R.string.als_wps_cloud_folder_wps_cloud);
                StatAgentWrapper.logEvent("appframe_alldoc", "click", "wpscloud");
                logDocumentTabClick(4);
                break;
            case 5:
                FirebaseTracker.logEventResource("app_frame", "allDoc", R.string.als_wps_cloud_folder_google_drive);
                StatAgentWrapper.logEvent("appframe_alldoc", "click", "googledrive");
                logDocumentTabClick(5);
                break;
            case 6:
                FirebaseTracker.logEventResource("app_frame", "allDoc", R.string.als_wps_cloud_folder_one_drive);
                StatAgentWrapper.logEvent("appframe_alldoc", "click", "onedrive");
                logDocumentTabClick(6);
                break;
            case 7:
                FirebaseTracker.logEventResource("app_frame", "allDoc", R.string.als_wps_cloud_folder_drop_box);
                StatAgentWrapper.logEvent("appframe_alldoc", "click", "dropbox");
                logDocumentTabClick(7);
                break;
            case 8:
                StatAgentWrapper.logEvent("appframe_alldoc", "click", "listdoc");
                break;
            case 9:
                StatAgentWrapper.logEvent("appframe_alldoc", "click", "listfilter");
                break;
            case 11:
                StatAgentWrapper.logEvent("appframe_alldoc", "click", "sdcard");
                FirebaseTracker.logEventResource("app_frame", "allDoc", R.string.als_directory_external_sdcard);
                break;
            default:
                break;
        }
    }

    /**
     * Save-as target: 5 mobile, 6 sd card, 7 default, anything else cloud.
     */
    public void logSaveAsPath(int typeValue) {
        // The nested conditional is read from the outside in. Tracing 6: 6 != 5 is true, so the
        // middle test runs; 6 != 6 is false, giving als_save_as_sd. With 9, all three tests are
        // true and the innermost choice als_save_as_cloud is taken.
        int textId = typeValue != 5
                ? typeValue != 6 ? typeValue != 7 ? R.string.als_save_as_cloud : R.string.als_save_as_default : R.string.als_save_as_sd
                : R.string.als_save_as_mobile;
        // The FirebaseTracker event carries an empty value for every target, so the chosen path is
        // visible only in the StatAgentWrapper event.
        FirebaseTracker.logEventPair("saveas", "click", "");
        // The resource id is turned into text through the application context, so the value sent
        // is the string for the device's current locale rather than a fixed identifier.
        StatAgentWrapper.logEvent("saveas_save", "savepath", BaseApplication.getInstance().getString(textId));
    }

    public void logVipPurchase(int typeValue, Bundle data) {
        // data must be non-null because getString is called on it directly. A missing key gives a
        // null sku or path, which is still placed into its entry.
        String skuId = data.getString("user_pay_sku_id");
        String fromPath = data.getString("user_pay_form_path");
        Map.Entry<String, String> skuEntry = new AbstractMap.SimpleEntry<>("skuid", skuId);
        Map.Entry<String, String> fromEntry = new AbstractMap.SimpleEntry<>("from", fromPath);
        // Status starts as successful, so any code other than 202 or 203, unknown ones included,
        // reports successful. Code 201 sets the same value again.
        Map.Entry<String, String> statusEntry = new AbstractMap.SimpleEntry<>("status", "successful");
        switch (typeValue) {
            case 201:
                statusEntry = new AbstractMap.SimpleEntry<>("status", "successful");
                break;
            case 202:
                statusEntry = new AbstractMap.SimpleEntry<>("status", "fail");
                break;
            case 203:
                statusEntry = new AbstractMap.SimpleEntry<>("status", "cancel");
                break;
            default:
                break;
        }
        // One event is sent per call, with the three entries in the order skuid, status, from.
        StatAgentWrapper.logEventEntries("vas_upsubscription_vipnew", skuEntry, statusEntry, fromEntry);
    }

    public void logLoginPageClick(String value) {
        // FirebaseTracker only; the caller's value is passed through unchanged.
        FirebaseTracker.logEventPair("login_page_click", "click", value);
    }

    public void reportPdf2ImageBottomCard(String value) {
        // FirebaseTracker gets the fixed tools/PDF2image pair with the detail folded into the
        // value behind a bottomCard: prefix, while StatAgentWrapper keeps bottomCard as its own
        // key. For a value of save, FirebaseTracker receives bottomCard: save and StatAgentWrapper
        // receives key bottomCard with value save.
        FirebaseTracker.logEventPair("tools", "PDF2image", "bottomCard: " + value);
        StatAgentWrapper.logEvent("tool_pdf2image", "bottomCard", value);
    }

    public void reportPdf2ImageFormat(String format) {
        // Same split as the bottom-card report: a format of png reaches FirebaseTracker as format:
        // png, and StatAgentWrapper as key format with value png.
        FirebaseTracker.logEventPair("tools", "PDF2image", "format: " + format);
        StatAgentWrapper.logEvent("tool_pdf2image", "format", format);
    }

    public void reportQuickShareSource(String source) {
        // Also reached from reportToolPageClick code 55 with source tool, in addition to any
        // direct caller.
        StatAgentWrapper.logEvent("tool_quickshare", "source", source);
        FirebaseTracker.logEventPair("tools", "QuickShare", source);
    }

    /**
     * Clicks in the user center and on the login page.
     */
    public void logCenterMe(int typeValue, String source) {
        // Codes 28 and 29 go to group center_login (ok and register), codes 91 and 92 go to
        // center_me (rate and check), and 17 to 24 go through the switch to center_me. Among the
        // codes tested before the switch, only 28 also sends a FirebaseTracker event. In the
        // switch, 23 and 24 are StatAgentWrapper-only. Cases 17, 18, 19 and 22 pass the same
        // user-center resource id and differ only in FirebaseTracker group and key.
        if (typeValue != 28) {
            if (typeValue != 29) {
                if (typeValue != 91) {
                    if (typeValue != 92) {
                        switch (typeValue) {
                            case 17:
                                StatAgentWrapper.logEvent("center_me", "click", "login");
                                FirebaseTracker.logEventResource("Center", "login", R.string.als_settings_path_userCenter);
                                break;
                            case 18:
                                StatAgentWrapper.logEvent("center_me", "click", "personinfo");
                                FirebaseTracker.logEventResource("Center", "profile", R.string.als_settings_path_userCenter);
                                break;
                            case 19:
                                StatAgentWrapper.logEvent("center_me", "click", "settings");
                                FirebaseTracker.logEventResource("settings", "path", R.string.als_settings_path_userCenter);
                                break;
                            case 20:
                                StatAgentWrapper.logEvent("center_me", "click", "feedback");
                                FirebaseTracker.logEventPair("feedback", "click", "");
                                break;
                            case 21:
                                StatAgentWrapper.logEvent("center_me", "click", "recommend");
                                // source is read only in this case; every other code ignores it.
                                // So callers that pass an empty source, such as logCenterClick,
                                // change only the recommend event.
                                FirebaseTracker.logEventPair("recommend", "click", source);
                                break;
                            case 22:
                                StatAgentWrapper.logEvent("center_me", "click", "about");
                                FirebaseTracker.logEventResource("Center", "about", R.string.als_settings_path_userCenter);
                                break;
                            case 23:
                                StatAgentWrapper.logEvent("center_me", "click", "subscription");
                                break;
                            case 24:
                                StatAgentWrapper.logEvent("center_me", "click", "font");
                                break;
                            default:
                                break;
                        }
                    } else {
                        StatAgentWrapper.logEvent("center_me", "click", "check");
                    }
                } else {
                    StatAgentWrapper.logEvent("center_me", "click", "rate");
                }
            } else {
                StatAgentWrapper.logEvent("center_login", "click", "register");
            }
        } else {
            StatAgentWrapper.logEvent("center_login", "click", "ok");
            // FirebaseTracker gets Center/login here too, the same group and key as code 17, but
            // with a different string resource id.
            FirebaseTracker.logEventResource("Center", "login", R.string.als_wps_pdf_user_login_login_ok);
        }
    }

    public void reportPdf2ImageSource(String source) {
        StatAgentWrapper.logEvent("tool_pdf2image", "source", source);
    }

    /**
     * StatAgentWrapper only; the value is passed through unchanged under key click.
     */
    public void reportTextReflowClick(String value) {
        StatAgentWrapper.logEvent("reading_textReflow", "click", value);
    }

    public void reportShareFileClick(String value) {
        FirebaseTracker.logEventPair("share_file_click", "click", value);
    }

    /**
     * Reports the page the document was opened from, as stored in the preferences.
     */
    public void logDocumentPageFrom() {
        String pageFrom;
        // 22349 is passed as the second argument of SpUtils.get. That number matches none of the
        // cases, so if it comes back the value sent is other, as for any number outside 22342 to
        // 22346.
        switch (SpUtils.get("page_from_key", 22349).intValue()) {
            case 22342:
                pageFrom = "recentDoc";
                break;
            case 22343:
                pageFrom = "allDoc";
                break;
            case 22344:
                pageFrom = "recentRec";
                break;
            case 22345:
                pageFrom = "cloud";
                break;
            case 22346:
                pageFrom = "appname";
                break;
            default:
                pageFrom = "other";
                break;
        }
        // Only FirebaseTracker receives this event; StatAgentWrapper is not told which page the
        // document came from.
        FirebaseTracker.logEventPair("document_click", "click", pageFrom);
    }

    public void logFreeTrialLoginState() {
        // TextUtils.isEmpty treats both a null and an empty user id as unlogged. Any non-empty id
        // reports logged.
        StatAgentWrapper.logEvent("freetrial_info", "login", TextUtils.isEmpty(AccountPrefs.getInstance().getUserId()) ? "unlogged" : "logged");
    }

    public void logChangePassword() {
        FirebaseTracker.logEventPair("reading", "encryption", "changePassword");
        StatAgentWrapper.logEvent("reading_encryption_change_password", "click", "changePassword");
    }

    public void reportPrintClick() {
        FirebaseTracker.logEventPair("print", "click", "");
    }

    public void reportWord2ImageFormat(Bundle bundle) {
        // bundle must be non-null. The format from data_bundle_settings_key goes to both channels:
        // as the value under key format on StatAgentWrapper, and as the value under
        // reading/word2image on FirebaseTracker.
        String format = bundle.getString("data_bundle_settings_key");
        StatAgentWrapper.logEvent("reading_word2image", "format", format);
        FirebaseTracker.logEventPair("reading", "word2image", format);
    }

    public void reportFileRadarShow() {
        FirebaseTracker.logEventName("fileradar_page_show");
    }

    public void logMarketFillOpenPdf(String openpdf) {
        StatAgentWrapper.logEvent("market_fill", "openpdf", openpdf);
    }

    public void logPromotionClick(int typeValue, String source) {
        // Codes 193 to 200, except 194, are handled. Code 193 sends a reading_tools fillsign
        // click, and 195 and 198 reach StatAgentWrapper only. Codes 196, 197, 199 and 200 also
        // send a FirebaseTracker click whose value is the caller's source. reportAdEntryClick
        // forwards here.
        switch (typeValue) {
            case 193:
                StatAgentWrapper.logEvent("reading_tools", "click", "fillsign");
                break;
            case 195:
                StatAgentWrapper.logEvent("ad_pdfeditor", "click", "home");
                break;
            case 196:
                StatAgentWrapper.logEvent("ad_pdfeditor", "click", "doc");
                FirebaseTracker.logEventPair("market_editor_reading_tool", "click", source);
                break;
            case 197:
                StatAgentWrapper.logEvent("ad_pdfeditor", "click", "toolpage");
                FirebaseTracker.logEventPair("market_editor_tooltab", "click", source);
                break;
            case 198:
                StatAgentWrapper.logEvent("ad_pdfconverter", "click", "home");
                break;
            case 199:
                StatAgentWrapper.logEvent("ad_pdfconverter", "click", "doc");
                FirebaseTracker.logEventPair("market_converter_reading_tool", "click", source);
                break;
            case 200:
                StatAgentWrapper.logEvent("ad_pdfconverter", "click", "toolpage");
                FirebaseTracker.logEventPair("market_converter_tooltab", "click", source);
                break;
            default:
                break;
        }
    }

    public void reportFreeTrialGetSuccess() {
        FirebaseTracker.logEventName("freetrial_app_get_success");
    }

    public void logLoginSuccessType(String type) {
        FirebaseTracker.logEventPair("login_success_type", "type", type);
    }

    public void reportFreeTrialGetClick() {
        FirebaseTracker.logEventName("freetrial_app_get_click");
    }

    public void reportLoginFailType(String status) {
        FirebaseTracker.logEventPair("login_fail_type", "status", status);
    }

    public void logScreenShow(String item) {
        // Each screen report goes to two places: a FirebaseTracker pair under screen_show/item,
        // and an EventLogger entry with the same name and item. logScreen calls this after its own
        // FirebaseTracker screen call.
        FirebaseTracker.logEventPair("screen_show", "item", item);
        EventLogger.log("screen_show", item);
    }

    /**
     * Codes 5, 6 and 7 send the caller's status under keys statusgoogledrive, statusonedrive and
     * statusdropbox. Codes 88 to 90 send it under statusLabel, statusLight and statusVolum. All of
     * these go to StatAgentWrapper only.
     */
    public void reportSettingsStatus(int typeValue, String status) {
        if (typeValue != 5) {
            if (typeValue != 6) {
                if (typeValue != 7) {
                    if (typeValue != 30) {
                        switch (typeValue) {
                            case 88:
                                StatAgentWrapper.logEvent("center_settings", "statusLabel", status);
                                break;
                            case 89:
                                StatAgentWrapper.logEvent("center_settings", "statusLight", status);
                                break;
                            case 90:
                                StatAgentWrapper.logEvent("center_settings", "statusVolum", status);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Code 30 ignores status and sends a fixed clear click, plus an
                        // app_frame/clearList FirebaseTracker event with a string resource id.
                        StatAgentWrapper.logEvent("center_settings", "click", "clear");
                        FirebaseTracker.logEventResource("app_frame", "clearList", R.string.als_settings_clear);
                    }
                } else {
                    StatAgentWrapper.logEvent("center_settings", "statusdropbox", status);
                }
            } else {
                StatAgentWrapper.logEvent("center_settings", "statusonedrive", status);
            }
        } else {
            StatAgentWrapper.logEvent("center_settings", "statusgoogledrive", status);
        }
    }

    public void reportSplashLogo(Bundle bundle) {
        // The caller's bundle goes unchanged to both channels under the same event name,
        // FirebaseTracker first. The splash ad and both GDPR reports follow the same pattern.
        FirebaseTracker.logEventBundle("ads_splash_flogo", bundle);
        StatAgentWrapper.logEventBundle("ads_splash_flogo", bundle);
    }

    /**
     * Actions from the long-press menu of the file list.
     */
    public void logLongPress(int typeValue, Bundle bundle) {
        // A null bundle leaves both sources as empty strings. A non-null bundle without one of the
        // keys gives null for that source, since Bundle.getString returns null for an absent key.
        String pathSource = "";
        String fileSource;
        if (bundle != null) {
            pathSource = bundle.getString("data_bundle_dw_path_source_key");
            fileSource = bundle.getString("data_bundle_fb_path_source_key");
        } else {
            fileSource = "";
        }
        // Code 39 sends only a StatAgentWrapper quickShare value and ignores both sources.
        if (typeValue != 39) {
            // Rename (13) and clear (14) send the data_bundle_dw_path_source_key value to
            // FirebaseTracker, while addlabel (15) and longimage (16) send the
            // data_bundle_fb_path_source_key value. The group and key differ per case, with 16
            // using tools/PDF2image.
            switch (typeValue) {
                case 13:
                    StatAgentWrapper.logEvent("appframe_longpress", "source", "rename");
                    FirebaseTracker.logEventPair("app_frame", "renameDoc", pathSource);
                    break;
                case 14:
                    StatAgentWrapper.logEvent("appframe_longpress", "source", "clear");
                    FirebaseTracker.logEventPair("app_frame", "deleteDoc", pathSource);
                    break;
                case 15:
                    StatAgentWrapper.logEvent("appframe_longpress", "source", "addlabel");
                    FirebaseTracker.logEventPair("app_frame", "label", fileSource);
                    break;
                case 16:
                    StatAgentWrapper.logEvent("appframe_longpress", "source", "longimage");
                    FirebaseTracker.logEventPair("tools", "PDF2image", fileSource);
                    break;
                default:
                    break;
            }
        } else {
            StatAgentWrapper.logEvent("appframe_longpress", "source", "quickShare");
        }
    }

    public void reportShare(int typeValue, Bundle bundle) {
        // bundle must be non-null. The app_frame/share FirebaseTracker event is sent before the
        // code is checked, so each call produces it, even with an unlisted code. A
        // StatAgentWrapper event follows only for listed codes.
        String fileSource = bundle.getString("data_bundle_fb_path_source_key");
        FirebaseTracker.logEventPair("app_frame", "share", fileSource);
        // For listed codes, logEventPath receives the bundle's file source and a fixed path: 1
        // searchResult, 2 path|phone, 3 path|label, 11 path|sdcard, 69 reading, 25 path|alldoc, 26
        // path|recentdoc, 27 path|recentrec.
        if (typeValue != 1) {
            if (typeValue != 2) {
                if (typeValue != 3) {
                    if (typeValue != 11) {
                        if (typeValue != 69) {
                            switch (typeValue) {
                                case 25:
                                    StatAgentWrapper.logEventPath("appframe_share", fileSource, "path|alldoc");
                                    break;
                                case 26:
                                    StatAgentWrapper.logEventPath("appframe_share", fileSource, "path|recentdoc");
                                    break;
                                case 27:
                                    StatAgentWrapper.logEventPath("appframe_share", fileSource, "path|recentrec");
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            StatAgentWrapper.logEventPath("appframe_share", fileSource, "reading");
                        }
                    } else {
                        StatAgentWrapper.logEventPath("appframe_share", fileSource, "path|sdcard");
                    }
                } else {
                    StatAgentWrapper.logEventPath("appframe_share", fileSource, "path|label");
                }
            } else {
                StatAgentWrapper.logEventPath("appframe_share", fileSource, "path|phone");
            }
        } else {
            StatAgentWrapper.logEventPath("appframe_share", fileSource, "searchResult");
        }
    }

    public void reportQuickShareClick(String value) {
        StatAgentWrapper.logEvent("tool_quickshare", "click", value);
        FirebaseTracker.logEventPair("tools", "QuickShare", value);
    }

    public void logAnnotation(int typeValue, int value) {
        // Only code 68 reports, and the caller's int value goes to both channels. It is the value
        // argument of StatAgentWrapper.logEventValue, and it is also passed to the FirebaseTracker
        // overload that other methods here call with R.string ids.
        if (typeValue == 68) {
            StatAgentWrapper.logEventValue("reading_annotation", "click", value);
            FirebaseTracker.logEventResource("reading", "annotator", value);
        }
    }

    public void logAnnotationClick(int typeValue) {
        // Codes 138 to 143 each send the same tool name to both channels: edit_annotation/click on
        // StatAgentWrapper and reading_annotator/click on FirebaseTracker. Other codes send
        // nothing.
        switch (typeValue) {
            case 138:
                StatAgentWrapper.logEvent("edit_annotation", "click", "note");
                FirebaseTracker.logEventPair("reading_annotator", "click", "note");
                break;
            case 139:
                StatAgentWrapper.logEvent("edit_annotation", "click", "ink");
                FirebaseTracker.logEventPair("reading_annotator", "click", "ink");
                break;
            case 140:
                StatAgentWrapper.logEvent("edit_annotation", "click", "highlight");
                FirebaseTracker.logEventPair("reading_annotator", "click", "highlight");
                break;
            case 141:
                StatAgentWrapper.logEvent("edit_annotation", "click", "underline");
                FirebaseTracker.logEventPair("reading_annotator", "click", "underline");
                break;
            case 142:
                StatAgentWrapper.logEvent("edit_annotation", "click", "strikethrough");
                FirebaseTracker.logEventPair("reading_annotator", "click", "strikethrough");
                break;
            case 143:
                StatAgentWrapper.logEvent("edit_annotation", "click", "typewriter");
                FirebaseTracker.logEventPair("reading_annotator", "click", "typewriter");
                break;
            default:
                break;
        }
    }

    public void reportPdf2ImageMode(boolean longImage) {
        String mode;
        // true selects longImage and false selects singlePage. As with the other PDF2image
        // reports, FirebaseTracker gets the value behind a mode: prefix, while StatAgentWrapper
        // uses key mode.
        if (longImage) {
            mode = "longImage";
        } else {
            mode = "singlePage";
        }
        FirebaseTracker.logEventPair("tools", "PDF2image", "mode: " + mode);
        StatAgentWrapper.logEvent("tool_pdf2image", "mode", mode);
    }

    public void reportFreeTrialCloseClick() {
        FirebaseTracker.logEventName("freetrial_app_close_click");
    }

    public void reportSplashAd(Bundle bundle) {
        FirebaseTracker.logEventBundle("ads_splash_ad", bundle);
        StatAgentWrapper.logEventBundle("ads_splash_ad", bundle);
    }

    public void logPremiumTopClick() {
        FirebaseTracker.logEventName("center_premium_top_click");
    }

    public void logSubscriptionVip(String sku, String type, String status, String from) {
        Bundle bundle = new Bundle();
        // This event goes to FirebaseTracker only. Concatenating with an empty string turns a null
        // sku into the text null, while type, status and from are stored as given, null included.
        bundle.putString("skuid", "" + sku);
        bundle.putString("type", type);
        bundle.putString("status", status);
        bundle.putString("from", from);
        FirebaseTracker.logEventBundle("vas_upsubscription_vipnew", bundle);
    }

    /**
     * Arguments are key/value pairs.
     */
    public void logFontPackage(String... keyValues) {
        // Arguments are paired in order: ("a", "1", "b", "2") gives two entries, a=1 and b=2. The
        // count must be even. With three arguments the array has one slot, and at i = 2 the check
        // 2 < 3 still passes, so keyValues[3] is read past the end and an
        // ArrayIndexOutOfBoundsException is thrown. With no arguments, an event with no entries is
        // sent.
        Map.Entry[] entries = new Map.Entry[keyValues.length / 2];
        for (int i = 0; i < keyValues.length; i += 2) {
            Map.Entry<String, String> entry = new AbstractMap.SimpleEntry<>(keyValues[i], keyValues[i + 1]);
            entries[i / 2] = entry;
        }
        StatAgentWrapper.logEventEntries("vas_buyfont_fontpackage", entries);
    }

    public void logGdprAuthorization(Bundle bundle) {
        FirebaseTracker.logEventBundle("ads_gdpr_authorization", bundle);
        StatAgentWrapper.logEventBundle("ads_gdpr_authorization", bundle);
    }

    public void logFavorite(boolean add) {
        // StatAgentWrapper receives addfavorite or deletefavorite, while FirebaseTracker receives
        // the shorter add or delete for the same action.
        StatAgentWrapper.logEvent("appframe_favorite", "click", add ? "addfavorite" : "deletefavorite");
        FirebaseTracker.logEventPair("app_frame", "favorite", add ? "add" : "delete");
    }

    public void reportMyFontClick() {
        FirebaseTracker.logEventName("center_myfont_myfont_click");
    }

    public void reportDocumentInfo(String title, int page, boolean size, long scan) {
        Bundle bundle = new Bundle();
        // title must be non-null. It is encoded with the platform default charset and Base64 flag
        // 0, Android's default mode, which wraps long output and ends with a line break. For
        // example, the title ab becomes YWI= followed by a newline.
        bundle.putString("title", "" + Base64.encodeToString(title.getBytes(), 0));
        bundle.putString("page", String.valueOf(page));
        // page is sent as decimal text, and the boolean size as "1" for true or "0" for false.
        bundle.putString("size", size ? "1" : "0");
        bundle.putString("scan", FormatUtils.format(scan));
        // FirebaseTracker only; StatAgentWrapper receives no document_info event.
        FirebaseTracker.logEventBundle("document_info", bundle);
    }

    public void logFontVip(String sku, String type, String status, String from) {
        // Same shape as logSubscriptionVip, differing only in the event name vas_font_vipnew. A
        // null sku again becomes the text null.
        Bundle bundle = new Bundle();
        bundle.putString("skuid", "" + sku);
        bundle.putString("type", type);
        bundle.putString("status", status);
        bundle.putString("from", from);
        FirebaseTracker.logEventBundle("vas_font_vipnew", bundle);
    }

    public void logConvertTypeClick(String type) {
        FirebaseTracker.logEventPair("convert_type_click", "click", type);
    }

    public void logGdprAdSettings(Bundle bundle) {
        FirebaseTracker.logEventBundle("ads_gdpr_adsettings", bundle);
        StatAgentWrapper.logEventBundle("ads_gdpr_adsettings", bundle);
    }

    /**
     * Reports the screen shown in the given activity.
     */
    public void logScreen(Activity activity, int typeValue) {
        // A null activity returns before anything is sent, so neither the screen event nor the
        // screen_show events are logged.
        if (activity == null) {
            return;
        }
        String screen;
        // Codes 22342 to 22374 each name one screen, 33 in all; any other code is reported as
        // unknown rather than skipped. These numbers overlap the page_from_key values in
        // logDocumentPageFrom but mean different things there: for example, 22342 is home here and
        // recentDoc there.
        switch (typeValue) {
            case 22342:
                screen = "home";
                break;
            case 22343:
                screen = "home_add";
                break;
            case 22344:
                screen = "home_search";
                break;
            case 22345:
                screen = "reading_search";
                break;
            case 22346:
                screen = "home_info";
                break;
            case 22347:
                screen = "home_share";
                break;
            case 22348:
                screen = "select_document";
                break;
            case 22349:
                screen = "scan";
                break;
            case 22350:
                screen = "album";
                break;
            case 22351:
                screen = "reading";
                break;
            case 22352:
                screen = "pagemanage";
                break;
            case 22353:
                screen = "convert";
                break;
            case 22354:
                screen = "annotation";
                break;
            case 22355:
                screen = "edit";
                break;
            case 22356:
                screen = "fill";
                break;
            case 22357:
                screen = "reading_share";
                break;
            case 22358:
                screen = "saveas";
                break;
            case 22359:
                screen = "bookmark_content";
                break;
            case 22360:
                screen = "thumbnail";
                break;
            case 22361:
                screen = "annotationList";
                break;
            case 22362:
                screen = "docInfo";
                break;
            case 22363:
                screen = "document";
                break;
            case 22364:
                screen = "recentlyReceived";
                break;
            case 22365:
                screen = "mobileDirectory";
                break;
            case 22366:
                screen = "center";
                break;
            case 22367:
                screen = "feedback";
                break;
            case 22368:
                screen = "recommend";
                break;
            case 22369:
                screen = "about";
                break;
            case 22370:
                screen = "personinfo";
                break;
            case 22371:
                screen = "my_font";
                break;
            case 22372:
                screen = "get_premium";
                break;
            case 22373:
                screen = "login";
                break;
            case 22374:
                screen = "get_font";
                break;
            default:
                screen = "unknown";
                break;
        }
        // The screen name is sent first through FirebaseTracker.logScreen with the activity, then
        // again through logScreenShow. Each call therefore yields three records: the screen call,
        // the screen_show pair and the EventLogger entry.
        FirebaseTracker.logScreen(activity, screen);
        getInstance().logScreenShow(screen);
    }

    // Names callers use for the log* methods above.

    public void reportSearchClick(int typeValue) {
        // Same mapping as logSearchSource: 2, 25 and 26 are the only codes that send anything.
        logSearchSource(typeValue);
    }

    public void reportEvent(int typeValue) {
        // Passes the code to logAppGuide, so only its upgrade-guide and comment-guide codes
        // report.
        logAppGuide(typeValue);
    }

    public void reportAdEntryClick(int typeValue, String source) {
        // Passes code and source on; the source reaches FirebaseTracker only for codes 196, 197,
        // 199 and 200.
        logPromotionClick(typeValue, source);
    }

    public void reportCenterEvent(int typeValue) {
        // Goes through logCenterClick, which adds an empty source before calling logCenterMe, so a
        // recommend click reached this way reports an empty value.
        logCenterClick(typeValue);
    }

    public void reportShareClick(int typeValue, String source) {
        // Unlike reportCenterEvent, this passes the caller's source into logCenterMe, where only
        // code 21 uses it.
        logCenterMe(typeValue, source);
    }

    public void reportInstalls(String installs) {
        // The value goes to market_fill/installs unchanged.
        logMarketFillInstall(installs);
    }

    public void reportLoginEntrance(int typeValue) {
        logLoginEntrance(typeValue);
    }

    public void reportPageOpen(Activity activity, int typeValue) {
        // Keeps logScreen's rule that a null activity sends nothing.
        logScreen(activity, typeValue);
    }

    public void reportVipPayResult(int typeValue, Bundle data) {
        // Status defaults to successful for codes other than 202 and 203, as in logVipPurchase.
        logVipPurchase(typeValue, data);
    }

    public void reportVipNewSubscription(String sku, String type, String status, String from) {
        // Forwards to logSubscriptionVip, so only FirebaseTracker receives the event.
        logSubscriptionVip(sku, type, status, from);
    }

    public void reportFontVipSubscription(String sku, String type, String status, String from) {
        // Forwards to logFontVip, so only FirebaseTracker receives the event.
        logFontVip(sku, type, status, from);
    }

    public void reportFontPackagePurchase(String... keyValues) {
        // The varargs array is passed through as is, so logFontPackage's even-count rule applies
        // here too.
        logFontPackage(keyValues);
    }

    public void addEvent(int typeValue) {
        // Forwards to logFileOpen, so only its file-open codes report anything.
        logFileOpen(typeValue);
    }

    /**
     * The "source" extra the app was started with (a notification or another app).
     */
    public void reportLaunchSource(String source) {
        StatAgentWrapper.logEvent("appframe_start", "source", source);
    }

    public void reportShareTarget(int typeValue, Bundle bundle) {
        // Forwards to the Bundle overload of reportShare. For a non-null bundle, that overload
        // sends the FirebaseTracker share event whatever the code is.
        reportShare(typeValue, bundle);
    }

    public void recordLoginError(String status) {
        // FirebaseTracker only, under login_fail_type with key status.
        reportLoginFailType(status);
    }

    public void recordLoginMode(String type) {
        // FirebaseTracker only, under login_success_type with key type.
        logLoginSuccessType(type);
    }

    public void reportShare(int typeValue, String source) {
        // This String overload does not report a share. Like reportShareClick, it goes to
        // logCenterMe, so reportShare(code, bundle) and reportShare(code, source) reach different
        // event groups. Which one runs depends on the declared type of the second argument.
        logCenterMe(typeValue, source);
    }
}
