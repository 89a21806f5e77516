package sk.dorvaro.itimer;

/**
 * Color ids of type byte 0x09, not ARGB values. 0x7f090001 becomes a color only through
 * Resources.getColor; drawing with the id itself gives a wrong color.
 */
public final class R$color {
    public static final int blue=0x7f090001;
    public static final int blue2=0x7f090002;
    public static final int blue_lighter=0x7f090003;
    public static final int blue_slighty=0x7f090004;
    /**
     * File order is free: white holds index 0 although it is listed after blue at index 1.
     */
    public static final int white=0x7f090000;
    public static final int black=0x7f090005;
    public static final int green=0x7f090007;
    public static final int red=0x7f090006;
    public static final int gray_darker=0x7f09000a;
    public static final int gray=0x7f090009;
    public static final int orange=0x7f090008;
    
    public static final int dark_red=0x7f09000b;
    public static final int dark_green=0x7f09000c;
    public static final int dark_orange=0x7f09000d;
    public static final int dark_blue=0x7f09000e;
    
    public static final int yellowish=0x7f09000f;
    public static final int pinkish=0x7f090010;
    public static final int edd_text_blue=0x7f090011;
    public static final int edd_text_orange_chk=0x7f090014;
    public static final int edd_text_orange=0x7f090013;
    public static final int edd_text_blue_chk=0x7f090012;
    
    public static final int edd_text_gray=0x7f090015;
    public static final int edd_text_blue_00=0x7f090016;
    
    public static final int edd_text_oval_back=0x7f090017;
    
    public static final int edd_text_orange_00=0x7f090018;
    public static final int b3_black=0x7f090019;
    public static final int edd_text_blue_light=0x7f09001a;
}
