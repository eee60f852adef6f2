/*
 * Maps string resource names to integer identifiers, each held as a compile-time constant. Other
 * code reads these fields in place of raw numbers when it needs a string resource. Because every
 * field is a constant variable, Java copies the literal into any class that references it.
 * Changing a value here therefore only reaches callers once they are recompiled as well.
 */
package cn.norvavio.pdf.ads.google;

/**
 * Final with a private constructor, so the class serves only as a holder of static constants and
 * no instance can exist.
 */
public final class R$string {
    /**
     * The abc_ fields use consecutive values, from 2131689472 up to 2131689500 for
     * abc_toolbar_collapse_description, which is 29 identifiers with no gaps.
     */
    public static final int abc_action_bar_home_description = 2131689472;
    public static final int abc_action_bar_up_description = 2131689473;
    public static final int abc_action_menu_overflow_description = 2131689474;
    public static final int abc_action_mode_done = 2131689475;
    public static final int abc_activity_chooser_view_see_all = 2131689476;
    public static final int abc_activitychooserview_choose_application = 2131689477;
    public static final int abc_capital_off = 2131689478;
    public static final int abc_capital_on = 2131689479;
    public static final int abc_font_family_body_1_material = 2131689480;
    public static final int abc_font_family_body_2_material = 2131689481;
    public static final int abc_font_family_button_material = 2131689482;
    public static final int abc_font_family_caption_material = 2131689483;
    public static final int abc_font_family_display_1_material = 2131689484;
    public static final int abc_font_family_display_2_material = 2131689485;
    public static final int abc_font_family_display_3_material = 2131689486;
    public static final int abc_font_family_display_4_material = 2131689487;
    public static final int abc_font_family_headline_material = 2131689488;
    public static final int abc_font_family_menu_material = 2131689489;
    public static final int abc_font_family_subhead_material = 2131689490;
    public static final int abc_font_family_title_material = 2131689491;
    public static final int abc_search_hint = 2131689492;
    public static final int abc_searchview_description_clear = 2131689493;
    public static final int abc_searchview_description_query = 2131689494;
    public static final int abc_searchview_description_search = 2131689495;
    public static final int abc_searchview_description_submit = 2131689496;
    public static final int abc_searchview_description_voice = 2131689497;
    public static final int abc_shareactionprovider_share_with = 2131689498;
    public static final int abc_shareactionprovider_share_with_application = 2131689499;
    public static final int abc_toolbar_collapse_description = 2131689500;
    /**
     * This run starts at 2131689889, far above the abc_ block, and continues in steps of one
     * through common_signin_button_text_long at 2131689906.
     */
    public static final int common_google_play_services_enable_button = 2131689889;
    public static final int common_google_play_services_enable_text = 2131689890;
    public static final int common_google_play_services_enable_title = 2131689891;
    public static final int common_google_play_services_install_button = 2131689892;
    public static final int common_google_play_services_install_text = 2131689893;
    public static final int common_google_play_services_install_title = 2131689894;
    public static final int common_google_play_services_notification_channel_name = 2131689895;
    public static final int common_google_play_services_notification_ticker = 2131689896;
    public static final int common_google_play_services_unknown_issue = 2131689897;
    public static final int common_google_play_services_unsupported_text = 2131689898;
    public static final int common_google_play_services_update_button = 2131689899;
    public static final int common_google_play_services_update_text = 2131689900;
    public static final int common_google_play_services_update_title = 2131689901;
    public static final int common_google_play_services_updating_text = 2131689902;
    public static final int common_google_play_services_wear_update_text = 2131689903;
    public static final int common_open_on_phone = 2131689904;
    public static final int common_signin_button_text = 2131689905;
    public static final int common_signin_button_text_long = 2131689906;
    /**
     * public_app_language is isolated by gaps on both sides. The nearest identifiers here are
     * 2131689906 below and 2131690914 above.
     */
    public static final int public_app_language = 2131690750;
    /**
     * The seven fields s1 to s7 hold consecutive values from 2131690914 to 2131690920. Any one of
     * them can be reached from s1 by adding its index minus one, so s4 is 2131690914 + 3 =
     * 2131690917.
     */
    public static final int s1 = 2131690914;
    public static final int s2 = 2131690915;
    public static final int s3 = 2131690916;
    public static final int s4 = 2131690917;
    public static final int s5 = 2131690918;
    public static final int s6 = 2131690919;
    public static final int s7 = 2131690920;
    /**
     * After the s fields the numbers skip ahead again, to 2131690923 and then 2131690927.
     * Adjacency is only guaranteed within each run, not across the whole class.
     */
    public static final int search_menu_title = 2131690923;
    public static final int status_bar_notification_info_overflow = 2131690927;

    /**
     * This constructor blocks instantiation, and nothing in the class calls it.
     */
    private R$string() {
    }
}
