package androidx.core;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int alpha = 2130968616;
        public static final int font = 2130968794;
        public static final int fontProviderAuthority = 2130968796;
        public static final int fontProviderCerts = 2130968797;
        public static final int fontProviderFetchStrategy = 2130968798;
        public static final int fontProviderFetchTimeout = 2130968799;
        public static final int fontProviderPackage = 2130968800;
        public static final int fontProviderQuery = 2130968801;
        public static final int fontStyle = 2130968802;
        public static final int fontVariationSettings = 2130968803;
        public static final int fontWeight = 2130968804;
        public static final int ttcIndex = 2130969113;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131099764;
        public static final int notification_icon_bg_color = 2131099765;
        public static final int ripple_material_light = 2131099776;
        public static final int secondary_text_default_material_light = 2131099779;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131165262;
        public static final int compat_button_inset_vertical_material = 2131165263;
        public static final int compat_button_padding_horizontal_material = 2131165264;
        public static final int compat_button_padding_vertical_material = 2131165265;
        public static final int compat_control_corner_material = 2131165266;
        public static final int compat_notification_large_icon_max_height = 2131165267;
        public static final int compat_notification_large_icon_max_width = 2131165268;
        public static final int notification_action_icon_size = 2131165403;
        public static final int notification_action_text_size = 2131165404;
        public static final int notification_big_circle_margin = 2131165405;
        public static final int notification_content_margin_start = 2131165406;
        public static final int notification_large_icon_height = 2131165407;
        public static final int notification_large_icon_width = 2131165408;
        public static final int notification_main_column_padding_top = 2131165409;
        public static final int notification_media_narrow_margin = 2131165410;
        public static final int notification_right_icon_size = 2131165411;
        public static final int notification_right_side_padding_top = 2131165412;
        public static final int notification_small_icon_background_padding = 2131165413;
        public static final int notification_small_icon_size_as_large = 2131165414;
        public static final int notification_subtext_size = 2131165415;
        public static final int notification_top_pad = 2131165416;
        public static final int notification_top_pad_large_text = 2131165417;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2131230871;
        public static final int notification_bg = 2131230872;
        public static final int notification_bg_low = 2131230873;
        public static final int notification_bg_low_normal = 2131230874;
        public static final int notification_bg_low_pressed = 2131230875;
        public static final int notification_bg_normal = 2131230876;
        public static final int notification_bg_normal_pressed = 2131230877;
        public static final int notification_icon_background = 2131230878;
        public static final int notification_template_icon_bg = 2131230879;
        public static final int notification_template_icon_low_bg = 2131230880;
        public static final int notification_tile_bg = 2131230881;
        public static final int notify_panel_notification_icon_bg = 2131230882;
    }

    public static final class id {
        private id() {
        }

        public static final int action_container = 2131361810;
        public static final int action_divider = 2131361813;
        public static final int action_image = 2131361815;
        public static final int action_text = 2131361822;
        public static final int actions = 2131361823;
        public static final int async = 2131361833;
        public static final int blocking = 2131361838;
        public static final int chronometer = 2131361864;
        public static final int forever = 2131361911;
        public static final int icon = 2131361921;
        public static final int icon_group = 2131361922;
        public static final int info = 2131361930;
        public static final int italic = 2131361932;
        public static final int line1 = 2131361940;
        public static final int line3 = 2131361941;
        public static final int normal = 2131361968;
        public static final int notification_background = 2131361969;
        public static final int notification_main_column = 2131361970;
        public static final int notification_main_column_container = 2131361971;
        public static final int right_icon = 2131361998;
        public static final int right_side = 2131361999;
        public static final int tag_transition_group = 2131362048;
        public static final int tag_unhandled_key_event_manager = 2131362049;
        public static final int tag_unhandled_key_listeners = 2131362050;
        public static final int text = 2131362051;
        public static final int text2 = 2131362052;
        public static final int time = 2131362074;
        public static final int title = 2131362075;
    }

    public static final class integer {
        private integer() {
        }

        public static final int status_bar_notification_info_maxnum = 2131427344;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131558461;
        public static final int notification_action_tombstone = 2131558462;
        public static final int notification_template_custom_big = 2131558469;
        public static final int notification_template_icon_group = 2131558470;
        public static final int notification_template_part_chronometer = 2131558474;
        public static final int notification_template_part_time = 2131558475;
    }

    public static final class string {
        private string() {
        }

        public static final int status_bar_notification_info_overflow = 2131755108;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131820827;
        public static final int TextAppearance_Compat_Notification_Info = 2131820828;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820830;
        public static final int TextAppearance_Compat_Notification_Time = 2131820833;
        public static final int TextAppearance_Compat_Notification_Title = 2131820835;
        public static final int Widget_Compat_NotificationActionContainer = 2131821005;
        public static final int Widget_Compat_NotificationActionText = 2131821006;
    }

    public static final class styleable {

        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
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
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;

        public static final int[] ColorStateListItem = { 16843173, 16843551, 2130968616 };

        public static final int[] FontFamily = { 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801 };

        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968794, 2130968802, 2130968803, 2130968804, 2130969113 };

        public static final int[] GradientColor = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };

        public static final int[] GradientColorItem = { 16843173, 16844052 };

        private styleable() {
        }
    }
}
