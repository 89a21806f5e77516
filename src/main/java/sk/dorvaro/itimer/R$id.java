package sk.dorvaro.itimer;

/**
 * View ids of type byte 0x0c, listed in no order; only the numeric value counts. findViewById
 * searches the current view tree. An id of another type, such as R$string.col_text 0x7f0700e5 in
 * place of R$id.col_text 0x7f0c00df, compiles but yields null.
 */
public final class R$id {
    /**
     * Indices here span 0x0000 (background) to 0x012a (color).
     */
    public static final int background=0x7f0c0000;
    public static final int i_icon=0x7f0c00d3;
    public static final int i_of=0x7f0c00bf;
    public static final int i_remaining=0x7f0c00c3;
    public static final int i_round=0x7f0c00bd;
    public static final int i_state=0x7f0c00bb;
    public static final int name=0x7f0c011f;
	public static final int message=0x7f0c00ce;
	/**
	 * seek and progress ids interleave: seek_r 0x123, progress_r 0x124, seek_g 0x125, and so on up
	 * to progress_b 0x128.
	 */
	public static final int progress_r=0x7f0c0124;
    public static final int progress_g=0x7f0c0126;
    public static final int progress_b=0x7f0c0128;
    public static final int seek_r=0x7f0c0123;
    public static final int seek_g=0x7f0c0125;
    public static final int seek_b=0x7f0c0127;
    
    public static final int t_about=0x7f0c0001;
    
    public static final int c_sound=0x7f0c00c9;
    public static final int c_vibrate=0x7f0c00cb;
    /**
     * cancel 0xd1 and b_cancel 0x3c are different views. R$string.cancel is text, not a view.
     */
    public static final int cancel=0x7f0c00d1;
    
    /**
     * cs_ ids run 0x66 to 0x71 in the listed order: all, prep, prep_tick, round, round_tick,
     * round_start_warn, round_warn, rest, rest_tick, cool, cool_tick, finish.
     */
    public static final int cs_all=0x7f0c0066;
    public static final int cs_prep=0x7f0c0067;
    public static final int cs_prep_tick=0x7f0c0068;
    public static final int cs_round=0x7f0c0069;
    public static final int cs_round_tick=0x7f0c006a;
    public static final int cs_round_start_warn=0x7f0c006b;
    public static final int cs_round_warn=0x7f0c006c;
    public static final int cs_rest=0x7f0c006d;
    public static final int cs_rest_tick=0x7f0c006e;
    public static final int cs_cool=0x7f0c006f;
    public static final int cs_cool_tick=0x7f0c0070;
    public static final int cs_finish=0x7f0c0071;
    
    /**
     * cv_ ids keep the same suffix order at 0x89 to 0x94, so cv_x equals cs_x + 0x23; for example,
     * cs_all 0x66 + 0x23 = cv_all 0x89. Code pairing them by offset stops matching if either list
     * changes.
     */
    public static final int cv_all=0x7f0c0089;
    public static final int cv_prep=0x7f0c008a;
    public static final int cv_prep_tick=0x7f0c008b;
    public static final int cv_round=0x7f0c008c;
    public static final int cv_round_tick=0x7f0c008d;
    public static final int cv_round_start_warn=0x7f0c008e;
    public static final int cv_round_warn=0x7f0c008f;
    public static final int cv_rest=0x7f0c0090;
    public static final int cv_rest_tick=0x7f0c0091;
    public static final int cv_cool=0x7f0c0092;
    public static final int cv_cool_tick=0x7f0c0093;
    public static final int cv_finish=0x7f0c0094;
    /**
     * Each color row uses three consecutive ids, plain, wrap_ and col_: back_top 0xd4,
     * wrap_back_top 0xd5, col_back_top 0xd6, then back_middle starts at 0xd7. The six rows span
     * 0xd4 to 0xe5.
     */
    public static final int col_back_top=0x7f0c00d6;
    public static final int col_back_middle=0x7f0c00d9;
    public static final int col_back_bottom=0x7f0c00dc;
    public static final int col_text=0x7f0c00df;
    public static final int col_button_back=0x7f0c00e2;
    public static final int col_button_text=0x7f0c00e5;
    public static final int b_details=0x7f0c0064;
    public static final int b_download=0x7f0c0063;
    public static final int b_delete=0x7f0c0098;
    public static final int b_load=0x7f0c0062;
    public static final int b_date=0x7f0c0036;
    public static final int b_stop=0x7f0c00c7;
    public static final int b_play=0x7f0c0111;
    /**
     * options is also a name in R$drawable (0x7f020073) and R$string (0x7f070038). The three
     * values differ, so the class prefix decides which resource is meant.
     */
    public static final int options=0x7f0c00a0;
    public static final int b_time_up=0x7f0c0118;
    public static final int b_time_down=0x7f0c0117;
    
