/*
 * Maps names to fixed int constants and does nothing else, so callers read a field directly and
 * never build an instance. The values rise strictly in declaration order and never repeat, so each
 * name resolves to one distinct int.
 */
package cn.norvavio.pdf.ads.s2s;

/**
 * Final with only a private constructor, so it cannot be subclassed or instantiated from outside
 * and serves purely as a namespace for the constants.
 */
public final class R$layout {
   /**
    * These fields are compile-time constants, so Java copies their values into every class that
    * reads them; a number changed here only takes effect in those callers once they are recompiled
    * too. The abc_ run climbs by one per entry, from 2131427328 here to 2131427354 at abc_tooltip,
    * 27 values in all.
    */
   public static final int abc_action_bar_title_item = 2131427328;
   public static final int abc_action_bar_up_container = 2131427329;
   public static final int abc_action_menu_item_layout = 2131427330;
   public static final int abc_action_menu_layout = 2131427331;
   public static final int abc_action_mode_bar = 2131427332;
   public static final int abc_action_mode_close_item_material = 2131427333;
   public static final int abc_activity_chooser_view = 2131427334;
   public static final int abc_activity_chooser_view_list_item = 2131427335;
   public static final int abc_alert_dialog_button_bar_material = 2131427336;
   public static final int abc_alert_dialog_material = 2131427337;
   public static final int abc_alert_dialog_title_material = 2131427338;
   public static final int abc_dialog_title_material = 2131427339;
   public static final int abc_expanded_menu_layout = 2131427340;
   public static final int abc_list_menu_item_checkbox = 2131427341;
   public static final int abc_list_menu_item_icon = 2131427342;
   public static final int abc_list_menu_item_layout = 2131427343;
   public static final int abc_list_menu_item_radio = 2131427344;
   public static final int abc_popup_menu_header_item_layout = 2131427345;
   public static final int abc_popup_menu_item_layout = 2131427346;
   public static final int abc_screen_content_include = 2131427347;
   public static final int abc_screen_simple = 2131427348;
   public static final int abc_screen_simple_overlay_action_mode = 2131427349;
   public static final int abc_screen_toolbar = 2131427350;
   public static final int abc_search_dropdown_item_icons_2line = 2131427351;
   public static final int abc_search_view = 2131427352;
   public static final int abc_select_dialog_material = 2131427353;
   public static final int abc_tooltip = 2131427354;
   /**
    * The sequence jumps by 138, from 2131427354 to 2131427492, then climbs by one through the five
    * item_ entries to 2131427496.
    */
   public static final int item_big_card_stream_template = 2131427492;
   public static final int item_big_card_template = 2131427493;
   public static final int item_kp_template = 2131427494;
   public static final int item_s2s_splash_wps = 2131427495;
   public static final int item_small_card_template = 2131427496;
   /**
    * This run starts at 2131427508, twelve past the previous value, and covers fifteen consecutive
    * values up to 2131427522.
    */
   public static final int notification_action = 2131427508;
   public static final int notification_action_tombstone = 2131427509;
   public static final int notification_media_action = 2131427510;
   public static final int notification_media_cancel_action = 2131427511;
   public static final int notification_template_big_media = 2131427512;
   public static final int notification_template_big_media_custom = 2131427513;
   public static final int notification_template_big_media_narrow = 2131427514;
   public static final int notification_template_big_media_narrow_custom = 2131427515;
   public static final int notification_template_custom_big = 2131427516;
   public static final int notification_template_icon_group = 2131427517;
   public static final int notification_template_lines_media = 2131427518;
   public static final int notification_template_media = 2131427519;
   public static final int notification_template_media_custom = 2131427520;
   public static final int notification_template_part_chronometer = 2131427521;
   public static final int notification_template_part_time = 2131427522;
   /**
    * The order stays ascending to the end: three consecutive select_dialog entries, then a jump of
    * eight to 2131427665, the largest value in this table.
    */
   public static final int select_dialog_item_material = 2131427655;
   public static final int select_dialog_multichoice_material = 2131427656;
   public static final int select_dialog_singlechoice_material = 2131427657;
   public static final int support_simple_spinner_dropdown_item = 2131427665;

   /**
    * Blocks construction from outside, matching the constants-only role of the class.
    */
   private R$layout() {
   }
}
