package com.gyf.immersionbar;

public final class R {

    public static final class id {

        public static final int accessibility_action_clickable_span = 2131296291;
        public static final int accessibility_custom_action_0 = 2131296292;
        public static final int accessibility_custom_action_1 = 2131296293;
        public static final int accessibility_custom_action_10 = 2131296294;
        public static final int accessibility_custom_action_11 = 2131296295;
        public static final int accessibility_custom_action_12 = 2131296296;
        public static final int accessibility_custom_action_13 = 2131296297;
        public static final int accessibility_custom_action_14 = 2131296298;
        public static final int accessibility_custom_action_15 = 2131296299;
        public static final int accessibility_custom_action_16 = 2131296300;
        public static final int accessibility_custom_action_17 = 2131296301;
        public static final int accessibility_custom_action_18 = 2131296302;
        public static final int accessibility_custom_action_19 = 2131296303;
        public static final int accessibility_custom_action_2 = 2131296304;
        public static final int accessibility_custom_action_20 = 2131296305;
        public static final int accessibility_custom_action_21 = 2131296306;
        public static final int accessibility_custom_action_22 = 2131296307;
        public static final int accessibility_custom_action_23 = 2131296308;
        public static final int accessibility_custom_action_24 = 2131296309;
        public static final int accessibility_custom_action_25 = 2131296310;
        public static final int accessibility_custom_action_26 = 2131296311;
        public static final int accessibility_custom_action_27 = 2131296312;
        public static final int accessibility_custom_action_28 = 2131296313;
        public static final int accessibility_custom_action_29 = 2131296314;
        public static final int accessibility_custom_action_3 = 2131296315;
        public static final int accessibility_custom_action_30 = 2131296316;
        public static final int accessibility_custom_action_31 = 2131296317;
        public static final int accessibility_custom_action_4 = 2131296318;
        public static final int accessibility_custom_action_5 = 2131296319;
        public static final int accessibility_custom_action_6 = 2131296320;
        public static final int accessibility_custom_action_7 = 2131296321;
        public static final int accessibility_custom_action_8 = 2131296322;
        public static final int accessibility_custom_action_9 = 2131296323;
        public static final int action_bar = 2131296325;
        public static final int action_bar_activity_content = 2131296326;
        public static final int action_bar_container;
        public static final int action_bar_root = 2131296328;
        public static final int action_bar_spinner = 2131296329;
        public static final int action_bar_subtitle = 2131296330;
        public static final int action_bar_title = 2131296331;
        public static final int action_container = 2131296332;
        public static final int action_context_bar = 2131296333;
        public static final int action_divider = 2131296334;
        public static final int action_image = 2131296335;
        public static final int action_menu_divider = 2131296336;
        public static final int action_menu_presenter = 2131296337;
        public static final int action_mode_bar = 2131296338;
        public static final int action_mode_bar_stub = 2131296339;
        public static final int action_mode_close_button = 2131296340;
        public static final int action_text = 2131296341;
        public static final int actions = 2131296342;
        public static final int activity_chooser_view_content = 2131296343;
        public static final int add = 2131296344;
        public static final int alertTitle = 2131296348;
        public static final int async = 2131296359;
        public static final int blocking = 2131296374;
        public static final int buttonPanel = 2131296417;
        public static final int checkbox = 2131296439;
        public static final int checked = 2131296440;
        public static final int chronometer = 2131296447;
        public static final int content = 2131296481;
        public static final int contentPanel = 2131296482;
        public static final int custom = 2131296491;
        public static final int customPanel = 2131296492;
        public static final int decor_content_parent = 2131296501;
        public static final int default_activity_button = 2131296502;
        public static final int dialog_button = 2131296509;
        public static final int edit_query = 2131296529;
        public static final int expand_activities_button = 2131296563;
        public static final int expanded_menu = 2131296564;
        public static final int forever = 2131296587;
        public static final int fragment_container_view_tag = 2131296589;
        public static final int group_divider = 2131296599;
        public static final int home = 2131296605;
        public static final int icon = 2131296612;
        public static final int icon_group = 2131296613;
        public static final int image = 2131296619;
        public static final int immersion_fits_layout_overlap;

