package cn.norvavio.pdf.ads.bridge.device;

/**
 * 界面语言
 */
public enum UiLanguage {
    /**
     * 未知语言
     */
    UILanguage_unknown,
    /**
     * 英语(En)
     */
    UILanguage_english,
    /**
     * 简体中文(Zh(CN))
     */
    UILanguage_chinese,
    /**
     * 日语(Ja)
     */
    UILanguage_japan,
    /**
     * 繁体中文(Zh(TW))
     */
    UILanguage_taiwan,
    /**
     * 香港繁体中文(Zh(HK))
     */
    UILanguage_hongkong,
    /**
     * 德语(De)
     */
    UILanguage_germany,
    /**
     * 法语(Fr)
     */
    UILanguage_french,
    /**
     * 俄语(Ru)
     */
    UILanguage_russian,
    /**
     * 瑞典语(sv)
     */
    UILanguage_swedish,
    /**
     * 葡萄牙(PT)
     */
    UILanguage_PT_BR,
    /**
     * 葡萄牙(PT)
     */
    UILanguage_PT_EU,
    /**
     * 韩语(Ko)
     */
    UILanguage_korean,
    /**
     * 欧-西班牙(Es)
     */
    UILanguage_spanish_eu,
    /**
     * 西班牙(ES)
     */
    UILanguage_spanish,
    /**
     * 意大利(IT)
     */
    UILanguage_italian,
    /**
     * 塞尔维亚(SR)
     */
    UILanguage_Serbian,
    /**
     * 波斯尼亚
     */
    UILanguage_Bosnian,
    /**
     * 马其顿(MK)
     */
    UILanguage_Macedonian,
    /**
     * 保加利亚(BG)
     */
    UILanguage_Bulgarian,
    /**
     * 乌克兰(UK)
     */
    UILanguage_Ukrainian,
    /**
     * 希腊(EL)
     */
    UILanguage_Greek,
    /**
     * 挪威(NO)
     */
    UILanguage_Norwegian,
    /**
     * 丹麦(DA)
     */
    UILanguage_Danish,
    /**
     * 捷克(CS)
     */
    UILanguage_Czech,
    /**
     * 匈牙利(HU)
     */
    UILanguage_Hungarian,
    /**
     * 斯洛伐克(SK)
     */
    UILanguage_Slovak,
    /**
     * 波兰(PL)
     */
    UILanguage_Polish,
    /**
     * 罗马尼亚(RO)
     */
    UILanguage_Romanian,
    /**
     * 芬兰(FI)
     */
    UILanguage_Finnish,
    /**
     * 爱沙尼亚(ET)
     */
    UILanguage_Estonian,
    /**
     * 拉脱维亚(LV)
     */
    UILanguage_Latvian,
    /**
     * 立陶宛(LT)
     */
    UILanguage_Lithuanian,
    /**
     * 斯洛文尼亚(SL)
     */
    UILanguage_Slovenian,
    /**
     * 克罗地亚(HR)
     */
    UILanguage_Croatian,
    /**
     * 土耳其(TR)
     */
    UILanguage_Turkish,
    /**
     * 越南(VI)
     */
    UILanguage_Vietnamese,
    /**
     * 印度尼西亚(ID)
     */
    UILanguage_Indonesia,
    /**
     * 荷兰(NL)
     */
    UILanguage_Dutch,
    /**
     * 马来西亚(MS)
     */
    UILanguage_Malay,
    /**
     * 泰国(TH)
     */
    UILanguage_Thai,
    /**
     * 印地语(HI)
     */
    UILanguage_Hindi,
    /**
     * 阿拉伯语(AR)
     */
    UILanguage_Arabic,
    /**
     * 波斯语(FA)
     */
    UILanguage_Farsi,
    /**
     * 希伯来语(HE)
     */
    UILanguage_Hebrew,
    /**
     * 加泰罗尼亚语(CA)
     */
    UILanguage_Catalan,
    /**
     * 缅甸语(MY/BI)
     */
    UILanguage_Burma;
}