    public static final int b_cool_m_up=0x7f0c010b;
    public static final int b_cool_m_down=0x7f0c010c;
    public static final int b_cool_s_up=0x7f0c010f;
    public static final int b_cool_s_down=0x7f0c010d;
    /**
     * Scheme buttons take 0xe7 to 0xec, in index order b_reset_colors, b_ocean, b_sun, b_fire,
     * b_barbie, b_night.
     */
    public static final int b_barbie=0x7f0c00eb;
    public static final int b_fire=0x7f0c00ea;
    public static final int b_ocean=0x7f0c00e8;
    public static final int b_sun=0x7f0c00e9;
    public static final int b_night=0x7f0c00ec;
    public static final int b_reset_colors=0x7f0c00e7;
    public static final int b_add=0x7f0c00ed;
    public static final int b_remove=0x7f0c00ee;
    
    public static final int e_total=0x7f0c00b4;
    public static final int e_rounds=0x7f0c00b1;
    /**
     * Each time block is seven ids: t_*_time, e_*_time_m, b_*_m_up, b_*_m_down, b_*_s_down,
     * e_*_time_s, b_*_s_up. Prep starts at 0xf4, round at 0xfb, rest at 0x102 and cool at 0x109.
     * Minute buttons go up then down; second buttons go down then up.
     */
    public static final int e_cool_time_m=0x7f0c010a;
    public static final int e_cool_time_s=0x7f0c010e;
    public static final int e_prep_time_m=0x7f0c00f5;
    public static final int e_prep_time_s=0x7f0c00f9;
    public static final int e_ready=0x7f0c00a3;
    public static final int e_repeat_d=0x7f0c0058;
    public static final int e_relax=0x7f0c00ad;
    public static final int e_round=0x7f0c00a6;
    public static final int e_round_d=0x7f0c0050;
    public static final int e_round_time_m=0x7f0c00fc;
    public static final int e_round_time_s=0x7f0c0100;
    public static final int e_rest=0x7f0c00a9;
    public static final int e_rest_d=0x7f0c0054;
    public static final int e_rest_time_m=0x7f0c0103;
    public static final int e_rest_time_s=0x7f0c0107;
    
