/*
 * Converts language identifiers into locale-style code strings. parseLcid turns a numeric LCID
 * string into a UiLanguage constant, and the languageCodes map turns that constant into a code
 * string. For example, "2052" gives UILanguage_chinese, which the map turns into "zh-CN". Every
 * constant except UILanguage_unknown has both a map entry and a parseLcid branch, so chaining the
 * two never yields null while the public map is left unchanged. Adding a language means adding the
 * enum constant, its map entry and, where an LCID exists, a branch in parseLcid.
 */
package cn.norvavio.pdf.share.util;

import java.util.HashMap;

public class LanguageCodes {

    /**
     * Filled once at class load by a double-brace initializer, which creates an anonymous HashMap
     * subclass. The map is public and mutable, so a put or remove by any caller changes it for
     * every other caller.
     */
    public static final HashMap<UiLanguage, String> languageCodes = new HashMap<UiLanguage, String>() {
        // HashMap is Serializable, so the anonymous subclass carries its own serialVersionUID.
        private static final long serialVersionUID = 8885696720528563633L;

        {
            // Some values include a region, as here, and others are a bare language (de, fr, ko,
            // es, it, sr, bs, mk, nl, ar, iw, ca). Callers must not assume a region part is
            // present.
            put(UiLanguage.UILanguage_english, "en-US");
            put(UiLanguage.UILanguage_chinese, "zh-CN");
            put(UiLanguage.UILanguage_japan, "ja-JP");
            // The three Chinese constants all use zh and differ only by region: CN, TW and HK.
            put(UiLanguage.UILanguage_taiwan, "zh-TW");
            put(UiLanguage.UILanguage_hongkong, "zh-HK");
            put(UiLanguage.UILanguage_germany, "de");
            put(UiLanguage.UILanguage_french, "fr");
            put(UiLanguage.UILanguage_russian, "ru-RU");
            put(UiLanguage.UILanguage_swedish, "sv-SE");
            // Portuguese is split by region into pt-BR and pt-PT, so the two constants never share
            // a code.
            put(UiLanguage.UILanguage_PT_BR, "pt-BR");
            put(UiLanguage.UILanguage_PT_EU, "pt-PT");
            put(UiLanguage.UILanguage_korean, "ko");
            // spanish_eu gets es-ES while spanish gets the bare es; matching on the language part
            // alone cannot tell them apart.
            put(UiLanguage.UILanguage_spanish_eu, "es-ES");
            put(UiLanguage.UILanguage_spanish, "es");
            put(UiLanguage.UILanguage_italian, "it");
            put(UiLanguage.UILanguage_Serbian, "sr");
            put(UiLanguage.UILanguage_Bosnian, "bs");
            put(UiLanguage.UILanguage_Macedonian, "mk");
            put(UiLanguage.UILanguage_Bulgarian, "bg-BG");
            put(UiLanguage.UILanguage_Ukrainian, "uk-UA");
            put(UiLanguage.UILanguage_Greek, "el-GR");
            // Norwegian uses nb, not no, so a lookup by the no language code will not find it.
            put(UiLanguage.UILanguage_Norwegian, "nb-NO");
            put(UiLanguage.UILanguage_Danish, "da-DK");
            put(UiLanguage.UILanguage_Czech, "cs-CZ");
            put(UiLanguage.UILanguage_Hungarian, "hu-HU");
            put(UiLanguage.UILanguage_Slovak, "sk-SK");
            put(UiLanguage.UILanguage_Polish, "pl-PL");
            put(UiLanguage.UILanguage_Romanian, "ro-RO");
            put(UiLanguage.UILanguage_Finnish, "fi-FI");
            put(UiLanguage.UILanguage_Estonian, "et-EE");
            put(UiLanguage.UILanguage_Latvian, "lv-LV");
            put(UiLanguage.UILanguage_Lithuanian, "lt-LT");
            put(UiLanguage.UILanguage_Slovenian, "sl-SI");
            put(UiLanguage.UILanguage_Croatian, "hr-HR");
            put(UiLanguage.UILanguage_Turkish, "tr-TR");
            put(UiLanguage.UILanguage_Vietnamese, "vi-VN");
            // Indonesian uses the older ISO 639 code in rather than id; anything comparing against
            // id will not match.
            put(UiLanguage.UILanguage_Indonesia, "in-ID");
            put(UiLanguage.UILanguage_Dutch, "nl");
            put(UiLanguage.UILanguage_Malay, "ms-MY");
            put(UiLanguage.UILanguage_Thai, "th-TH");
            put(UiLanguage.UILanguage_Hindi, "hi-IN");
            put(UiLanguage.UILanguage_Arabic, "ar");
            put(UiLanguage.UILanguage_Farsi, "fa-IR");
            // Hebrew uses the older ISO 639 code iw rather than he; a comparison against he will
            // not match.
            put(UiLanguage.UILanguage_Hebrew, "iw");
            put(UiLanguage.UILanguage_Catalan, "ca");
            put(UiLanguage.UILanguage_Burma, "my-MM");

        }
    };

