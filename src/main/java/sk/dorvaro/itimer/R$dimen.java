package sk.dorvaro.itimer;

/**
 * Dimension ids of type byte 0x0a. Read sizes through getDimension or getDimensionPixelSize,
 * because the id itself is no pixel count.
 */
public final class R$dimen {
	public static final int timer_height=0x7f0a0001;
    public static final int timer_button_width=0x7f0a0002;
    public static final int timer_button_height=0x7f0a0003;
    public static final int textsize_checkbox=0x7f0a0004;
    public static final int checkbox_sounds_width=0x7f0a0005;
    public static final int checkbox_height=0x7f0a0006;
    public static final int checkbox_vibrate_margin=0x7f0a0007;
    public static final int checkbox_vibrate_margin_minus=0x7f0a0008;
    public static final int textsize_timer=0x7f0a0009;
    public static final int i_state_width=0x7f0a000a;
    public static final int i_round_width=0x7f0a000b;
    public static final int i_of_width=0x7f0a000c;
    public static final int i_remaining_width=0x7f0a000d;
    public static final int dynamic_edit_width=0x7f0a000e;
    
    public static final int dynamic_edit_height=0x7f0a000f;
    
	public static final int timer_height_land=0x7f0a0010;
	public static final int timer_land_marginLR=0x7f0a0011;
	/**
	 * Listed last, but holds index 0 of this type.
	 */
	public static final int ad_size=0x7f0a0000;
}
