package sk.dorvaro.itimer;

/**
 * Holds no attribute constants, so no R$attr reference can compile.
 */
public final class R$attr {
}
