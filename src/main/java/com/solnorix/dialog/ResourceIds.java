/*
 * Integer resource IDs for the dialog package, grouped by resource type and passed to inflate,
 * findViewById, getColor, getString and the Dialog constructor by BaseDialog, ButtonDialog and
 * DialogFactory. The values are literals, so they must equal the IDs of the resources packaged
 * with the app; if the resources get different IDs, these lookups fail or pick the wrong resource.
 */
package com.solnorix.dialog;

/**
 *  dialog 所需要的IDs
 */

public final class ResourceIds {

    /**
     * Colour IDs read with getColor: the three alert content colours by BaseDialog.setupWindow
     * according to the dialog level, and wlqq_high_light_text_color by
     * ButtonDialog.highlightButton.
     */
    public static final class ColorRes {
        public static final int dialog_bg = 2130903087;
        public static final int dialog_important_alert_content_color = 2130903088;
        public static final int dialog_ordinary_alert_content_color = 2130903089;
        public static final int dialog_seperator_line = 2130903090;
        public static final int dialog_title_bg = 2130903091;
        public static final int dialog_warn_alert_content_color = 2130903092;
        public static final int dialog_white = 2130903093;
        public static final int edittext_color = 2130903094;
        public static final int wlqq_first_text_color = 2130903147;
        public static final int wlqq_fourth_text_color = 2130903148;
        public static final int wlqq_high_light_text_color = 2130903149;
        public static final int wlqq_second_text_color = 2130903150;
        public static final int wlqq_third_text_color = 2130903151;
    }

    public static final class DrawableRes {
        public static final int bg_middle = 2131034127;
        public static final int bg_middle_pressed = 2131034128;
        public static final int dialog_bg = 2131034143;
        public static final int dialog_btn_disable_drawable = 2131034144;
        public static final int dialog_edit_bg = 2131034145;
        public static final int dialog_left_btn_nor_drawable = 2131034146;
        public static final int dialog_left_btn_pre_drawable = 2131034147;
        public static final int dialog_right_btn_nor_drawable = 2131034148;
        public static final int dialog_right_btn_pre_drawable = 2131034149;
        public static final int icon_close_new = 2131034161;
        public static final int mid_pressed_bg = 2131034172;
        public static final int tint_gray_drawable = 2131034222;
        public static final int white_drawable = 2131034227;
        public static final int wlqq_dialog_btn_bg_sel = 2131034228;
        public static final int wlqq_dialog_btn_text_color = 2131034229;
        public static final int wlqq_dialog_left_btn_bg_sel = 2131034230;
        public static final int wlqq_dialog_right_btn_bg_sel = 2131034231;
    }

    /**
     * View IDs for findViewById; dialog_btn is the inner button ID shared by the wrappers
     * dialog_btn_left and dialog_btn_right, so ButtonDialog looks it up through the wrapper.
     */
    public static final class IdRes {
        public static final int close_dialog = 2131099667;
        public static final int dialog_anchor = 2131099671;
        public static final int dialog_btn = 2131099672;
        public static final int dialog_btn_left = 2131099673;
        public static final int dialog_btn_middle = 2131099674;
        public static final int dialog_btn_right = 2131099675;
        public static final int dialog_container = 2131099676;
        public static final int dialog_et_content = 2131099677;
        public static final int dialog_tv_content = 2131099678;
        public static final int dialog_tv_title = 2131099679;
        public static final int flag_view = 2131099696;
    }

    /**
     * Layout IDs: wlqq_dialog_base_layout is the root inflated by BaseDialog, and
     * wlqq_dialog_two_btn is the button row inflated by ButtonDialog.createContentView.
     */
    public static final class LayoutRes {
        public static final int wlqq_dialog_base_layout = 2131230786;
        public static final int wlqq_dialog_single_btn = 2131230787;
        public static final int wlqq_dialog_three_btn = 2131230788;
        public static final int wlqq_dialog_two_btn = 2131230789;
    }

    /**
     * String IDs for the fallback texts used when a title or button label is given as empty text
     * or a non-positive ID.
     */
    public static final class StringRes {
        public static final int dialog_default_content = 2131296270;
        public static final int dialog_default_left_btn = 2131296271;
        public static final int dialog_default_middle_btn = 2131296272;
        public static final int dialog_default_right_btn = 2131296273;
        public static final int dialog_default_title = 2131296274;
    }

    /**
     * Style IDs; Dialog_Style is the theme DialogFactory passes to the ButtonDialog constructor.
     */
    public static final class StyleRes {
        public static final int AppBaseTheme = 2131361795;
        public static final int AppTheme = 2131361796;
        public static final int Dialog_Style = 2131361799;
        public static final int Wlqq_First_Text_Style = 2131361817;
        public static final int Wlqq_Fourth_Text_Style = 2131361818;
        public static final int Wlqq_Second_Text_Style = 2131361819;
        public static final int Wlqq_Third_Text_Style = 2131361820;
    }
}
