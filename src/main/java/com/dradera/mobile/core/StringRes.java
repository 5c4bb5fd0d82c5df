/*
 * Holds int constants grouped by name prefix; their values are distinct but are not declared in
 * numeric order, and there are gaps between groups. Each is a compile-time constant, so code that
 * reads one gets the literal copied in when it is compiled. Changing a value here therefore has no
 * effect on other classes until they are recompiled, and two constants given the same value could
 * not be told apart by code that compares them.
 */
package com.dradera.mobile.core;

public final class StringRes {
    /**
     * Nineteen consecutive values, 2131230720 through 2131230738; the next value, 2131230739,
     * belongs to status_bar_notification_info_overflow near the end, not to this group.
     */
    public static final int abc_action_bar_home_description = 2131230720;
    public static final int abc_action_bar_home_description_format = 2131230721;
    public static final int abc_action_bar_home_subtitle_description_format = 2131230722;
    public static final int abc_action_bar_up_description = 2131230723;
    public static final int abc_action_menu_overflow_description = 2131230724;
    public static final int abc_action_mode_done = 2131230725;
    public static final int abc_activity_chooser_view_see_all = 2131230726;
    public static final int abc_activitychooserview_choose_application = 2131230727;
    public static final int abc_capital_off = 2131230728;
    public static final int abc_capital_on = 2131230729;
    public static final int abc_search_hint = 2131230730;
    public static final int abc_searchview_description_clear = 2131230731;
    public static final int abc_searchview_description_query = 2131230732;
    public static final int abc_searchview_description_search = 2131230733;
    public static final int abc_searchview_description_submit = 2131230734;
    public static final int abc_searchview_description_voice = 2131230735;
    public static final int abc_shareactionprovider_share_with = 2131230736;
    public static final int abc_shareactionprovider_share_with_application = 2131230737;
    public static final int abc_toolbar_collapse_description = 2131230738;

    /**
     * Nine consecutive values, 2131230740 through 2131230748, directly after the value held by
     * status_bar_notification_info_overflow.
     */
    public static final int cube_ptr_hours_ago = 2131230740;
    public static final int cube_ptr_last_update = 2131230741;
    public static final int cube_ptr_minutes_ago = 2131230742;
    public static final int cube_ptr_pull_down = 2131230743;
    public static final int cube_ptr_pull_down_to_refresh = 2131230744;
    public static final int cube_ptr_refresh_complete = 2131230745;
    public static final int cube_ptr_refreshing = 2131230746;
    public static final int cube_ptr_release_to_refresh = 2131230747;
    public static final int cube_ptr_seconds_ago = 2131230748;

    /**
     * app_name is declared before action_settings but holds the larger value, 2131230873 against
     * 2131230819, so declaration order tells nothing about numeric order.
     */
    public static final int app_name = 2131230873;

    public static final int action_settings = 2131230819;

    public static final int cancel = 2131230950;

    /**
     * Seven consecutive values ending at 2131231092; the date_time pair below resumes at
     * 2131231094, and no constant in this class holds 2131231093.
     */
    public static final int date_picker_decrement_day_button = 2131231086;
    public static final int date_picker_decrement_month_button = 2131231087;
    public static final int date_picker_decrement_year_button = 2131231088;
    public static final int date_picker_dialog_title = 2131231089;
    public static final int date_picker_increment_day_button = 2131231090;
    public static final int date_picker_increment_month_button = 2131231091;
    public static final int date_picker_increment_year_button = 2131231092;

    public static final int date_time_done = 2131231094;
    public static final int date_time_set = 2131231095;

    public static final int hello_world = 2131231205;

    public static final int picture_image_loading = 2131231674;
    public static final int picture_load_image_failed = 2131231675;

    /**
     * Nine consecutive values, 2131231752 through 2131231760, followed after a gap by the six
     * pushmsg_center values starting at 2131231765.
     */
    public static final int pull_to_refresh_footer_hint_ready = 2131231752;
    public static final int pull_to_refresh_header_hint_loading = 2131231753;
    public static final int pull_to_refresh_header_hint_normal = 2131231754;
    public static final int pull_to_refresh_header_hint_normal2 = 2131231755;
    public static final int pull_to_refresh_header_hint_ready = 2131231756;
    public static final int pull_to_refresh_header_last_time = 2131231757;
    public static final int pull_to_refresh_network_error = 2131231758;
    public static final int pull_to_refresh_no_more_data = 2131231759;
    public static final int pull_to_refresh_refreshing_label = 2131231760;

    public static final int pushmsg_center_load_more_ongoing_text = 2131231765;
    public static final int pushmsg_center_no_more_msg = 2131231766;
    public static final int pushmsg_center_pull_down_text = 2131231767;
    public static final int pushmsg_center_pull_down_update_time = 2131231768;
    public static final int pushmsg_center_pull_release_text = 2131231769;
    public static final int pushmsg_center_pull_up_text = 2131231770;

    public static final int status_bar_notification_info_overflow = 2131230739;

    /**
     * Largest value in this class, 2131231980, well past the pushmsg_center group that ends at
     * 2131231770.
     */
    public static final int xsearch_loading = 2131231980;
}
