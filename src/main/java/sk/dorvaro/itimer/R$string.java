package sk.dorvaro.itimer;

/**
 * String ids of type byte 0x07. These ints are not the text: getString or TextView.setText(int)
 * resolve them, while concatenating one into text yields its digits.
 */
public final class R$string {
	/**
	 * app_name holds index 0. Indices are unique within this class only, so col_text here
	 * (0x7f0700e5) and R$id.col_text (0x7f0c00df) name different resources.
	 */
	public static final int app_name=0x7f070000;
	public static final int app = 0x7f070001;
	/**
	 * rate_title to rate_cancel take consecutive indices 0x02 to 0x06.
	 */
	public static final int rate_title = 0x7f070002;
	public static final int rate_message = 0x7f070003;
	public static final int rate = 0x7f070004;
	public static final int rate_later = 0x7f070005;
	public static final int rate_cancel = 0x7f070006;
    public static final int sure = 0x7f070057;
	public static final int ok = 0x7f070055;
    public static final int training_end = 0x7f070058;
    public static final int finish = 0x7f070064;
    public static final int finish_text = 0x7f070065;
	public static final int dots = 0x7f07005e;
	/**
	 * a0 to a39 run without gaps from 0x7f070007 to 0x7f07002e, so a0 + k equals ak for k from 0
	 * to 39. Any index arithmetic over them relies on this.
	 */
	public static final int a0 = 0x7f070007;
	public static final int a1 = 0x7f070008;
	public static final int a2 = 0x7f070009;
	public static final int a3 = 0x7f07000a;
	public static final int a4 = 0x7f07000b;
	public static final int a5 = 0x7f07000c;
	public static final int a6 = 0x7f07000d;
	public static final int a7 = 0x7f07000e;
	public static final int a8 = 0x7f07000f;
	public static final int a9 = 0x7f070010;
	public static final int a10 = 0x7f070011;
	public static final int a11 = 0x7f070012;
	public static final int a12 = 0x7f070013;
	public static final int a13 = 0x7f070014;
	public static final int a14 = 0x7f070015;
	public static final int a15 = 0x7f070016;
	public static final int a16 = 0x7f070017;
	public static final int a17 = 0x7f070018;
	public static final int a18 = 0x7f070019;
	public static final int a19 = 0x7f07001a;
	public static final int a20 = 0x7f07001b;
	public static final int a21 = 0x7f07001c;
	public static final int a22 = 0x7f07001d;
	public static final int a23 = 0x7f07001e;
	public static final int a24 = 0x7f07001f;
	public static final int a25 = 0x7f070020;
	public static final int a26 = 0x7f070021;
	public static final int a27 = 0x7f070022;
	public static final int a28 = 0x7f070023;
	public static final int a29 = 0x7f070024;
	public static final int a30 = 0x7f070025;
	public static final int a31 = 0x7f070026;
	public static final int a32 = 0x7f070027;
	public static final int a33 = 0x7f070028;
	public static final int a34 = 0x7f070029;
	public static final int a35 = 0x7f07002a;
	public static final int a36 = 0x7f07002b;
	public static final int a37 = 0x7f07002c;
	public static final int a38 = 0x7f07002d;
	public static final int a39 = 0x7f07002e;
	public static final int buyfull = 0x7f07002f;
	public static final int download_market_toast = 0x7f070032;
	public static final int market_missing_use_alternative = 0x7f070030;
	public static final int demo_limit = 0x7f070031;
	public static final int download_alternative_toast = 0x7f070033;
	public static final int download_alternative_market_toast = 0x7f070034;
	public static final int download_alternative = 0x7f070036;
	public static final int download_market = 0x7f070035;
	
