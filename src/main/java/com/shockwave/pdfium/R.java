package com.shockwave.pdfium;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int font = 0x7f03016e;

    public static final int fontProviderAuthority = 0x7f030170;

    public static final int fontProviderCerts = 0x7f030171;

    public static final int fontProviderFetchStrategy = 0x7f030172;

    public static final int fontProviderFetchTimeout = 0x7f030173;

    public static final int fontProviderPackage = 0x7f030174;

    public static final int fontProviderQuery = 0x7f030175;

    public static final int fontStyle = 0x7f030176;

    public static final int fontWeight = 0x7f030178;
  }

  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs = 0x7f040000;
  }

  public static final class color {
    private color() {}

    public static final int notification_action_color_filter = 0x7f0500bb;

    public static final int notification_icon_bg_color = 0x7f0500bc;

    public static final int notification_material_background_media_default_color = 0x7f0500bd;

    public static final int primary_text_default_material_dark = 0x7f0500c2;

    public static final int ripple_material_light = 0x7f0500c8;

    public static final int secondary_text_default_material_dark = 0x7f0500c9;

    public static final int secondary_text_default_material_light = 0x7f0500ca;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 0x7f060056;

    public static final int compat_button_inset_vertical_material = 0x7f060057;

    public static final int compat_button_padding_horizontal_material = 0x7f060058;

    public static final int compat_button_padding_vertical_material = 0x7f060059;

    public static final int compat_control_corner_material = 0x7f06005a;

    public static final int notification_action_icon_size = 0x7f060172;

    public static final int notification_action_text_size = 0x7f060173;

    public static final int notification_big_circle_margin = 0x7f060174;

    public static final int notification_content_margin_start = 0x7f060175;

    public static final int notification_large_icon_height = 0x7f060176;

    public static final int notification_large_icon_width = 0x7f060177;

    public static final int notification_main_column_padding_top = 0x7f060178;

    public static final int notification_media_narrow_margin = 0x7f060179;

    public static final int notification_right_icon_size = 0x7f06017a;

    public static final int notification_right_side_padding_top = 0x7f06017b;

    public static final int notification_small_icon_background_padding = 0x7f06017c;

    public static final int notification_small_icon_size_as_large = 0x7f06017d;

    public static final int notification_subtext_size = 0x7f06017e;

    public static final int notification_top_pad = 0x7f06017f;

    public static final int notification_top_pad_large_text = 0x7f060180;
  }

  public static final class drawable {
    private drawable() {}

    public static final int notification_action_background = 0x7f0700a0;

    public static final int notification_bg = 0x7f0700a1;

    public static final int notification_bg_low = 0x7f0700a2;

    public static final int notification_bg_low_normal = 0x7f0700a3;

    public static final int notification_bg_low_pressed = 0x7f0700a4;

    public static final int notification_bg_normal = 0x7f0700a5;

    public static final int notification_bg_normal_pressed = 0x7f0700a6;

    public static final int notification_icon_background = 0x7f0700a7;

    public static final int notification_template_icon_bg = 0x7f0700a8;

    public static final int notification_template_icon_low_bg = 0x7f0700a9;

    public static final int notification_tile_bg = 0x7f0700aa;

    public static final int notify_panel_notification_icon_bg = 0x7f0700ab;
  }

  public static final class id {
    private id() {}

    public static final int action0 = 0x7f08006b;

    public static final int action_container = 0x7f080075;

    public static final int action_divider = 0x7f080077;

    public static final int action_image = 0x7f080078;

    public static final int action_text = 0x7f08007f;

    public static final int actions = 0x7f080080;

    public static final int async = 0x7f08008c;

    public static final int blocking = 0x7f080095;

    public static final int cancel_action = 0x7f0800a7;

    public static final int chronometer = 0x7f0800b9;

    public static final int end_padder = 0x7f0800fe;

    public static final int forever = 0x7f080116;

    public static final int icon = 0x7f08012f;

    public static final int icon_group = 0x7f080130;

    public static final int info = 0x7f080136;

    public static final int italic = 0x7f08013b;

    public static final int line1 = 0x7f080177;

    public static final int line3 = 0x7f080178;

    public static final int media_actions = 0x7f080192;

    public static final int normal = 0x7f0801bd;

    public static final int notification_background = 0x7f0801be;

    public static final int notification_main_column = 0x7f0801bf;

    public static final int notification_main_column_container = 0x7f0801c0;

    public static final int right_icon = 0x7f0801de;

    public static final int right_side = 0x7f0801df;

    public static final int status_bar_latest_event_content = 0x7f08021e;

    public static final int text = 0x7f080231;

    public static final int text2 = 0x7f080232;

    public static final int time = 0x7f080243;

    public static final int title = 0x7f080244;
  }

  public static final class integer {
    private integer() {}

    public static final int cancel_button_image_alpha = 0x7f090008;

    public static final int status_bar_notification_info_maxnum = 0x7f090019;
  }

  public static final class layout {
    private layout() {}

    public static final int notification_action = 0x7f0b0075;

    public static final int notification_action_tombstone = 0x7f0b0076;

    public static final int notification_media_action = 0x7f0b0077;

    public static final int notification_media_cancel_action = 0x7f0b0078;

    public static final int notification_template_big_media = 0x7f0b0079;

    public static final int notification_template_big_media_custom = 0x7f0b007a;

    public static final int notification_template_big_media_narrow = 0x7f0b007b;

    public static final int notification_template_big_media_narrow_custom = 0x7f0b007c;

    public static final int notification_template_custom_big = 0x7f0b007d;

    public static final int notification_template_icon_group = 0x7f0b007e;

    public static final int notification_template_lines_media = 0x7f0b007f;

    public static final int notification_template_media = 0x7f0b0080;

    public static final int notification_template_media_custom = 0x7f0b0081;

    public static final int notification_template_part_chronometer = 0x7f0b0082;

    public static final int notification_template_part_time = 0x7f0b0083;
  }

  public static final class string {
    private string() {}

    public static final int status_bar_notification_info_overflow = 0x7f0f0072;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 0x7f100164;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f100165;

    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f100166;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f100167;

    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f100168;

    public static final int TextAppearance_Compat_Notification_Media = 0x7f100169;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f10016a;

    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f10016b;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f10016c;

    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f10016d;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f100255;

    public static final int Widget_Compat_NotificationActionText = 0x7f100256;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] FontFamily = {
      0x7f030170, 0x7f030171, 0x7f030172, 0x7f030173,
      0x7f030174, 0x7f030175
    };

    public static final int[] FontFamilyFont = {
      0x1010532, 0x1010533, 0x101053f, 0x101056f,
      0x1010570, 0x7f03016e, 0x7f030176, 0x7f030177,
      0x7f030178, 0x7f03036f
    };

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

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
  }
}
