/*
 * Collects named int identifiers as static final fields of an abstract class, read by name as
 * DrawableResources.field. Declaration order follows ascending value, so the list also serves as a
 * sorted table of every identifier the class defines. Most fields are initialized where declared
 * and are compile-time constants, copied into the code that reads them. Eight are blank finals
 * whose values the static block supplies during class initialization, and those are read from the
 * field at run time.
 */
package app.resources;

/**
 * The class has only static fields, so nothing needs an instance. Reading an initialized field
 * does not trigger class initialization, because its value is inlined. Reading one of the blank
 * finals does trigger it, which runs the static block before the value is returned.
 */
public abstract class DrawableResources {
        /**
         * Values rise with declaration order, from 2131165190 here to 2131165647 in the last
         * field, and no two fields share a value. A new field must keep its number unique, since
         * two names with one value cannot be told apart by code that compares them.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

        /**
         * Initialized fields like this are constant expressions that javac copies into each
         * reading class. Changing a value here therefore reaches those readers only after they are
         * recompiled.
         */
        public static final int abc_action_bar_item_background_material = 2131165191;

        public static final int abc_btn_borderless_material = 2131165192;

        public static final int abc_btn_check_material = 2131165193;

        public static final int abc_btn_check_material_anim = 2131165194;

        public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;

        public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;

        public static final int abc_btn_colored_material = 2131165197;

        public static final int abc_btn_default_mtrl_shape = 2131165198;

        public static final int abc_btn_radio_material = 2131165199;

        public static final int abc_btn_radio_material_anim = 2131165200;

        public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;

        public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;

        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;

        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;

        public static final int abc_cab_background_internal_bg = 2131165205;

        public static final int abc_cab_background_top_material = 2131165206;

        public static final int abc_cab_background_top_mtrl_alpha = 2131165207;

        public static final int abc_control_background_material = 2131165208;

        public static final int abc_dialog_material_background = 2131165209;

        public static final int abc_edit_text_material = 2131165210;

        public static final int abc_ic_ab_back_material = 2131165211;

        public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;

        public static final int abc_ic_clear_material = 2131165213;

        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;

        public static final int abc_ic_go_search_api_material = 2131165215;

        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;

        public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;

        public static final int abc_ic_menu_overflow_material = 2131165218;

        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;

        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;

        public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;

        public static final int abc_ic_search_api_material = 2131165222;

        public static final int abc_ic_voice_search_api_material = 2131165223;

        public static final int abc_item_background_holo_dark = 2131165224;

        public static final int abc_item_background_holo_light = 2131165225;

        public static final int abc_list_divider_material = 2131165226;

        public static final int abc_list_divider_mtrl_alpha = 2131165227;

        public static final int abc_list_focused_holo = 2131165228;

        public static final int abc_list_longpressed_holo = 2131165229;

        public static final int abc_list_pressed_holo_dark = 2131165230;

        public static final int abc_list_pressed_holo_light = 2131165231;

        public static final int abc_list_selector_background_transition_holo_dark = 2131165232;

        public static final int abc_list_selector_background_transition_holo_light = 2131165233;

        public static final int abc_list_selector_disabled_holo_dark = 2131165234;

        public static final int abc_list_selector_disabled_holo_light = 2131165235;

        public static final int abc_list_selector_holo_dark = 2131165236;

        public static final int abc_list_selector_holo_light = 2131165237;

        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;

        public static final int abc_popup_background_mtrl_mult = 2131165239;

        public static final int abc_ratingbar_indicator_material = 2131165240;

        public static final int abc_ratingbar_material = 2131165241;

        public static final int abc_ratingbar_small_material = 2131165242;

        public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;

        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;

        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;

        public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;

        public static final int abc_scrubber_track_mtrl_alpha = 2131165247;

        public static final int abc_seekbar_thumb_material = 2131165248;

        public static final int abc_seekbar_tick_mark_material = 2131165249;

        public static final int abc_seekbar_track_material = 2131165250;

        public static final int abc_spinner_mtrl_am_alpha = 2131165251;

        /**
         * Up to this field the values are contiguous: 2131165190 through 2131165252 over
         * sixty-three fields. The next field jumps to 2131165255, so code must not derive one
         * identifier by adding an offset to another.
         */
        public static final int abc_spinner_textfield_background_material = 2131165252;

        public static final int abc_switch_thumb_material = 2131165255;

        public static final int abc_switch_track_mtrl_alpha = 2131165256;

        public static final int abc_tab_indicator_material = 2131165257;

        public static final int abc_tab_indicator_mtrl_alpha = 2131165258;

        public static final int abc_text_cursor_material = 2131165259;

        /**
         * The step here is from 2131165259 to 2131165263. This is another point where consecutive
         * fields differ by more than one.
         */
        public static final int abc_textfield_activated_mtrl_alpha = 2131165263;

        public static final int abc_textfield_default_mtrl_alpha = 2131165264;

        public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;

        public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;

        public static final int abc_textfield_search_material = 2131165267;

        public static final int abc_vector_test = 2131165268;

        /**
         * Values jump from 2131165268 to 2131165284. Order still holds, but any arithmetic on
         * neighbouring identifiers breaks across this step.
         */
        public static final int avd_hide_password = 2131165284;

        public static final int avd_show_password = 2131165285;

        public static final int btn_checkbox_checked_mtrl = 2131165299;

        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165300;

        public static final int btn_checkbox_unchecked_mtrl = 2131165301;

        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165302;

