/*
 * Gives each of a set of names a fixed int constant, read directly through static fields. Values
 * rise strictly in declaration order, and the smallest, 2131689472, lies above the largest value
 * in the sibling layout table, 2131427665, so no int appears in both.
 */
package cn.norvavio.pdf.ads.s2s;

/**
 * Final with a private constructor, so it is never instantiated or extended.
 */
public final class R$string {
   /**
    * As compile-time constants these values are inlined into the classes that read them, which
    * must be recompiled after any change here. The abc_ run counts up by one from 2131689472 to
    * 2131689500, 29 entries.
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
    * The sequence jumps from 2131689500 to 2131689836, and the four entries from here on are
    * spread apart rather than consecutive.
    */
   public static final int app_name = 2131689836;
   public static final int public_app_language = 2131690750;
   public static final int search_menu_title = 2131690923;
   /**
    * Only four past search_menu_title, and the largest value in this table.
    */
   public static final int status_bar_notification_info_overflow = 2131690927;

   private R$string() {
   }
}
