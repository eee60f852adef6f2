/*
 * Holds named integer constants, one per entry, gathered in a class that cannot be instantiated so
 * they are reached only through static access.
 */
package cn.norvavio.pdf.pay;

public final class R$integer {
    /**
     * The values run consecutively, each one greater than the last, so every constant in this
     * class is distinct and a new entry would need the next unused value.
     */
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int app_bar_elevation_anim_duration = 2131361794;
    public static final int bottom_sheet_slide_duration = 2131361795;
    public static final int cancel_button_image_alpha = 2131361796;
    public static final int circular_default_angleAnimationDurationMillis = 2131361797;
    public static final int circular_default_miniSweepAngle = 2131361798;
    public static final int circular_default_sweepAnimationDuration = 2131361799;
    public static final int config_tooltipAnimTime = 2131361800;
    public static final int design_snackbar_text_max_lines = 2131361801;
    public static final int google_play_services_version = 2131361802;
    public static final int hide_password_duration = 2131361803;
    public static final int show_password_duration = 2131361804;
    public static final int status_bar_notification_info_maxnum = 2131361805;

    /**
     * The private constructor blocks instances, leaving the class a namespace for its constants.
     */
    private R$integer() {
    }
}
