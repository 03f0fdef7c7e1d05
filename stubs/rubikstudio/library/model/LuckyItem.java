// Stand-in for the LuckyWheel item model: one wheel segment.
package rubikstudio.library.model;

public class LuckyItem {

    public String text;
    /** Icon drawable resource id. */
    public int icon;
    /** Segment colour (ARGB). */
    public int color;
}
