package raltetix.addcurve.plot2D;

import java.awt.Color;

/**
 * A curve with its name, colour and plot style.
 */
public class DecoratedCurve2D {
    /** The plot styles, indexed by the int plot style of the window and the stored records. */
    public static final String[] PLOT_STYLES = {"Line", "Points"};

    DefaultCurve2D curve;
    String name;
    Color color;
    /**
     * Plot2D joins the points only when this equals PLOT_STYLES[0]; any other text draws them
     * apart.
     */
    String style;

    public DecoratedCurve2D(DefaultCurve2D curve, String name, Color color, String style) {
        this.curve = curve;
        this.name = name;
        this.color = color;
        this.style = style;
    }
}