    public static final int buttons=0x7f0c0030;
    public static final int texts=0x7f0c0031;
    public static final int img_train=0x7f0c002c;
    public static final int img_total=0x7f0c002d;
    public static final int img_rest=0x7f0c002f;
    public static final int img_work=0x7f0c002e;
    public static final int t_timer=0x7f0c00c1;
    public static final int t_time=0x7f0c0110;
    public static final int t_msg=0x7f0c002a;
    public static final int t_rep_warning=0x7f0c005b;
    public static final int t_filter=0x7f0c003d;
    public static final int t_options=0x7f0c00ef;
    public static final int t_load=0x7f0c0060;
    public static final int t_minutes=0x7f0c00f2;
    public static final int t_seconds=0x7f0c00f3;
    public static final int t_prep_time=0x7f0c00f4;
    public static final int t_round_time=0x7f0c00fb;
    public static final int t_rest_time=0x7f0c0102;
    public static final int t_cool_time=0x7f0c0109;
    public static final int t_total_time=0x7f0c0112;
    public static final int t_remaining_time=0x7f0c0113;
    public static final int t_when=0x7f0c0032;
    public static final int t_time_total=0x7f0c003f;
    public static final int t_time_total_to=0x7f0c0040;
    public static final int t_time_work=0x7f0c0043;
    public static final int t_time_total_to2=0x7f0c0044;
    public static final int t_time_rest=0x7f0c0047;
    public static final int t_time_rest_to=0x7f0c0048;
    public static final int t_round_x=0x7f0c00be;
    public static final int t_round_of=0x7f0c00c0;
    /**
     * The _d groups take four ids each, in the order label, edit, up, down: round 0x4f to 0x52,
     * rest 0x53 to 0x56, repeat 0x57 to 0x5a.
     */
    public static final int t_round_d=0x7f0c004f;
    public static final int t_round_start_warn=0x7f0c0081;
    public static final int t_round_warn=0x7f0c0082;
    public static final int t_repeat_d=0x7f0c0057;
    public static final int t_rest_d=0x7f0c0053;
    public static final int t_date=0x7f0c00d2;
    public static final int t_ready=0x7f0c00a1;
    public static final int t_relax=0x7f0c00ab;
    public static final int t_round=0x7f0c007f;
    public static final int t_round_tick=0x7f0c0080;
    public static final int t_rest_tick=0x7f0c0084;
    public static final int t_prep=0x7f0c007d;
    public static final int t_prep_tick=0x7f0c007e;
    public static final int t_rest=0x7f0c0083;
    public static final int t_cool=0x7f0c0085;
    public static final int t_cool_tick=0x7f0c0086;
    public static final int t_finish=0x7f0c0087;
    public static final int t_rounds=0x7f0c00af;
    public static final int t_work=0x7f0c0099;
    public static final int t_total=0x7f0c00b3;
    public static final int t_total_t=0x7f0c009a;
    public static final int t_sum=0x7f0c009c;
    public static final int sum_work=0x7f0c009d;
    public static final int sum_rest=0x7f0c009e;
    public static final int sum_total=0x7f0c009f;
    
    public static final int b_cancel=0x7f0c003c;
    public static final int b_save=0x7f0c0096;
    /**
     * b_prep to b_finish (0x72 to 0x7c) and t_prep to t_finish (0x7d to 0x87) keep the cs_ order
     * without all. So b_x = cs_x + 0x0b and t_x = b_x + 0x0b; for example, b_finish is 0x7c and
     * t_finish is 0x87.
     */
    public static final int b_rest=0x7f0c0078;
    public static final int b_rest_tick=0x7f0c0079;
    public static final int b_prep_tick=0x7f0c0073;
    public static final int b_round=0x7f0c0074;
    public static final int b_round_tick=0x7f0c0075;
    public static final int b_round_warn=0x7f0c0077;
    public static final int b_prep=0x7f0c0072;
    public static final int b_round_start_warn=0x7f0c0076;
    public static final int b_cool=0x7f0c007a;
	public static final int b_finish=0x7f0c007c;
	public static final int b_cool_tick=0x7f0c007b;
	/**
	 * Each minus, edit and plus triple is consecutive, with edit = minus + 1 and plus = minus + 2:
	 * b_round_minus 0xa5, e_round 0xa6, b_round_plus 0xa7. ready starts at 0xa2, rest at 0xa8,
	 * relax at 0xac and rounds at 0xb0.
	 */
	public static final int b_round_minus=0x7f0c00a5;
	public static final int b_round_plus=0x7f0c00a7;
	public static final int b_ready_minus=0x7f0c00a2;
	public static final int b_ready_plus=0x7f0c00a4;
	public static final int b_rest_minus=0x7f0c00a8;
	public static final int b_rest_plus=0x7f0c00aa;
	public static final int b_relax_minus=0x7f0c00ac;
	public static final int b_relax_plus=0x7f0c00ae;
	public static final int b_rounds_minus=0x7f0c00b0;
	public static final int b_rounds_plus=0x7f0c00b2;
	/**
	 * b_settings (0xb7) and b_settings2 (0xc8) are distinct ids; each finds only the view declared
	 * with it.
	 */
	public static final int b_settings2=0x7f0c00c8;
	public static final int b_settings=0x7f0c00b7;
	public static final int b_rounds_down=0x7f0c00f1;
	public static final int b_rounds_up=0x7f0c00f0;
	public static final int b_rest_d_down=0x7f0c0056;
	public static final int b_rest_d_up=0x7f0c0055;
	public static final int b_repeat_d_down=0x7f0c005a;
	public static final int b_repeat_d_up=0x7f0c0059;
	public static final int b_round_d_down=0x7f0c0052;
	public static final int b_round_d_up=0x7f0c0051;
	public static final int b_round_s_down=0x7f0c00ff;
	public static final int b_round_s_up=0x7f0c0101;
	public static final int b_rest_s_down=0x7f0c0106;
	public static final int b_rest_s_up=0x7f0c0108;
	public static final int b_round_m_down=0x7f0c00fe;
	public static final int b_round_m_up=0x7f0c00fd;
	public static final int b_rest_m_down=0x7f0c0105;
	public static final int b_rest_m_up=0x7f0c0104;
	public static final int b_prep_s_down=0x7f0c00f8;
	public static final int b_prep_s_up=0x7f0c00fa;
	public static final int b_prep_m_down=0x7f0c00f7;
	public static final int b_prep_m_up=0x7f0c00f6;
	
