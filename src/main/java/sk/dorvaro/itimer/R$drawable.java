package sk.dorvaro.itimer;

/**
 * Drawable ids of type byte 0x02, sorted by name with consecutive indices: about is 0x0000 and
 * yellow_light_gradient is 0x00bc, 189 entries in all. As static final ints, these values are
 * copied into every class that uses them, so a changed value takes effect only after those classes
 * are rebuilt.
 */
public final class R$drawable {
    /**
     * Each button picture comes as a base name, _disabled, _pressed and _selected entries and a
     * joined-name entry, here 0x00 to 0x04. Each of these is its own id.
     */
    public static final int about=0x7f020000;
    public static final int about_disabled=0x7f020001;
    public static final int about_pressed=0x7f020002;
    public static final int about_selected=0x7f020003;
    public static final int aboutbutton=0x7f020004;
    public static final int action_finish_black=0x7f020005;
    public static final int action_go_black=0x7f020006;
    public static final int action_ready_black=0x7f020007;
    public static final int action_rest_black=0x7f020008;
    public static final int adc_arrow=0x7f020009;
    public static final int adc_download=0x7f02000a;
    public static final int adc_featured_box_gradient=0x7f02000b;
    public static final int adc_featured_gradient=0x7f02000c;
    public static final int adc_stub=0x7f02000d;
    public static final int adc_title_bg_blue=0x7f02000e;
    /**
     * The alternate_ images run without gaps from 0x0f to 0x35, 39 entries.
     */
    public static final int alternate_award=0x7f02000f;
    public static final int alternate_back=0x7f020010;
    public static final int alternate_big_pause=0x7f020011;
    public static final int alternate_big_play=0x7f020012;
    public static final int alternate_big_settings=0x7f020013;
    public static final int alternate_big_stop=0x7f020014;
    public static final int alternate_button=0x7f020015;
    public static final int alternate_button_down=0x7f020016;
    public static final int alternate_button_l=0x7f020017;
    public static final int alternate_button_l_down=0x7f020018;
    public static final int alternate_button_r=0x7f020019;
    public static final int alternate_button_r_down=0x7f02001a;
    public static final int alternate_check=0x7f02001b;
    public static final int alternate_check_small=0x7f02001c;
    public static final int alternate_chk_down=0x7f02001d;
    public static final int alternate_chk_off=0x7f02001e;
    public static final int alternate_chk_on=0x7f02001f;
    public static final int alternate_dialog_back=0x7f020020;
    public static final int alternate_dynamic=0x7f020021;
    public static final int alternate_folder=0x7f020022;
    public static final int alternate_go=0x7f020023;
    public static final int alternate_go_orange=0x7f020024;
    public static final int alternate_help=0x7f020025;
    public static final int alternate_minus=0x7f020026;
    public static final int alternate_of=0x7f020027;
    public static final int alternate_plus=0x7f020028;
    public static final int alternate_remaining_time=0x7f020029;
    public static final int alternate_round=0x7f02002a;
    public static final int alternate_save=0x7f02002b;
    public static final int alternate_screen=0x7f02002c;
    public static final int alternate_screen_b=0x7f02002d;
    public static final int alternate_screen_o=0x7f02002e;
    public static final int alternate_setting=0x7f02002f;
    public static final int alternate_small_chk_down=0x7f020030;
    public static final int alternate_small_chk_off=0x7f020031;
    public static final int alternate_small_chk_on=0x7f020032;
    public static final int alternate_xbutton=0x7f020033;
    public static final int alternate_xbutton_l=0x7f020034;
    public static final int alternate_xbutton_r=0x7f020035;
    public static final int award=0x7f020036;
    public static final int award_disabled=0x7f020037;
    public static final int award_pressed=0x7f020038;
    public static final int award_selected=0x7f020039;
    public static final int awardbutton=0x7f02003a;
    public static final int awards2=0x7f02003b;
    public static final int blue_dark_gradient=0x7f02003c;
    public static final int bluebutton=0x7f02003d;
    public static final int bluegradient=0x7f02003e;
    /**
     * btn_check and its ten state variants take 0x3f to 0x49, eleven consecutive ids.
     */
    public static final int btn_check=0x7f02003f;
    public static final int btn_check_off=0x7f020040;
    public static final int btn_check_off_disable=0x7f020041;
    public static final int btn_check_off_disable_focused=0x7f020042;
    public static final int btn_check_off_pressed=0x7f020043;
    public static final int btn_check_off_selected=0x7f020044;
    public static final int btn_check_on=0x7f020045;
    public static final int btn_check_on_disable=0x7f020046;
    public static final int btn_check_on_disable_focused=0x7f020047;
    public static final int btn_check_on_pressed=0x7f020048;
    public static final int btn_check_on_selected=0x7f020049;
    public static final int button=0x7f02004a;
    public static final int button_disabled=0x7f02004b;
    public static final int button_l=0x7f02004c;
    /**
     * button_l_ (0x7f02004d) and button_l (0x7f02004c) are different entries. Dropping the
     * trailing underscore silently picks the other image.
     */
    public static final int button_l_=0x7f02004d;
    public static final int button_l_disabled=0x7f02004e;
    public static final int button_l_pressed=0x7f02004f;
    public static final int button_l_selected=0x7f020050;
    public static final int button_large_blue=0x7f020051;
    public static final int button_large_blue_bg=0x7f020052;
    public static final int button_large_blue_pressed=0x7f020053;
    public static final int button_r=0x7f020054;
    /**
     * The same holds for button_r_ (0x55) against button_r (0x54).
     */
    public static final int button_r_=0x7f020055;
    public static final int button_r_disabled=0x7f020056;
    public static final int button_r_pressed=0x7f020057;
    public static final int button_r_selected=0x7f020058;
    public static final int buttonpressed=0x7f020059;
    /**
     * Shares its name with R$id.dialog_background (0x7f0c000b) but not its value. Passing this one
     * to findViewById finds no view.
     */
    public static final int dialog_background=0x7f02005a;
    public static final int edittext=0x7f02005b;
    public static final int edittext_default=0x7f02005c;
    public static final int edittext_disabled=0x7f02005d;
    public static final int edittext_focused=0x7f02005e;
    public static final int exit=0x7f02005f;
    public static final int exit_disabled=0x7f020060;
    public static final int exit_pressed=0x7f020061;
    public static final int exit_selected=0x7f020062;
    public static final int exitbutton=0x7f020063;
    public static final int facebook_icon_sm=0x7f020064;
    public static final int icon=0x7f020065;
    public static final int load=0x7f020066;
    public static final int load_disabled=0x7f020067;
    public static final int load_pressed=0x7f020068;
    public static final int load_selected=0x7f020069;
    public static final int loadbutton=0x7f02006a;
    public static final int menu_award=0x7f02006b;
    public static final int menu_facebook=0x7f02006c;
    public static final int menu_info=0x7f02006d;
    public static final int menu_mail=0x7f02006e;
    public static final int menu_more_apps=0x7f02006f;
    public static final int menu_settings=0x7f020070;
    public static final int menu_timer=0x7f020071;
    public static final int menu_timer_extended=0x7f020072;
    public static final int options=0x7f020073;
    public static final int options_disabled=0x7f020074;
    public static final int options_pressed=0x7f020075;
    public static final int options_selected=0x7f020076;
    public static final int optionsbutton=0x7f020077;
    public static final int pause=0x7f020078;
    public static final int pause_disabled=0x7f020079;
    public static final int pause_pressed=0x7f02007a;
    public static final int pause_selected=0x7f02007b;
    public static final int pausebutton=0x7f02007c;
    public static final int pink_light_gradient=0x7f02007d;
    public static final int play=0x7f02007e;
    public static final int play_disabled=0x7f02007f;
    /**
     * play has an extra play_normal entry, so its family spans six ids, 0x7e to 0x83.
     */
    public static final int play_normal=0x7f020080;
    public static final int play_pressed=0x7f020081;
    public static final int play_selected=0x7f020082;
    public static final int playbutton=0x7f020083;
    /**
     * r100 to r109 hold 0x7f020084 to 0x7f02008d in a row, so r100 + k equals r10k for k from 0 to
     * 9. Any code stepping by offset relies on that spacing.
     */
    public static final int r100=0x7f020084;
    public static final int r101=0x7f020085;
    public static final int r102=0x7f020086;
    public static final int r103=0x7f020087;
    public static final int r104=0x7f020088;
    public static final int r105=0x7f020089;
    public static final int r106=0x7f02008a;
    public static final int r107=0x7f02008b;
    public static final int r108=0x7f02008c;
    public static final int r109=0x7f02008d;
    /**
     * s100 to s109 follow at 0x8e to 0x97, again one apart.
     */
    public static final int s100=0x7f02008e;
    public static final int s101=0x7f02008f;
    public static final int s102=0x7f020090;
    public static final int s103=0x7f020091;
    public static final int s104=0x7f020092;
    public static final int s105=0x7f020093;
    public static final int s106=0x7f020094;
    public static final int s107=0x7f020095;
    public static final int s108=0x7f020096;
    public static final int s109=0x7f020097;
    public static final int save=0x7f020098;
    public static final int save_disabled=0x7f020099;
    public static final int save_pressed=0x7f02009a;
    public static final int save_selected=0x7f02009b;
    public static final int savebutton=0x7f02009c;
    public static final int shape=0x7f02009d;
    public static final int stats=0x7f02009e;
    /**
     * The stop family spans 0x9f to 0xa3 in the same five-entry pattern.
     */
    public static final int stop=0x7f02009f;
    public static final int stop_disabled=0x7f0200a0;
    public static final int stop_pressed=0x7f0200a1;
    public static final int stop_selected=0x7f0200a2;
    public static final int stopbutton=0x7f0200a3;
    /**
     * t100 to t109 take 0xa4 to 0xad.
     */
    public static final int t100=0x7f0200a4;
    public static final int t101=0x7f0200a5;
    public static final int t102=0x7f0200a6;
    public static final int t103=0x7f0200a7;
    public static final int t104=0x7f0200a8;
    public static final int t105=0x7f0200a9;
    public static final int t106=0x7f0200aa;
    public static final int t107=0x7f0200ab;
    public static final int t108=0x7f0200ac;
    public static final int t109=0x7f0200ad;
    /**
     * timer, timer_big and timere are three separate images at 0xae, 0xaf and 0xb0. R$id.timer and
     * R$string.timer share the name but have other values.
     */
    public static final int timer=0x7f0200ae;
    public static final int timer_big=0x7f0200af;
    public static final int timere=0x7f0200b0;
    /**
     * transparent sits at 0xb1, between the t and w sets.
     */
    public static final int transparent=0x7f0200b1;
    /**
     * w100 to w109 take 0xb2 to 0xbb, also one apart.
     */
    public static final int w100=0x7f0200b2;
    public static final int w101=0x7f0200b3;
    public static final int w102=0x7f0200b4;
    public static final int w103=0x7f0200b5;
    public static final int w104=0x7f0200b6;
    public static final int w105=0x7f0200b7;
    public static final int w106=0x7f0200b8;
    public static final int w107=0x7f0200b9;
    public static final int w108=0x7f0200ba;
    public static final int w109=0x7f0200bb;
    public static final int yellow_light_gradient=0x7f0200bc;
}