	/**
	 * sound_ ids take 0x40 to 0x49 in the order all, prep, round, rest, cool, finish, prep_tick,
	 * round_tick, rest_tick, cool_tick, which differs from the listed order.
	 */
	public static final int sound_all = 0x7f070040;
	public static final int sound_prep = 0x7f070041;
	public static final int sound_round = 0x7f070042;
	public static final int  sound_rest = 0x7f070043;
	public static final int  sound_cool = 0x7f070044;
	/**
	 * warning (0x66) and vibrate (0x59) are listed among the sound_ entries but hold indices
	 * outside that run.
	 */
	public static final int  warning = 0x7f070066;
	public static final int  sound_finish = 0x7f070045;
	public static final int  vibrate = 0x7f070059;
	public static final int  sound_prep_tick = 0x7f070046;
	public static final int  sound_round_tick = 0x7f070047;
	/**
	 * sound_round_warn 0xda, round_warn_seconds 0xdb, round_start_warn_seconds 0xdc and
	 * sound_round_start_warn_seconds 0xdd are four separate strings.
	 */
	public static final int  sound_round_warn = 0x7f0700da;
	public static final int  sound_round_start_warn_seconds = 0x7f0700dd;
	public static final int  sound_rest_tick = 0x7f070048;
	public static final int  title_pattern = 0x7f07006d;
	public static final int  msg_pattern = 0x7f07006e;
	public static final int  msg_pattern_example = 0x7f07006f;
	public static final int  sound_cool_tick = 0x7f070049;
	public static final int  sound_init = 0x7f070071;
	public static final int upgrade=0x7f070070;
	public static final int nodata=0x7f07006b;
	/**
	 * vib_ ids keep the sound_ suffix order at 0x4a to 0x53, so vib_x = sound_x + 0x0a; for
	 * example, sound_cool_tick is 0x49 and vib_cool_tick is 0x53. sound_round_warn and
	 * sound_round_start_warn_seconds stand outside both runs and have no vib_ partner in this
	 * class.
	 */
	public static final int  vib_all = 0x7f07004a;
	public static final int  screen_on = 0x7f070062;
	public static final int  vib_prep = 0x7f07004b;
	public static final int  vib_round = 0x7f07004c;
	public static final int  vib_rest = 0x7f07004d;
	public static final int  vib_cool_tick = 0x7f070053;
	public static final int  vib_finish = 0x7f07004f;
	public static final int  vib_cool = 0x7f07004e;
	public static final int  vib_rest_tick= 0x7f070052;
	public static final int  vib_prep_tick = 0x7f070050;
	public static final int  vib_round_tick= 0x7f070051;
	public static final int summary_vibrate = 0x7f070060;
	public static final int summary_sounds_alarm = 0x7f0700f3;
	public static final int  total = 0x7f07005b;
	public static final int  other = 0x7f070061;
	public static final int  timer_time = 0x7f07005c;
	public static final int  roundx = 0x7f07005d;
	public static final int   summary_screen_on = 0x7f070063;
	
	public static final int  round_eq_0 = 0x7f070067;
	public static final int summary_sounds = 0x7f07005f;
	public static final int landscape_on = 0x7f0700de;
	public static final int summary_landscape_on = 0x7f0700df;
	
