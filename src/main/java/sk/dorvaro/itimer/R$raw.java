package sk.dorvaro.itimer;

/**
 * Raw resource ids of type byte 0x06, opened with Resources.openRawResource. The returned stream
 * must be closed by the caller. ___ holds index 0.
 */
public final class R$raw {

    public static final int round_start=0x7f06000a;
	public static final int round_start_warning=0x7f06000b;
	public static final int wooden_sticks=0x7f06000c;
	public static final int prepare_tick=0x7f060007;
	public static final int prepare_start=0x7f060006;
	public static final int rest_start=0x7f060008;
	public static final int rest_tick=0x7f060009;
	public static final int cool_start=0x7f060001;
	public static final int cool_tick=0x7f060002;
	public static final int level_finish=0x7f060005;
	public static final int double_tick=0x7f060003;
	public static final int ___=0x7f060000;
	public static final int json=0x7f060004;
}
