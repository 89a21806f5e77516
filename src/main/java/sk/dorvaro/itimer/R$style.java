package sk.dorvaro.itimer;

/**
 * Style ids of type byte 0x0b, indices 0x00 to 0x17. Each _ldpi style has its own id, for example
 * alternate_button 0x02 against alternate_button_ldpi 0x0a, so density qualifiers never swap one
 * for the other. Code must name the one it wants.
 */
public final class R$style {
	public static final int alternate_button_land = 0x7f0b0015;
	public static final int alternate_button = 0x7f0b0002;
	public static final int alternate_edit_blue_ldpi_read_only = 0x7f0b0010;
	public static final int alternate_edit_blue_read_only = 0x7f0b0011;
	public static final int alternate_button_left = 0x7f0b0003;
	public static final int alternate_button_right = 0x7f0b0004;
	public static final int alternate_edit_blue = 0x7f0b0006;
	public static final int alternate_edit_blue_ldpi = 0x7f0b000b;
	public static final int alternate_blue_text = 0x7f0b0000;
	public static final int alternate_blue_text_i = 0x7f0b0001;
	public static final int alternate_button_go = 0x7f0b0005;
	public static final int alternate_blue_text_ldpi = 0x7f0b000c;
	public static final int alternate_blue_text_i_ldpi = 0x7f0b000d;
	public static final int alternate_button_left_ldpi = 0x7f0b0007;
	public static final int alternate_button_right_ldpi = 0x7f0b0008;
	public static final int alternate_button_ldpi = 0x7f0b000a;
	public static final int alternate_button_go_ldpi = 0x7f0b0009;
    public static final int App_Theme = 0x7f0b0016;
    public static final int App_EditTextStyle = 0x7f0b0017;
	public static final int alternate_button_menu = 0x7f0b0012;
	public static final int alternate_blue_text_timer = 0x7f0b000e;
	public static final int alternate_small_img_timer = 0x7f0b000f;
	public static final int alternate_button_menu_small = 0x7f0b0013;
	public static final int alternate_button_menu_descTop = 0x7f0b0014;
}
