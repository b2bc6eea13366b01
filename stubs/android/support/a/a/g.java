// Stand-in for the support library palette swatch (obfuscated name, not on Maven Central): one RGB colour.
package android.support.a.a;

public final class g {

    private final int rgb;

    g(int rgb) {
        this.rgb = rgb;
    }

    /** The swatch colour as an opaque RGB int. */
    public int a() {
        return rgb;
    }
}