	public static final int  prep_time = 0x7f07003e;
	public static final int seconds=0x7f07003c;
	public static final int minutes=0x7f07003b;
	public static final int round_time=0x7f070039;
	public static final int rest_time=0x7f07003a;
	public static final int cool_time=0x7f07003f;
	public static final int  rounds = 0x7f070037;
	public static final int  timer = 0x7f07003d;
	public static final int  options = 0x7f070038;
	public static final int import_msg_presets = 0x7f070087;
	public static final int import_msg = 0x7f070085;
	public static final int import_msg_audio = 0x7f070086;
	public static final int import_msg_stats = 0x7f070088;
	public static final int import_msg_awards = 0x7f070089;
	public static final int import_done= 0x7f07008a;
	public static final int export_done= 0x7f07007c;
	public static final int sounds = 0x7f070054;
	public static final int details= 0x7f07007f;
	public static final int details_training= 0x7f070080;
	public static final int download= 0x7f07008b;
	/**
	 * The name must match the resource entry exactly, so references use the spelling as it stands.
	 */
	public static final int 	recommended_file_lenght= 0x7f070072;
	public static final int repeats = 0x7f0700d8;
	public static final int up_to = 0x7f0700a0;
	public static final int dynamic = 0x7f07008c;
	public static final int decrease = 0x7f070090;
	public static final int increase = 0x7f07008f;
	public static final int dynamic_msg_example = 0x7f07008e;
	public static final int dynamic_msg = 0x7f07008d;
	public static final int imported= 0x7f070093;
	public static final int dyn_rest = 0x7f070092;
	public static final int dyn_round = 0x7f070091;
	public static final int upload_preset= 0x7f070094;
	public static final int upload_preset_msg= 0x7f070095;
	public static final int upload_preset_msg_example= 0x7f070096;
	public static final int insert_name_exists = 0x7f07009a;
	public static final int delete= 0x7f070075;
	public static final int delete_msg= 0x7f07007d;
	public static final int delete_msg_example= 0x7f07007e;
	public static final int export= 0x7f070074;
	public static final int export_msg= 0x7f07007a;
	public static final int export_msg_example= 0x7f07007b;
	public static final int order = 0x7f0700f1;
	public static final int filter = 0x7f07009c;
	public static final int save_as = 0x7f070073;
	public static final int presets = 0x7f0700ae;
	public static final int network_off = 0x7f070097;
	public static final int network_problems = 0x7f070098;
	public static final int server_error = 0x7f07009b;
	public static final int import_title = 0x7f070084;
	public static final int directory = 0x7f070068;
	public static final int  directory_cannot_read = 0x7f070069;
	public static final int file_explorer = 0x7f07006a;
	public static final int  import_ = 0x7f070083;
	public static final int load = 0x7f070082;
	public static final int export_title = 0x7f070079;
	public static final int   save_page_title = 0x7f070078;
	public static final int   load_page_title = 0x7f070081;
	/**
	 * The about_load ids 0xa2 to 0xa7 and about_save ids 0xa8 to 0xad are listed mixed. Their
	 * index order is load text 0xa3, b_load 0xa4, b_import 0xa5, b_download 0xa6, b_details 0xa7,
	 * then save text 0xa9, b_save 0xaa, b_export 0xab, b_upload 0xac, b_delete 0xad.
	 */
	public static final int about_save_b_export = 0x7f0700ab;
	public static final int about_load_b_details = 0x7f0700a7;
	public static final int about_save_b_save = 0x7f0700aa;
	public static final int about_load_b_load = 0x7f0700a4;
	public static final int about_save_text =  0x7f0700a9;
	public static final int about_save_b_delete = 0x7f0700ad;
	public static final int about_load_b_download = 0x7f0700a6;
	public static final int about_save_b_upload = 0x7f0700ac;
	public static final int about_load_text =  0x7f0700a3;
	public static final int about_load_b_import =  0x7f0700a5;
    public static final int  download_completed= 0x7f0700a1;
    /**
     * Scheme names take 0xeb to 0xef in the order ocean, sun, fire, barbie, night, the same order
     * as the scheme buttons in R$id.
     */
    public static final int ocean = 0x7f0700eb;
    public static final int sounds_alarm = 0x7f0700f2;
    public static final int sun = 0x7f0700ec;
    public static final int barbie = 0x7f0700ee;
    public static final int night = 0x7f0700ef;
    public static final int fire = 0x7f0700ed;
    public static final int colors = 0x7f0700e0;
    public static final int round_warn_seconds = 0x7f0700db;
    public static final int round_start_warn_seconds = 0x7f0700dc;
    public static final int disable_last_rest = 0x7f070101;
    public static final int colors_full_version = 0x7f0700f0;
    public static final int design = 0x7f0700f5;
    public static final int visuals = 0x7f0700f4;
    
    public static final int edd_shepherd =0x7f0700f6;
    
    public static final int add_preset =0x7f0700f8;
    
    public static final int remove_preset =0x7f0700f9;
    
    public static final int new_design =0x7f0700f7;
    
