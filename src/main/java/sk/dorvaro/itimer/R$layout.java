package sk.dorvaro.itimer;

/**
 * Layout ids of type byte 0x03, for setContentView or LayoutInflater.inflate. An R$id value passed
 * there compiles but throws Resources.NotFoundException at run time.
 */
public final class R$layout {

	/**
	 * Portrait and landscape layouts are separate entries at adjacent indices: menu 0x2e and
	 * menu_land 0x2f, main 0x2c and main_land 0x2d. Because the names differ, code must pick the
	 * _land one; a resource qualifier cannot swap them.
	 */
	public static final int menu=0x7f03002e;
	public static final int menu_land=0x7f03002f;
	
	
    public static final int alternate_about_layout=0x7f03000a;
    public static final int alternate_awards_layout=0x7f03000e;
    public static final int alternate_stats_layout=0x7f03001a;
    
    /**
     * alternate_timer 0x1b, alternate_timer_land 0x1c and alternate_timer_stop 0x1d are three
     * distinct layouts.
     */
    public static final int alternate_timer=0x7f03001b;
    public static final int alternate_timer_land=0x7f03001c;
    public static final int alternate_timer_stop=0x7f03001d;
    
    public static final int alternate_about_save=0x7f03000c;
    public static final int alternate_about_load=0x7f03000b;
	public static final int alternate_load_layout=0x7f030015;
	public static final int alternate_save_layout=0x7f030019;
	public static final int appirater=0x7f03001e;
	public static final int main=0x7f03002c;
	public static final int main_land=0x7f03002d;
	public static final int pattern_dialog=0x7f030034;
	public static final int import_file=0x7f03002a;
	public static final int one_load_row=0x7f030030;
	public static final int one_save_row=0x7f030031;
	public static final int file_explorer_line=0x7f030029;
	/**
	 * The alternate_ layouts sit in 0x0a to 0x1d, apart from their plain counterparts; for
	 * example, import_file is 0x2a and alternate_import_file is 0x14.
	 */
	public static final int alternate_import_file=0x7f030014;
	public static final int export_dialog=0x7f030028;
	public static final int alternate_export_dialog=0x7f030012;
	
	public static final int award_line=0x7f03001f;
	public static final int awards_gained_dialog=0x7f030020;
	public static final int alternate_awards_gained_dialog=0x7f03000d;
	public static final int awards_layout=0x7f030021;
	
	public static final int dynamic_dialog=0x7f030027;
	public static final int alternate_dynamic_dialog=0x7f030011;
	public static final int alternate_pattern_dialog=0x7f030018;
	public static final int alternate_file_explorer_line=0x7f030013;
	public static final int download_step1=0x7f030026;
	public static final int alternate_download_step1=0x7f030010;
	public static final int date_range_dialog=0x7f030025;
	public static final int alternate_date_range_dialog=0x7f03000f;
    
	public static final int about_layout=0x7f030000;
	public static final int about_load=0x7f030001;
	public static final int about_save=0x7f030002;
	public static final int stats_layout=0x7f030037;
	public static final int stats_line=0x7f030038;
	public static final int color_settings=0x7f030022;
	public static final int custom_training=0x7f030023;
	public static final int custom_training_ics=0x7f030024;
	public static final int rgb_seek=0x7f030035;
	
	public static final int activity_export=0x7f030003;
	public static final int adc_featured_icon_view=0x7f030004;
	public static final int adc_featured_view=0x7f030005;
	public static final int adc_list_row=0x7f030006;
	public static final int adc_more_apps_listview=0x7f030007;
	public static final int adc_more_apps_webview=0x7f030008;
	public static final int adc_quit_dialog=0x7f030009;

	public static final int alternate_options_sounds=0x7f030016;
	public static final int alternate_options_vibrate=0x7f030017;
	public static final int load_layout=0x7f03002b;
	public static final int options_sounds=0x7f030032;
	public static final int options_vibrate=0x7f030033;
	public static final int save_layout=0x7f030036;
	
}
