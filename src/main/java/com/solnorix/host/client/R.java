package com.solnorix.host.client;

public final class R {

    public static final class attr {
        public static final int font = 2130837526;
        public static final int fontProviderAuthority = 2130837527;
        public static final int fontProviderCerts = 2130837528;
        public static final int fontProviderFetchStrategy = 2130837529;
        public static final int fontProviderFetchTimeout = 2130837530;
        public static final int fontProviderPackage = 2130837531;
        public static final int fontProviderQuery = 2130837532;
        public static final int fontStyle = 2130837533;
        public static final int fontWeight = 2130837535;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2130903125;
        public static final int notification_icon_bg_color = 2130903126;
        public static final int notification_material_background_media_default_color = 2130903127;
        public static final int primary_text_default_material_dark = 2130903130;
        public static final int ripple_material_light = 2130903132;
        public static final int secondary_text_default_material_dark = 2130903133;
        public static final int secondary_text_default_material_light = 2130903134;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2130968580;
        public static final int compat_button_inset_vertical_material = 2130968581;
        public static final int compat_button_padding_horizontal_material = 2130968582;
        public static final int compat_button_padding_vertical_material = 2130968583;
        public static final int compat_control_corner_material = 2130968584;
        public static final int notification_action_icon_size = 2130968631;
        public static final int notification_action_text_size = 2130968632;
        public static final int notification_big_circle_margin = 2130968633;
        public static final int notification_content_margin_start = 2130968634;
        public static final int notification_large_icon_height = 2130968635;
        public static final int notification_large_icon_width = 2130968636;
        public static final int notification_main_column_padding_top = 2130968637;
        public static final int notification_media_narrow_margin = 2130968638;
        public static final int notification_right_icon_size = 2130968639;
        public static final int notification_right_side_padding_top = 2130968640;
        public static final int notification_small_icon_background_padding = 2130968641;
        public static final int notification_small_icon_size_as_large = 2130968642;
        public static final int notification_subtext_size = 2130968643;
        public static final int notification_top_pad = 2130968644;
        public static final int notification_top_pad_large_text = 2130968645;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131034199;
        public static final int notification_bg = 2131034200;
        public static final int notification_bg_low = 2131034201;
        public static final int notification_bg_low_normal = 2131034202;
        public static final int notification_bg_low_pressed = 2131034203;
        public static final int notification_bg_normal = 2131034204;
        public static final int notification_bg_normal_pressed = 2131034205;
        public static final int notification_icon_background = 2131034206;
        public static final int notification_template_icon_bg = 2131034207;
        public static final int notification_template_icon_low_bg = 2131034208;
        public static final int notification_tile_bg = 2131034209;
        public static final int notify_panel_notification_icon_bg = 2131034210;

        private drawable() {
        }
    }

    public static final class id {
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
        public static final int end_padder = 2131099688;
        public static final int forever = 2131099699;
        public static final int icon = 2131099709;
        public static final int icon_group = 2131099710;
        public static final int info = 2131099711;
        public static final int italic = 2131099713;
        public static final int line1 = 2131099723;
        public static final int line3 = 2131099724;
        public static final int media_actions = 2131099760;
        public static final int normal = 2131099765;
        public static final int notification_background = 2131099766;
        public static final int notification_main_column = 2131099767;
        public static final int notification_main_column_container = 2131099768;
        public static final int right_icon = 2131099771;
        public static final int right_side = 2131099772;
        public static final int status_bar_latest_event_content = 2131099778;
        public static final int text = 2131099787;
        public static final int text2 = 2131099788;
        public static final int time = 2131099789;
        public static final int title = 2131099791;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131165184;
        public static final int status_bar_notification_info_maxnum = 2131165185;

        private integer() {
        }
    }

    public static final class layout {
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

        private layout() {
        }
    }

    public static final class string {
        public static final int err_cannot_connect_server;
        public static final int err_cannot_connect_server_dns_error;
        public static final int err_connect_server_timeout_error;
        public static final int err_internal_error;
        public static final int err_server_internal_error;
        public static final int err_unknown_error;
        public static final int status_bar_notification_info_overflow = 2131296462;

        static {
            err_cannot_connect_server = 2131296276;
            err_cannot_connect_server_dns_error = 2131296277;
            err_connect_server_timeout_error = 2131296278;
            err_internal_error = 2131296279;
            err_server_internal_error = 2131296280;
            err_unknown_error = 2131296281;
        }

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361795;
        public static final int TextAppearance_Compat_Notification = 2131361801;
        public static final int TextAppearance_Compat_Notification_Info = 2131361802;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131361803;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131361804;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131361805;
        public static final int TextAppearance_Compat_Notification_Media = 2131361806;
        public static final int TextAppearance_Compat_Notification_Time = 2131361807;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131361808;
        public static final int TextAppearance_Compat_Notification_Title = 2131361809;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131361810;
        public static final int Widget_Compat_NotificationActionContainer = 2131361815;
        public static final int Widget_Compat_NotificationActionText = 2131361816;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {2130837527, 2130837528, 2130837529, 2130837530, 2130837531, 2130837532};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130837526, 2130837533, 2130837534, 2130837535, 2130837594};

        private styleable() {
        }
    }

    private R() {
    }
}
