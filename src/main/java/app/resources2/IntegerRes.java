/*
 * Maps integer-resource names to identifiers from 2131296256 to 2131296279 as public static final
 * int fields. Two of them are assigned in the static block instead of being inlined as constants.
 */
package app.resources2;

public final class IntegerRes {
    /**
     * The values are large sequential identifiers, not the durations, counts or line limits the
     * names mention; hide_password_duration, for instance, holds 2131296266.
     */
    public static final int abc_config_activityDefaultDur = 2131296256;
    public static final int abc_config_activityShortDur = 2131296257;
    public static final int app_bar_elevation_anim_duration;
    public static final int bottom_sheet_slide_duration = 2131296259;
    public static final int cancel_button_image_alpha = 2131296260;
    /**
     * 2131296261 is skipped here, as are 2131296265 before hide_password_duration and 2131296278
     * before the last field.
     */
    public static final int config_tooltipAnimTime = 2131296262;
    public static final int design_snackbar_text_max_lines = 2131296263;
    public static final int design_tab_indicator_anim_duration_ms = 2131296264;
    public static final int hide_password_duration = 2131296266;
    public static final int mtrl_badge_max_character_count = 2131296267;
    public static final int mtrl_btn_anim_delay_ms = 2131296268;
    public static final int mtrl_btn_anim_duration_ms = 2131296269;
    public static final int mtrl_calendar_header_orientation = 2131296270;
    public static final int mtrl_calendar_selection_text_lines = 2131296271;
    public static final int mtrl_calendar_year_selector_span;
    public static final int mtrl_card_anim_delay_ms = 2131296273;
    public static final int mtrl_card_anim_duration_ms = 2131296274;
    public static final int mtrl_chip_anim_duration = 2131296275;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131296276;
    public static final int show_password_duration = 2131296277;
    public static final int status_bar_notification_info_maxnum = 2131296279;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // These two fill 2131296258 and 2131296272, the slots between their declared neighbours,
        // once the class is initialized.
        app_bar_elevation_anim_duration = 2131296258;
        mtrl_calendar_year_selector_span = 2131296272;
    }
}
