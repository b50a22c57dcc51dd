package com.google.firebase.firebase_common;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130968847;
        public static final int fontProviderAuthority = 2130968849;
        public static final int fontProviderCerts = 2130968850;
        public static final int fontProviderFetchStrategy = 2130968851;
        public static final int fontProviderFetchTimeout = 2130968852;
        public static final int fontProviderPackage = 2130968853;
        public static final int fontProviderQuery = 2130968854;
        public static final int fontStyle = 2130968855;
        public static final int fontWeight = 2130968857;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099816;
        public static final int notification_icon_bg_color = 2131099817;
        public static final int notification_material_background_media_default_color = 2131099818;
        public static final int primary_text_default_material_dark = 2131099832;
        public static final int ripple_material_light = 2131099840;
        public static final int secondary_text_default_material_dark = 2131099843;
        public static final int secondary_text_default_material_light = 2131099844;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165267;
        public static final int compat_button_inset_vertical_material = 2131165268;
        public static final int compat_button_padding_horizontal_material = 2131165269;
        public static final int compat_button_padding_vertical_material = 2131165270;
        public static final int compat_control_corner_material = 2131165271;
        public static final int notification_action_icon_size = 2131165390;
        public static final int notification_action_text_size = 2131165391;
        public static final int notification_big_circle_margin = 2131165392;
        public static final int notification_content_margin_start = 2131165393;
        public static final int notification_large_icon_height = 2131165394;
        public static final int notification_large_icon_width = 2131165395;
        public static final int notification_main_column_padding_top = 2131165396;
        public static final int notification_media_narrow_margin = 2131165397;
        public static final int notification_right_icon_size = 2131165398;
        public static final int notification_right_side_padding_top = 2131165399;
        public static final int notification_small_icon_background_padding = 2131165400;
        public static final int notification_small_icon_size_as_large = 2131165401;
        public static final int notification_subtext_size = 2131165402;
        public static final int notification_top_pad = 2131165403;
        public static final int notification_top_pad_large_text = 2131165404;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230979;
        public static final int notification_bg = 2131230980;
        public static final int notification_bg_low = 2131230981;
        public static final int notification_bg_low_normal = 2131230982;
        public static final int notification_bg_low_pressed = 2131230983;
        public static final int notification_bg_normal = 2131230984;
        public static final int notification_bg_normal_pressed = 2131230985;
        public static final int notification_icon_background = 2131230986;
        public static final int notification_template_icon_bg = 2131230987;
        public static final int notification_template_icon_low_bg = 2131230988;
        public static final int notification_tile_bg = 2131230989;
        public static final int notify_panel_notification_icon_bg = 2131230991;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296300;
        public static final int action_container = 2131296308;
        public static final int action_divider = 2131296310;
        public static final int action_image = 2131296311;
        public static final int action_text = 2131296318;
        public static final int actions = 2131296319;
        public static final int async = 2131296342;
        public static final int blocking = 2131296352;
        public static final int cancel_action = 2131296378;
        public static final int chronometer = 2131296389;
        public static final int end_padder = 2131296463;
        public static final int forever = 2131296485;
        public static final int icon = 2131296512;
        public static final int icon_group = 2131296515;
        public static final int info = 2131296524;
        public static final int italic = 2131296531;
        public static final int line1 = 2131296549;
        public static final int line3 = 2131296550;
        public static final int media_actions = 2131296570;
        public static final int normal = 2131296607;
        public static final int notification_background = 2131296614;
        public static final int notification_main_column = 2131296615;
        public static final int notification_main_column_container = 2131296616;
        public static final int right_icon = 2131296667;
        public static final int right_side = 2131296668;
        public static final int status_bar_latest_event_content = 2131296722;
        public static final int text = 2131296737;
        public static final int text2 = 2131296738;
        public static final int time = 2131296754;
        public static final int title = 2131296755;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int google_play_services_version = 2131361800;
        public static final int status_bar_notification_info_maxnum = 2131361807;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131492987;
        public static final int notification_action_tombstone = 2131492988;
        public static final int notification_media_action = 2131492989;
        public static final int notification_media_cancel_action = 2131492990;
        public static final int notification_template_big_media = 2131492991;
        public static final int notification_template_big_media_custom = 2131492992;
        public static final int notification_template_big_media_narrow = 2131492993;
        public static final int notification_template_big_media_narrow_custom = 2131492994;
        public static final int notification_template_custom_big = 2131492995;
        public static final int notification_template_icon_group = 2131492996;
        public static final int notification_template_lines_media = 2131492997;
        public static final int notification_template_media = 2131492998;
        public static final int notification_template_media_custom = 2131492999;
        public static final int notification_template_part_chronometer = 2131493000;
        public static final int notification_template_part_time = 2131493001;

        private layout() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131820610;
        public static final int status_bar_notification_info_overflow = 2131820846;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886424;
        public static final int TextAppearance_Compat_Notification_Info = 2131886425;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131886426;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886427;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131886428;
        public static final int TextAppearance_Compat_Notification_Media = 2131886429;
        public static final int TextAppearance_Compat_Notification_Time = 2131886430;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131886431;
        public static final int TextAppearance_Compat_Notification_Title = 2131886432;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131886433;
        public static final int Widget_Compat_NotificationActionContainer = 2131886605;
        public static final int Widget_Compat_NotificationActionText = 2131886606;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854};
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
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968847, 2130968855, 2130968856, 2130968857, 2130969192};

        private styleable() {
        }
    }
}
