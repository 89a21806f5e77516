package sk.dorvaro.itimer;

/**
 * Array ids of type byte 0x08, entries 0 to 9. Each value must match its entry in the packaged
 * resource table.
 */
public final class R$array {

	public static final int time = 0x7f080000;
	public static final int entries_list_design = 0x7f080001;
	public static final int entryvalues_list_design = 0x7f080002;
	public static final int values_list_timer_type = 0x7f080003;
	public static final int order_vals = 0x7f080004;
	public static final int entries_list_timer_type = 0x7f080005;
	public static final int order_extended_vals = 0x7f080006;
	public static final int permissions = 0x7f080007;
	public static final int features = 0x7f080008;
	public static final int change_log_data = 0x7f080009;

}
