package sk.dorvaro.itimer;

/**
 * Animation ids of type byte 0x04; wobble 0x7f040005 is entry 5.
 */
public final class R$anim {
	public static final int fade_in = 0x7f040000;
    public static final int fade_out = 0x7f040001;
    public static final int push_button = 0x7f040002;
    public static final int push_left_in = 0x7f040003;
    public static final int push_up_out = 0x7f040004;
    public static final int wobble = 0x7f040005;
}
