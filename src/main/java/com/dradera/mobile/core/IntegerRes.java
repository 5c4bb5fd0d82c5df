/*
 * Holds eleven int constants whose values run consecutively from 2131492864 to 2131492874, though
 * not in declaration order. They are static final with literal initializers, so they are
 * compile-time constants: classes that use them copy the value in and must be recompiled after any
 * change here.
 */
package com.dradera.mobile.core;

public final class IntegerRes {
    public static final int abc_config_activityDefaultDur = 2131492865;
    public static final int abc_config_activityShortDur = 2131492866;
    public static final int abc_max_action_buttons = 2131492864;
    public static final int cancel_button_image_alpha = 2131492867;
    public static final int config_AnimTime = 2131492868;
    public static final int default_circle_indicator_orientation = 2131492869;
    public static final int default_title_indicator_footer_indicator_style = 2131492870;
    public static final int default_title_indicator_line_position = 2131492871;
    public static final int default_underline_indicator_fade_delay = 2131492872;
    public static final int default_underline_indicator_fade_length = 2131492873;
    public static final int status_bar_notification_info_maxnum = 2131492874;
}
