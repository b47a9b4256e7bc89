/*
 * Holds named int identifiers as static final fields of an abstract class, read as
 * AnimResources.field without an instance. Most fields are initialized where declared. Twelve are
 * blank finals that the static block assigns. Every field holds a fixed value once the class is
 * initialized, but only the initialized kind are compile-time constants.
 */
package app.resources;

public abstract class AnimResources {
        public static final int design_appbar_state_list_animator = 2130837504;

        public static final int design_fab_hide_motion_spec = 2130837505;

        public static final int design_fab_show_motion_spec = 2130837506;

        /**
         * As a blank final this is not a constant expression. Readers fetch it from the field at
         * run time instead of having the value inlined, and it cannot serve as a switch case
         * label.
         */
        public static final int linear_indeterminate_line1_head_interpolator;

        public static final int linear_indeterminate_line1_tail_interpolator;

        public static final int linear_indeterminate_line2_head_interpolator;

        public static final int linear_indeterminate_line2_tail_interpolator;

        public static final int m3_btn_elevated_btn_state_list_anim = 2130837517;

        public static final int m3_btn_state_list_anim = 2130837518;

        public static final int m3_card_elevated_state_list_anim = 2130837519;

        public static final int m3_card_state_list_anim = 2130837520;

        public static final int m3_chip_state_list_anim = 2130837521;

        public static final int m3_elevated_chip_state_list_anim = 2130837522;

        public static final int mtrl_btn_state_list_anim = 2130837523;

        public static final int mtrl_btn_unelevated_state_list_anim = 2130837524;

        public static final int mtrl_card_state_list_anim = 2130837525;

        public static final int mtrl_chip_state_list_anim = 2130837526;

        /**
         * This is another run of blank finals. Their values 2130837527 to 2130837530 fill the step
         * between 2130837526 above and 2130837531 below.
         */
        public static final int mtrl_extended_fab_change_size_collapse_motion_spec;

        public static final int mtrl_extended_fab_change_size_expand_motion_spec;

        public static final int mtrl_extended_fab_hide_motion_spec;

        public static final int mtrl_extended_fab_show_motion_spec;

        public static final int mtrl_extended_fab_state_list_animator = 2130837531;

        public static final int mtrl_fab_hide_motion_spec;

        public static final int mtrl_fab_show_motion_spec;

        public static final int mtrl_fab_transformation_sheet_collapse_spec;

        public static final int mtrl_fab_transformation_sheet_expand_spec;

    static {
        // Each blank final must be assigned exactly once here, or compilation fails. The values
        // keep the ascending order of declaration: 2130837513 to 2130837516 sit between 2130837506
        // and 2130837517.
        linear_indeterminate_line1_head_interpolator = 2130837513;
        linear_indeterminate_line1_tail_interpolator = 2130837514;
        linear_indeterminate_line2_head_interpolator = 2130837515;
        linear_indeterminate_line2_tail_interpolator = 2130837516;
        mtrl_extended_fab_change_size_collapse_motion_spec = 2130837527;
        mtrl_extended_fab_change_size_expand_motion_spec = 2130837528;
        mtrl_extended_fab_hide_motion_spec = 2130837529;
        mtrl_extended_fab_show_motion_spec = 2130837530;
        mtrl_fab_hide_motion_spec = 2130837532;
        mtrl_fab_show_motion_spec = 2130837533;
        mtrl_fab_transformation_sheet_collapse_spec = 2130837534;
        mtrl_fab_transformation_sheet_expand_spec = 2130837535;
    }
}
