/*
 * Holds integer constants that identify string resources; TruckPlateTypeAdapter passes each
 * plate_type value to Resources.getString through getPlateDescRes, so every plate type's label
 * comes from here.
 */
package com.solnorix.admin.commons;

public final class CommonResources {

    public static final class CommonStringRes {
        public static final int ac_file_uploading = 2131296256;
        public static final int ac_format_count_down = 2131296257;
        public static final int ac_reget_auth_code = 2131296258;
        public static final int app_name = 2131296264;
        /**
         * The plate_type fields get their values in the static block below rather than inline, so
         * unlike the four fields above they are not constant variables and cannot serve as switch
         * case labels.
         */
        public static final int plate_type_black;
        public static final int plate_type_blue;
        public static final int plate_type_blue_white_grad;
        public static final int plate_type_green;
        public static final int plate_type_white;
        public static final int plate_type_yellow;
        public static final int plate_type_yellow_green;

        static {
            plate_type_black = 2131296445;
            plate_type_blue = 2131296446;
            plate_type_blue_white_grad = 2131296447;
            plate_type_green = 2131296448;
            plate_type_white = 2131296449;
            plate_type_yellow = 2131296450;
            plate_type_yellow_green = 2131296451;
        }
    }
}