    /**
     * Constants are matched by identity in both the map and parseLcid; their declaration order
     * plays no part in this file.
     */
    public enum UiLanguage {
        UILanguage_unknown,

        UILanguage_english,
        UILanguage_chinese,
        UILanguage_japan,
        UILanguage_taiwan,
        UILanguage_hongkong,
        UILanguage_germany,
        UILanguage_french,
        UILanguage_russian,
        UILanguage_swedish,

        UILanguage_PT_BR,   // portuguese brazil
        UILanguage_PT_EU,   // portuguese european union

        UILanguage_korean,

        UILanguage_spanish_eu,
        UILanguage_spanish,

        UILanguage_italian,
        UILanguage_Serbian,
        UILanguage_Bosnian,
        UILanguage_Macedonian,
        UILanguage_Bulgarian,
        UILanguage_Ukrainian,
        UILanguage_Greek,
        UILanguage_Norwegian,
        UILanguage_Danish,
        UILanguage_Czech,
        UILanguage_Hungarian,
        UILanguage_Slovak,
        UILanguage_Polish,
        UILanguage_Romanian,
        UILanguage_Finnish,
        UILanguage_Estonian,
        UILanguage_Latvian,
        UILanguage_Lithuanian,
        UILanguage_Slovenian,
        UILanguage_Croatian,
        UILanguage_Turkish,
        UILanguage_Vietnamese,
        UILanguage_Indonesia,
        UILanguage_Dutch,
        UILanguage_Malay,
        UILanguage_Thai,
        UILanguage_Hindi,
        UILanguage_Arabic,
        UILanguage_Farsi,
        UILanguage_Hebrew,
        UILanguage_Catalan,
        UILanguage_Burma

    }

    /**
     * Tests the input against fixed LCID strings one after another and returns the first match.
     * Equality is exact, so strings such as "02052" or " 2052" match no branch.
     */
    public static UiLanguage parseLcid(String lcid) {
        // The default: a null lcid makes every equals call false, so null, empty or unlisted input
        // all return UILanguage_english.
        UiLanguage uiLanguage = UiLanguage.UILanguage_english;

        if ("2052".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_chinese;
        } else if ("1033".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_english;
        } else if ("3076".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_hongkong;
        } else if ("1028".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_taiwan;
        } else if ("1041".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_japan;
        } else if ("1031".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_germany;
        } else if ("1036".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_french;
        } else if ("1049".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_russian;
        } else if ("1053".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_swedish;
        } else if ("1046".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_PT_BR;
        } else if ("2070".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_PT_EU;
        } else if ("1042".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_korean;
        } else if ("3082".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_spanish_eu;
        } else if ("2058".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_spanish;
        } else if ("1040".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_italian;
        } else if ("2074".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Serbian;
        } else if ("5146".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Bosnian;
        } else if ("1071".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Macedonian;
        } else if ("1026".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Bulgarian;
        } else if ("1058".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Ukrainian;
        } else if ("1032".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Greek;
        } else if ("1044".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Norwegian;
        } else if ("1030".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Danish;
        } else if ("1029".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Czech;
        } else if ("1038".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Hungarian;
        } else if ("1051".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Slovak;
        } else if ("1045".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Polish;
        } else if ("1048".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Romanian;
        } else if ("1035".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Finnish;
        } else if ("1061".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Estonian;
        } else if ("1062".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Latvian;
        } else if ("1063".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Lithuanian;
        } else if ("1060".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Slovenian;
        } else if ("1050".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Croatian;
        } else if ("1055".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Turkish;
        } else if ("1066".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Vietnamese;
        } else if ("1057".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Indonesia;
        } else if ("1043".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Dutch;
        } else if ("1086".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Malay;
        } else if ("1054".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Thai;
        } else if ("1081".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Hindi;
        } else if ("1025".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Arabic;
        } else if ("1065".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Farsi;
        } else if ("1037".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Hebrew;
        } else if ("1027".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Catalan;
        } else if ("1109".equals(lcid)) {
            uiLanguage = UiLanguage.UILanguage_Burma;
        }
        // Never null and never UILanguage_unknown, because every path assigns a named language.
        return uiLanguage;
    }
}
