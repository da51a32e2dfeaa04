/*
 * Groups integer identifiers for views, layouts and strings into three nested classes. Within each
 * class the values are distinct and rise in declaration order. The classes use separate ranges: Id
 * runs from 2131099648 to 2131099871, Layout from 2131230721 to 2131230791, and StringRes from
 * 2131296259 to 2131296466. Fields assigned in a static block are not constant variables and
 * cannot be switch case labels, whereas the inline ones can.
 */
package com.solnorix.resources;

public final class AppResources {

    /**
     * View identifiers, the kind of value findViewById takes, as
     * BaseListAdapter.ViewHolder.findView does with its viewId argument.
     */
    public static final class Id {
        public static final int BOTTOM = 2131099648;
        public static final int CENTER = 2131099649;
        public static final int TOP = 2131099650;
        public static final int action0 = 2131099651;
        public static final int action_container = 2131099652;
        public static final int action_divider = 2131099653;
        public static final int action_image = 2131099654;
        public static final int action_text = 2131099655;
        public static final int actions = 2131099656;
        public static final int async = 2131099657;
        public static final int blocking = 2131099658;
        public static final int cancel_action = 2131099664;
        public static final int chronometer = 2131099666;
        public static final int content = 2131099668;
        public static final int detail_btn = 2131099670;
        public static final int down = 2131099681;
        /**
         * empt_data, like each field here with no initializer, gets its value in the static block.
         * Reading one is a run-time field access that first triggers initialization of Id.
         */
        public static final int empt_data;
        public static final int empty_img;
        public static final int end_padder = 2131099688;
        public static final int fab_expand_menu_button = 2131099693;
        public static final int fab_label = 2131099694;
        public static final int firstInImg;
        public static final int foot_progress;
        public static final int foot_promt;
        public static final int forever = 2131099699;
        public static final int gone = 2131099701;
        public static final int head_arrowImageView;
        public static final int head_contentLayout = 2131099705;
        public static final int head_progressBar = 2131099706;
        public static final int head_tipsTextView;
        public static final int hint_text = 2131099708;
        public static final int icon = 2131099709;
        public static final int icon_group = 2131099710;
        public static final int info = 2131099711;
        public static final int invisible = 2131099712;
        public static final int italic = 2131099713;
        public static final int left = 2131099720;
        public static final int left_btn_container = 2131099721;
        public static final int left_view = 2131099722;
        public static final int line1 = 2131099723;
        public static final int line3 = 2131099724;
        public static final int listReloadBtn;
        public static final int load_error_img;
        public static final int load_error_tip;
        public static final int media_actions = 2131099760;
        public static final int middle_view = 2131099762;
        public static final int mini = 2131099763;
        public static final int normal = 2131099765;
        public static final int notification_background = 2131099766;
        public static final int notification_main_column = 2131099767;
        public static final int notification_main_column_container = 2131099768;
        public static final int right = 2131099769;
        public static final int right_btn_container = 2131099770;
        public static final int right_icon = 2131099771;
        public static final int right_side = 2131099772;
        public static final int right_view = 2131099773;
        public static final int status_bar_latest_event_content = 2131099778;
        public static final int text = 2131099787;
        public static final int text2 = 2131099788;
        public static final int time = 2131099789;
        public static final int tips = 2131099790;
        public static final int title = 2131099791;
        public static final int title_container = 2131099793;
        public static final int toast_text;
        public static final int up = 2131099867;
        public static final int visible = 2131099871;

        static {
            // The values set here fit the ascending order of the declarations above, keeping every
            // value unique; for example, empt_data 2131099686 sits between down 2131099681 and
            // end_padder 2131099688.
            empt_data = 2131099686;
            empty_img = 2131099687;
            firstInImg = 2131099695;
            foot_progress = 2131099697;
            foot_promt = 2131099698;
            head_arrowImageView = 2131099704;
            head_tipsTextView = 2131099707;
            listReloadBtn = 2131099725;
            load_error_img = 2131099750;
            load_error_tip = 2131099751;
            toast_text = 2131099794;
        }
    }

    /**
     * Layout identifiers, the kind of value BaseListAdapter takes as layoutRes and inflates with
     * View.inflate.
     */
    public static final class Layout {
        /**
         * custom_toast and the five list-related layouts declared after it are set in the static
         * block below; the rest are set inline.
         */
        public static final int custom_toast;
        public static final int full_toast_layout = 2131230724;
        public static final int list_empty_layout;
        public static final int list_error_view_layout;
        public static final int list_first_in_view_layout;
        public static final int listview_foot;
        public static final int listview_head;
        public static final int menu_animation_button = 2131230738;
        public static final int notification_action = 2131230769;
        public static final int notification_action_tombstone = 2131230770;
        public static final int notification_media_action = 2131230771;
        public static final int notification_media_cancel_action = 2131230772;
        public static final int notification_template_big_media = 2131230773;
        public static final int notification_template_big_media_custom = 2131230774;
        public static final int notification_template_big_media_narrow = 2131230775;
        public static final int notification_template_big_media_narrow_custom = 2131230776;
        public static final int notification_template_custom_big = 2131230777;
        public static final int notification_template_icon_group = 2131230778;
        public static final int notification_template_lines_media = 2131230779;
        public static final int notification_template_media = 2131230780;
        public static final int notification_template_media_custom = 2131230781;
        public static final int notification_template_part_chronometer = 2131230782;
        public static final int notification_template_part_time = 2131230783;
        public static final int wlqq_widget_base_title_bar = 2131230790;
        public static final int wlqq_widget_network_hint = 2131230791;

        static {
            // custom_toast 2131230721 comes just before full_toast_layout 2131230724, and the list
            // values 2131230733 to 2131230737 fill the run up to menu_animation_button 2131230738.
            custom_toast = 2131230721;
            list_empty_layout = 2131230733;
            list_error_view_layout = 2131230734;
            list_first_in_view_layout = 2131230735;
            listview_foot = 2131230736;
            listview_head = 2131230737;
        }
    }

    /**
     * String identifiers from the same range as CommonResources.CommonStringRes. Across both
     * classes only app_name repeats, with the same value 2131296264 in each, so the two names
     * refer to the same resource.
     */
    public static final class StringRes {
        public static final int action_settings = 2131296259;
        public static final int app_name = 2131296264;
        public static final int back = 2131296265;
        public static final int empty_data_tip = 2131296275;
        public static final int final_update_time = 2131296282;
        public static final int last_update = 2131296288;
        public static final int list_load_error = 2131296289;
        public static final int list_reload_refresh = 2131296290;
        public static final int listview_foot_loading = 2131296291;
        public static final int listview_loading = 2131296292;
        public static final int loading_data = 2131296293;
        /**
         * no_more_data and the three refresh strings are assigned below. Their values 2131296441,
         * 2131296454, 2131296455 and 2131296457 do not collide with the plate_type range
         * 2131296445 to 2131296451 in CommonStringRes.
         */
        public static final int no_more_data;
        public static final int no_network_tip = 2131296442;
        public static final int pull_to_refresh;
        public static final int refreshing;
        public static final int release_to_refresh;
        public static final int status_bar_notification_info_overflow = 2131296462;
        public static final int view_detail = 2131296466;

        static {
            no_more_data = 2131296441;
            pull_to_refresh = 2131296454;
            refreshing = 2131296455;
            release_to_refresh = 2131296457;
        }
    }
}