        public static final int btn_radio_off_mtrl = 2131165303;

        public static final int btn_radio_off_to_on_mtrl_animation = 2131165304;

        public static final int btn_radio_on_mtrl = 2131165305;

        public static final int btn_radio_on_to_off_mtrl_animation = 2131165306;

        /**
         * The step from 2131165306 to 2131165383 shows that adjacent names are not adjacent
         * numbers.
         */
        public static final int design_fab_background = 2131165383;

        public static final int design_ic_visibility = 2131165384;

        public static final int design_ic_visibility_off = 2131165385;

        /**
         * This blank final is assigned 2131165386 in the static block, which falls between its
         * neighbours 2131165385 and 2131165387. It is not inlined into callers and cannot be a
         * case label in a switch.
         */
        public static final int design_password_eye;

        public static final int design_snackbar_background = 2131165387;

        public static final int ic_clock_black_24dp = 2131165396;

        public static final int ic_keyboard_black_24dp = 2131165397;

        public static final int ic_m3_chip_check = 2131165398;

        public static final int ic_m3_chip_checked_circle = 2131165399;

        public static final int ic_m3_chip_close = 2131165400;

        public static final int ic_mtrl_checked_circle = 2131165401;

        public static final int ic_mtrl_chip_checked_black = 2131165402;

        public static final int ic_mtrl_chip_checked_circle = 2131165403;

        public static final int ic_mtrl_chip_close_circle = 2131165404;

        public static final int m3_appbar_background = 2131165429;

        public static final int m3_popupmenu_background_overlay = 2131165430;

        public static final int m3_radiobutton_ripple = 2131165431;

        public static final int m3_selection_control_ripple = 2131165432;

        public static final int m3_tabs_background = 2131165433;

        public static final int m3_tabs_line_indicator = 2131165434;

        public static final int m3_tabs_rounded_line_indicator = 2131165435;

        public static final int m3_tabs_transparent_background = 2131165436;

        public static final int material_cursor_drawable = 2131165438;

        /**
         * This blank final is set to 2131165439 in the static block, which keeps the run from
         * 2131165438 to 2131165447 unbroken.
         */
        public static final int material_ic_calendar_black_24dp;

        public static final int material_ic_clear_black_24dp = 2131165440;

        /**
         * This blank final is assigned 2131165441 in the static block, filling the step between
         * 2131165440 and 2131165442.
         */
        public static final int material_ic_edit_black_24dp;

        public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165442;

        public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165443;

        public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165444;

        public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165445;

        public static final int material_ic_menu_arrow_down_black_24dp = 2131165446;

        public static final int material_ic_menu_arrow_up_black_24dp = 2131165447;

        public static final int mtrl_dialog_background = 2131165464;

        /**
         * This starts a stretch where initialized and blank final fields alternate. The static
         * block assigns 2131165465, 2131165466, 2131165468 and 2131165470, so with the initialized
         * values the run from 2131165464 to 2131165473 has no step larger than one.
         */
        public static final int mtrl_dropdown_arrow;

        public static final int mtrl_ic_arrow_drop_down;

        public static final int mtrl_ic_arrow_drop_up = 2131165467;

        public static final int mtrl_ic_cancel;

        public static final int mtrl_ic_error = 2131165469;

        public static final int mtrl_navigation_bar_item_background;

        public static final int mtrl_popupmenu_background = 2131165471;

        public static final int mtrl_popupmenu_background_overlay = 2131165472;

        public static final int mtrl_tabs_default_indicator = 2131165473;

        /**
         * This blank final gets 2131165476 in the static block, between 2131165473 above and
         * 2131165481 below.
         */
        public static final int navigation_empty_icon;

        public static final int notification_action_background = 2131165481;

        public static final int notification_bg = 2131165482;

        public static final int notification_bg_low = 2131165483;

        public static final int notification_bg_low_normal = 2131165484;

        public static final int notification_bg_low_pressed = 2131165485;

        public static final int notification_bg_normal = 2131165486;

        public static final int notification_bg_normal_pressed = 2131165487;

        public static final int notification_icon_background = 2131165488;

        public static final int notification_template_icon_bg = 2131165489;

        public static final int notification_template_icon_low_bg = 2131165490;

        public static final int notification_tile_bg = 2131165491;

        public static final int notify_panel_notification_icon_bg = 2131165492;

        /**
         * Values jump from 2131165492 to 2131165644 here, and ascending order still holds.
         */
        public static final int test_custom_background = 2131165644;

        /**
         * There is a step of two from 2131165644 to 2131165646, then the run ends at 2131165647.
         */
        public static final int tooltip_frame_dark = 2131165646;

        public static final int tooltip_frame_light = 2131165647;

    static {
        // These assignments run once, during class initialization, in textual order. The compiler
        // requires each of the eight blank finals to be definitely assigned exactly once, so a new
        // blank final needs its own line in this block.
        design_password_eye = 2131165386;
        material_ic_calendar_black_24dp = 2131165439;
        material_ic_edit_black_24dp = 2131165441;
        mtrl_dropdown_arrow = 2131165465;
        mtrl_ic_arrow_drop_down = 2131165466;
        mtrl_ic_cancel = 2131165468;
        mtrl_navigation_bar_item_background = 2131165470;
        // Reassigning any of these fields outside this block is a compile error, so the values set
        // here are fixed for the run.
        navigation_empty_icon = 2131165476;
    }
}
