// Stand-in for the LuckyWheel item model (obfuscated "f.a"): one wheel segment.
package rubikstudio.library.f;

public class a {

    /** Segment text. */
    public String a;
    /** Icon drawable resource id. */
    public int b;
    /** Segment colour (ARGB). */
    public int c;
}
