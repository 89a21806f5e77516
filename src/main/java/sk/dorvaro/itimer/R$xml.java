package sk.dorvaro.itimer;

/**
 * XML resource ids of type byte 0x05; preferences holds index 0.
 */
public final class R$xml {
    public static final int preferences=0x7f050000;
}