	public static final int b_mail_me=0x7f0c011c;

    public static final int t_title=0x7f0c0029;


    /**
     * Features
     */
    public static final int t_features=0x7f0c0002;
    /**
     * Title and text of each section take adjacent indices: features 0x02/0x03, change log
     * 0x04/0x05, permissions 0x06/0x07.
     */
    public static final int t_features_txt=0x7f0c0003;


    /**
     * Permissions
     */
    public static final int t_permissions=0x7f0c0006;
    public static final int t_permissions_txt=0x7f0c0007;


    /**
     * Changelog
     */
    public static final int t_change_log=0x7f0c0004;
    public static final int t_change_log_data=0x7f0c0005;


    /**
     * about_load ids run 0x0c to 0x11 and about_save ids run 0x13 to 0x18; b_ok holds 0x12 between
     * them.
     */
    public static final int t_about_load=0x7f0c000c;
    public static final int t_about_load_text=0x7f0c000d;
    public static final int t_about_load_b_load=0x7f0c000e;
    public static final int t_about_load_b_import=0x7f0c000f;
    public static final int t_about_load_b_download=0x7f0c0010;
    public static final int t_about_load_b_details=0x7f0c0011;
    public static final int t_about_save=0x7f0c0013;
    public static final int t_about_save_text=0x7f0c0014;
    public static final int t_about_save_b_save=0x7f0c0015;
    public static final int t_about_save_b_export=0x7f0c0016;
    public static final int t_about_save_b_upload=0x7f0c0017;
    public static final int t_about_save_b_delete=0x7f0c0018;


    /**
     * max is listed first, but each min holds the lower index: min_total 0x41 and max_total 0x42,
     * and likewise work 0x45/0x46 and rest 0x49/0x4a.
     */
    public static final int max_total=0x7f0c0042;
    public static final int min_total=0x7f0c0041;
    public static final int max_work=0x7f0c0046;
    public static final int min_work=0x7f0c0045;
    public static final int max_rest=0x7f0c004a;
    public static final int min_rest=0x7f0c0049;
    public static final int t_order=0x7f0c004b;
    public static final int summary=0x7f0c009b;

    public static final int b_pause=0x7f0c00c6;

