package raltetix.addcurve.plot2D;

import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * The points of one curve, in the order they were added.
 */
public class DefaultCurve2D {
    double step;
    ArrayList points = new ArrayList();

    public void setStep(double step){
        this.step = step;
    }
    /**
     * Infinite or NaN values are kept; Plot2D skips them when drawing.
     */
    public void addXY(double x, double y){
        points.add(new Point2D.Double(x, y));
    }
}