        /**
         * 导航栏框架
         */
        public static final int immersion_navigation_bar_view;

        /**
         * 状态栏框架
         */
        public static final int immersion_status_bar_view;

        public static final int info = 2131296633;
        public static final int italic = 2131296638;
        public static final int line1 = 2131296771;
        public static final int line3 = 2131296772;
        public static final int listMode = 2131296775;
        public static final int list_item = 2131296776;
        public static final int message = 2131296898;
        public static final int multiply = 2131296940;
        public static final int none = 2131296953;
        public static final int normal = 2131296955;
        public static final int notification_background = 2131296956;
        public static final int notification_main_column = 2131296957;
        public static final int notification_main_column_container = 2131296958;
        public static final int off = 2131296962;
        public static final int on = 2131296963;
        public static final int parentPanel = 2131296977;
        public static final int progress_circular = 2131297009;
        public static final int progress_horizontal = 2131297010;
        public static final int radio = 2131297011;
        public static final int right_icon = 2131297050;
        public static final int right_side = 2131297051;
        public static final int screen = 2131297128;
        public static final int scrollIndicatorDown = 2131297130;
        public static final int scrollIndicatorUp = 2131297131;
        public static final int scrollView = 2131297132;
        public static final int search_badge = 2131297134;
        public static final int search_bar = 2131297135;
        public static final int search_button = 2131297136;
        public static final int search_close_btn = 2131297137;
        public static final int search_edit_frame = 2131297138;
        public static final int search_go_btn = 2131297139;
        public static final int search_mag_icon = 2131297140;
        public static final int search_plate = 2131297141;
        public static final int search_src_text = 2131297142;
        public static final int search_voice_btn = 2131297143;
        public static final int select_dialog_listview = 2131297146;
        public static final int shortcut = 2131297152;
        public static final int spacer = 2131297178;
        public static final int special_effects_controller_view_tag = 2131297179;
        public static final int split_action_bar = 2131297181;
        public static final int src_atop = 2131297185;
        public static final int src_in = 2131297186;
        public static final int src_over = 2131297187;
        public static final int submenuarrow = 2131297223;
        public static final int submit_area = 2131297224;
        public static final int tabMode = 2131297246;
        public static final int tag_accessibility_actions = 2131297247;
        public static final int tag_accessibility_clickable_spans = 2131297248;
        public static final int tag_accessibility_heading = 2131297249;
        public static final int tag_accessibility_pane_title = 2131297250;
        public static final int tag_on_apply_window_listener = 2131297251;
        public static final int tag_on_receive_content_listener = 2131297252;
        public static final int tag_on_receive_content_mime_types = 2131297253;
        public static final int tag_screen_reader_focusable = 2131297254;
        public static final int tag_state_description = 2131297255;
        public static final int tag_transition_group = 2131297256;
        public static final int tag_unhandled_key_event_manager = 2131297257;
        public static final int tag_unhandled_key_listeners = 2131297258;
        public static final int tag_window_insets_animation_callback = 2131297259;
        public static final int text = 2131297265;
        public static final int text2 = 2131297266;
        public static final int textSpacerNoButtons = 2131297269;
        public static final int textSpacerNoTitle = 2131297270;
        public static final int time = 2131297285;
        public static final int title = 2131297287;
        public static final int titleDividerNoCustom = 2131297289;
        public static final int title_template = 2131297290;
        public static final int topPanel = 2131297295;
        public static final int unchecked = 2131297523;
        public static final int uniform = 2131297524;
        public static final int up = 2131297526;
        public static final int view_tree_lifecycle_owner = 2131297580;
        public static final int view_tree_saved_state_registry_owner = 2131297581;
        public static final int view_tree_view_model_store_owner = 2131297582;
        public static final int visible_removing_fragment_view_tag = 2131297585;
        public static final int wrap_content = 2131297593;

        // Assigned at class initialization, so these are not compile-time constants.
        static {
            action_bar_container = 2131296327;
            immersion_fits_layout_overlap = 2131296628;
            immersion_navigation_bar_view = 2131296629;
            immersion_status_bar_view = 2131296630;
        }
    }
}