    public static final int buttons_vibr_on = 0x7f0700cd;
    public static final int summary_buttons_vibr_on = 0x7f0700ce;
    public static final int ddefault = 0x7f0700ea;
    /**
     * Color setting labels take 0xe2 to 0xe7 in the order back_top, back_middle, back_bottom,
     * text, button_back, button_text, matching the order of the col_ view ids.
     */
    public static final int col_text = 0x7f0700e5;
    public static final int col_back_top = 0x7f0700e2;
    public static final int col_back_middle = 0x7f0700e3;
    public static final int col_back_bottom = 0x7f0700e4;
    public static final int col_button_text = 0x7f0700e7;
    public static final int col_button_back = 0x7f0700e6;
    public static final int 	pick_color = 0x7f0700e8;
    public static final int 	pick_color_rgb = 0x7f0700e9;
    /**
     * These are listed late but are not the highest indices; post_to_facebook 0x111 and
     * rounds_time 0x112 are the top two.
     */
    public static final int post_to_facebook = 0x7f070111;
    public static final int rounds_time = 0x7f070112;
    public static final int new_design_landscape_disabled = 0x7f070110;
    public static final int save_load = 0x7f0700b2;
    public static final int empty_list = 0x7f07010d;
    public static final int extended_desc = 0x7f07010b;
    public static final int training_desc = 0x7f0700fb;
    public static final int save_extended_training = 0x7f07010a;
    public static final int extended_empty = 0x7f07010c;
    public static final int load_extended_training= 0x7f070109;
    public static final int stats = 0x7f0700af;
    public static final int stats_awards = 0x7f0700b1;
    public static final int awards= 0x7f0700b0;
    public static final int time_rest= 0x7f07009f;
    public static final int time_total= 0x7f07009d;
    public static final int time_work= 0x7f07009e;
    public static final int name_exists = 0x7f0700b3;
    public static final int when = 0x7f0700b4;
    public static final int work = 0x7f0700b5;
    public static final int rest = 0x7f0700b6;
    public static final int total_t = 0x7f0700b7;
    public static final int sum = 0x7f0700b8;
    public static final int date_range = 0x7f0700ba;
    public static final int date_from = 0x7f0700bb;
    public static final int date_to = 0x7f0700bc;
    public static final int congratulations = 0x7f0700bd;
    public static final int award_gained_msg = 0x7f0700be;
    public static final int noname_award = 0x7f0700bf;
    public static final int about = 0x7f0700c6;
    public static final int change_log = 0x7f0700c7;
    public static final int email_me = 0x7f0700c5;
    public static final int email = 0x7f0700c4;
    public static final int homepage= 0x7f0700c0;
    public static final int no_market_homepage= 0x7f0700c2;
    public static final int market_missing= 0x7f0700c3;
    public static final int about_homepage= 0x7f0700c1;
    public static final int permissions = 0x7f0700ca;
    public static final int features = 0x7f0700c9;
    
    public static final int facebook = 0x7f0700cc;
    public static final int facebook_page= 0x7f0700cb;
    
public static final int defaults= 0x7f07006c;

/**
 * share_ ids take 0x103 to 0x108; share_msg 0x105 is listed before share_msg_after_straining
 * 0x104.
 */
public static final int share_title = 0x7f070103;
public static final int share_msg = 0x7f070105;
public static final int share_msg_after_straining = 0x7f070104;
public static final int share_setup = 0x7f070106;
public static final int share_url_after_training = 0x7f070107;
public static final int share_url = 0x7f070108;
public static final int comment_req_msg = 0x7f0700d4;
public static final int comment_req = 0x7f0700d3;
/**
 * crashreport_ ids take 0xcf to 0xd2, and comment_req ids take 0xd3 to 0xd6.
 */
public static final int crashreport_subject = 0x7f0700cf;
public static final int crashreport_title = 0x7f0700d1;
public static final int crashreport_note = 0x7f0700d0;
public static final int crashreport_msg = 0x7f0700d2;
public static final int dyn_warn_repeat = 0x7f0700d9;
public static final int comment_req_no = 0x7f0700d6;
public static final int comment_req_yes= 0x7f0700d5;

public static final int about_load = 0x7f0700a2;
public static final int about_save = 0x7f0700a8;
public static final int about_text = 0x7f0700c8;
public static final int ad_version = 0x7f0700d7;
/**
 * cancel 0x56 is text; R$id.cancel and R$id.b_cancel are views.
 */
public static final int cancel = 0x7f070056;
public static final int description = 0x7f0700b9;
public static final int empty_list_extended = 0x7f07010e;
public static final int extended_training = 0x7f0700fa;
public static final int failed = 0x7f07010f;
public static final int info = 0x7f0700ff;
public static final int name = 0x7f070102;
public static final int proper_name = 0x7f070077;
public static final int remaining = 0x7f07005a;
public static final int share = 0x7f0700fd;
public static final int simple = 0x7f0700fe;
public static final int sucess_insert = 0x7f070099;
public static final int summary_colors = 0x7f0700e1;
public static final int timer_type = 0x7f070100;
public static final int total_extended = 0x7f0700fc;
public static final int upload = 0x7f070076;


}
