/*
 * Maps drawable names to fixed int identifiers, each held as a public static final constant in a
 * final class that has no methods and no instance state, so a caller only reads a field such as
 * R$drawable.loading and needs no call order or setup. Every value shares the high half 0x7f07,
 * each number appears once, and the values rise strictly in the order the names are listed, which
 * is alphabetical. The numbers still skip whole ranges between groups, so an id cannot be worked
 * out from its neighbour.
 */
package com.sdk.kexing;

/**
 * The fields are compile-time constants, so Java copies their values into each class that reads
 * them. A number changed here reaches those classes only when they are recompiled too. Being final
 * with only static fields, the class is never subclassed, and its implicit constructor does
 * nothing useful.
 */
public final class R$drawable {
  /**
   * The abc_ entries run without a gap from 0x7f07006a to 0x7f0700b8, which is 0xb8 - 0x6a + 1 =
   * 79 values. Within this block each id is exactly one more than the line above it, for example
   * abc_action_bar_item_background_material = 0x7f07006a + 1 = 0x7f07006b.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f07006a;
  public static final int abc_action_bar_item_background_material = 0x7f07006b;
  public static final int abc_btn_borderless_material = 0x7f07006c;
  public static final int abc_btn_check_material = 0x7f07006d;
  public static final int abc_btn_check_material_anim = 0x7f07006e;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07006f;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070070;
  public static final int abc_btn_colored_material = 0x7f070071;
  public static final int abc_btn_default_mtrl_shape = 0x7f070072;
  public static final int abc_btn_radio_material = 0x7f070073;
  public static final int abc_btn_radio_material_anim = 0x7f070074;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070075;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070076;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070077;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070078;
  public static final int abc_cab_background_internal_bg = 0x7f070079;
  public static final int abc_cab_background_top_material = 0x7f07007a;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f07007b;
  public static final int abc_control_background_material = 0x7f07007c;
  public static final int abc_dialog_material_background = 0x7f07007d;
  public static final int abc_edit_text_material = 0x7f07007e;
  public static final int abc_ic_ab_back_material = 0x7f07007f;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070080;
  public static final int abc_ic_clear_material = 0x7f070081;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070082;
  public static final int abc_ic_go_search_api_material = 0x7f070083;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070084;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070085;
  public static final int abc_ic_menu_overflow_material = 0x7f070086;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070087;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070088;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070089;
  public static final int abc_ic_search_api_material = 0x7f07008a;
  public static final int abc_ic_voice_search_api_material = 0x7f07008b;
  public static final int abc_item_background_holo_dark = 0x7f07008c;
  public static final int abc_item_background_holo_light = 0x7f07008d;
  public static final int abc_list_divider_material = 0x7f07008e;
  public static final int abc_list_divider_mtrl_alpha = 0x7f07008f;
  public static final int abc_list_focused_holo = 0x7f070090;
  public static final int abc_list_longpressed_holo = 0x7f070091;
  public static final int abc_list_pressed_holo_dark = 0x7f070092;
  public static final int abc_list_pressed_holo_light = 0x7f070093;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070094;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070095;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070096;
  public static final int abc_list_selector_disabled_holo_light = 0x7f070097;
  public static final int abc_list_selector_holo_dark = 0x7f070098;
  public static final int abc_list_selector_holo_light = 0x7f070099;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07009a;
  public static final int abc_popup_background_mtrl_mult = 0x7f07009b;
  public static final int abc_ratingbar_indicator_material = 0x7f07009c;
  public static final int abc_ratingbar_material = 0x7f07009d;
  public static final int abc_ratingbar_small_material = 0x7f07009e;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07009f;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0700a0;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0700a1;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0700a2;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f0700a3;
  public static final int abc_seekbar_thumb_material = 0x7f0700a4;
  public static final int abc_seekbar_tick_mark_material = 0x7f0700a5;
  public static final int abc_seekbar_track_material = 0x7f0700a6;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f0700a7;
  public static final int abc_spinner_textfield_background_material = 0x7f0700a8;
  public static final int abc_star_black_48dp = 0x7f0700a9;
  public static final int abc_star_half_black_48dp = 0x7f0700aa;
  public static final int abc_switch_thumb_material = 0x7f0700ab;
  public static final int abc_switch_track_mtrl_alpha = 0x7f0700ac;
  public static final int abc_tab_indicator_material = 0x7f0700ad;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f0700ae;
  public static final int abc_text_cursor_material = 0x7f0700af;
  public static final int abc_text_select_handle_left_mtrl = 0x7f0700b0;
  public static final int abc_text_select_handle_middle_mtrl = 0x7f0700b1;
  public static final int abc_text_select_handle_right_mtrl = 0x7f0700b2;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f0700b3;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f0700b4;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0700b5;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0700b6;
  public static final int abc_textfield_search_material = 0x7f0700b7;
  public static final int abc_vector_test = 0x7f0700b8;
  /**
   * After abc_vector_test at 0x7f0700b8 the sequence jumps to 0x7f0700ef, a step of 0x37, or 55.
   * Code that assumed adjacent names have adjacent ids would land on a number that no field in
   * this class holds.
   */
  public static final int avd_hide_password = 0x7f0700ef;
  public static final int avd_show_password = 0x7f0700f0;
  /**
   * The eight btn_ values are contiguous again, 0x7f07017f through 0x7f070186. Because every
   * number in the class is distinct, a value maps back to exactly one name, and that pairing holds
   * only while no two lines share a number.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f07017f;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070180;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f070181;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070182;
  public static final int btn_radio_off_mtrl = 0x7f070183;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070184;
  public static final int btn_radio_on_mtrl = 0x7f070185;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070186;
  /**
   * The two common_ ids are consecutive, 0x7f0701c3 and 0x7f0701c4, and they follow the btn_ block
   * after a gap of 0x3d.
   */
  public static final int common_button_default_wrapper_bg = 0x7f0701c3;
  public static final int common_button_select_green = 0x7f0701c4;
  /**
   * The design_ ids form a run of five, 0x7f0701f9 to 0x7f0701fd, before error at 0x7f070209
   * breaks the run.
   */
  public static final int design_fab_background = 0x7f0701f9;
  public static final int design_ic_visibility = 0x7f0701fa;
  public static final int design_ic_visibility_off = 0x7f0701fb;
  public static final int design_password_eye = 0x7f0701fc;
  public static final int design_snackbar_background = 0x7f0701fd;
  /**
   * Despite its name, error is an identifier like every other field here, the number 0x7f070209,
   * and not a status code or flag.
   */
  public static final int error = 0x7f070209;
  public static final int float_window_clear_result_bg_layer = 0x7f07020f;
  /**
   * ic_keyboard_black_24dp at 0x7f070255 is followed by ic_mtrl_checked_circle at 0x7f070257,
   * skipping 0x7f070256. This is one more place where consecutive names do not get consecutive
   * numbers.
   */
  public static final int ic_clock_black_24dp = 0x7f070254;
  public static final int ic_keyboard_black_24dp = 0x7f070255;
  public static final int ic_mtrl_checked_circle = 0x7f070257;
  public static final int ic_mtrl_chip_checked_black = 0x7f070258;
  public static final int ic_mtrl_chip_checked_circle = 0x7f070259;
  public static final int ic_mtrl_chip_close_circle = 0x7f07025a;
  public static final int icon_notification_close = 0x7f07029a;
  /**
   * loading follows icon_notification_close with the widest step in the class: 0x7f0704e8 -
   * 0x7f07029a = 0x24e, which is 590.
   */
  public static final int loading = 0x7f0704e8;
  /**
   * The ten material_ ids run without a gap from 0x7f070504 to 0x7f07050d, since 0x50d - 0x504 + 1
   * = 10.
   */
  public static final int material_cursor_drawable = 0x7f070504;
  public static final int material_ic_calendar_black_24dp = 0x7f070505;
  public static final int material_ic_clear_black_24dp = 0x7f070506;
  public static final int material_ic_edit_black_24dp = 0x7f070507;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070508;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f070509;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f07050a;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f07050b;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f07050c;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f07050d;
  /**
   * The mtrl_ entries and navigation_empty_icon share one unbroken run of eleven values,
   * 0x7f070556 to 0x7f070560.
   */
  public static final int mtrl_dialog_background = 0x7f070556;
  public static final int mtrl_dropdown_arrow = 0x7f070557;
  public static final int mtrl_ic_arrow_drop_down = 0x7f070558;
  public static final int mtrl_ic_arrow_drop_up = 0x7f070559;
  public static final int mtrl_ic_cancel = 0x7f07055a;
  public static final int mtrl_ic_error = 0x7f07055b;
  public static final int mtrl_navigation_bar_item_background = 0x7f07055c;
  public static final int mtrl_popupmenu_background = 0x7f07055d;
  public static final int mtrl_popupmenu_background_dark = 0x7f07055e;
  public static final int mtrl_tabs_default_indicator = 0x7f07055f;
  public static final int navigation_empty_icon = 0x7f070560;
  /**
   * The notification ids rise by one from 0x7f070571 to 0x7f070578, then skip 0x7f070579 before
   * notification_template_icon_bg at 0x7f07057a.
   */
  public static final int notification_action_background = 0x7f070571;
  public static final int notification_bg = 0x7f070572;
  public static final int notification_bg_low = 0x7f070573;
  public static final int notification_bg_low_normal = 0x7f070574;
  public static final int notification_bg_low_pressed = 0x7f070575;
  public static final int notification_bg_normal = 0x7f070576;
  public static final int notification_bg_normal_pressed = 0x7f070577;
  public static final int notification_icon_background = 0x7f070578;
  public static final int notification_template_icon_bg = 0x7f07057a;
  public static final int notification_template_icon_low_bg = 0x7f07057b;
  public static final int notification_tile_bg = 0x7f07057c;
  public static final int notify_panel_notification_icon_bg = 0x7f07057d;
  /**
   * The two permission_ ids are consecutive, 0x7f07058a and 0x7f07058b, with gaps on both sides.
   */
  public static final int permission_req_btn_bg = 0x7f07058a;
  public static final int permission_request_dialog_pic = 0x7f07058b;
  /**
   * From push_pure_close onward, single entries and small pairs alternate with gaps: 0x7f0705a1,
   * then 0x7f070604, 0x7f070608, and the tooltip pair at 0x7f070615 and 0x7f070616.
   */
  public static final int push_pure_close = 0x7f0705a1;
  public static final int stat_sys_third_app_notify = 0x7f070604;
  public static final int test_custom_background = 0x7f070608;
  public static final int tooltip_frame_dark = 0x7f070615;
  public static final int tooltip_frame_light = 0x7f070616;
  /**
   * The six upsdk_ ids, 0x7f070642 to 0x7f070647, close the class. upsdk_update_all_button holds
   * the largest value, so every field lies between 0x7f07006a and 0x7f070647.
   */
  public static final int upsdk_btn_emphasis_normal_layer = 0x7f070642;
  public static final int upsdk_cancel_bg = 0x7f070643;
  public static final int upsdk_cancel_normal = 0x7f070644;
  public static final int upsdk_cancel_pressed_bg = 0x7f070645;
  public static final int upsdk_third_download_bg = 0x7f070646;
  public static final int upsdk_update_all_button = 0x7f070647;
}