    public static final int adc_btn_quit=0x7f0c0028;
    public static final int adc_btn_yes=0x7f0c0027;
    public static final int adc_quit_text=0x7f0c0026;
    public static final int awards=0x7f0c002b;
    public static final int b_about=0x7f0c0065;
    public static final int b_awards=0x7f0c00b8;
    public static final int b_buy=0x7f0c011e;
    public static final int b_defaults=0x7f0c0088;
    public static final int b_dynamic=0x7f0c00b6;
    public static final int b_email=0x7f0c0008;
    public static final int b_exit=0x7f0c0115;
    public static final int b_export=0x7f0c0035;
    public static final int b_extended=0x7f0c011b;
    public static final int b_facebook=0x7f0c0009;
    public static final int b_go=0x7f0c00b5;
    public static final int b_help=0x7f0c00cd;
    public static final int b_homepage=0x7f0c000a;
    public static final int b_import=0x7f0c0034;
    public static final int b_more_apps=0x7f0c011d;
    public static final int b_ok=0x7f0c0012;
    public static final int b_share=0x7f0c0097;
    public static final int b_simple=0x7f0c011a;
    public static final int back_bottom=0x7f0c00da;
    public static final int back_middle=0x7f0c00d7;
    public static final int back_top=0x7f0c00d4;
    public static final int button_back=0x7f0c00e0;
    public static final int button_text=0x7f0c00e3;
    public static final int color=0x7f0c012a;
    public static final int date_from=0x7f0c0039;
    public static final int date_to=0x7f0c003b;
    public static final int desc=0x7f0c0120;
    public static final int dialog_background=0x7f0c000b;
    public static final int differences=0x7f0c004e;
    public static final int download=0x7f0c0022;
    public static final int e_filename=0x7f0c0061;
    public static final int e_name=0x7f0c003e;
    public static final int e_pattern=0x7f0c005c;
    public static final int emptyLabel=0x7f0c0024;
    public static final int emptyProgress=0x7f0c0023;
    public static final int featuredAppLayout=0x7f0c001b;
    public static final int featuredIconAppLayout=0x7f0c0019;
    public static final int featuredIconImage=0x7f0c001a;
    public static final int featuredImage=0x7f0c001d;
    public static final int featuredSlogan=0x7f0c001f;
    public static final int featuredTitle=0x7f0c001e;
    public static final int import_msg=0x7f0c005e;
    public static final int info_buttons=0x7f0c0116;
    public static final int path=0x7f0c005f;
    public static final int progress=0x7f0c0037;
    public static final int rate=0x7f0c00cf;
    public static final int rateLater=0x7f0c00d0;
    public static final int remaining_wrapper=0x7f0c00c2;
    public static final int round_wrapper=0x7f0c00bc;
    public static final int rowtext=0x7f0c005d;
    public static final int s_order=0x7f0c004c;
    public static final int schemes1=0x7f0c00e6;
    public static final int slogan=0x7f0c0021;
    public static final int t_date_from=0x7f0c0038;
    public static final int t_date_to=0x7f0c003a;
    public static final int t_desc=0x7f0c0033;
    public static final int t_msg_example=0x7f0c004d;
    public static final int t_remaining=0x7f0c00c4;
    public static final int t_roundx=0x7f0c0114;
    public static final int t_save_as=0x7f0c0095;
    public static final int t_sound=0x7f0c00cc;
    public static final int t_sounds=0x7f0c0121;
    public static final int t_vib=0x7f0c0122;
    public static final int t_vibrate=0x7f0c00ca;
    public static final int text=0x7f0c00dd;
    public static final int thumbnail=0x7f0c0020;
    public static final int time_wrapper=0x7f0c0119;
    public static final int timer=0x7f0c00ba;
    public static final int timer_buttons=0x7f0c00c5;
    public static final int timer_part=0x7f0c00b9;
    public static final int title=0x7f0c001c;
    public static final int webview=0x7f0c0025;
    public static final int wrap_back_bottom=0x7f0c00db;
    public static final int wrap_back_middle=0x7f0c00d8;
    public static final int wrap_back_top=0x7f0c00d5;
    public static final int wrap_button_back=0x7f0c00e1;
    public static final int wrap_button_text=0x7f0c00e4;
    public static final int wrap_color=0x7f0c0129;
    public static final int wrap_text=0x7f0c00de;

	}
