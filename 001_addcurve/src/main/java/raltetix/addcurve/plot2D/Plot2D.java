package raltetix.addcurve.plot2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A structure for draw the curves in a window: the curves on show, keyed by name, scaled together
 * into a width and height, y upwards. Points whose coordinates are not finite are not drawn.
 */
public class Plot2D {
    /**
     * Insertion order, so later curves are drawn over earlier ones; putting a name again replaces
     * its curve but keeps its place.
     */
    LinkedHashMap curves = new LinkedHashMap();
    int width, height;

    public void addCurve(DefaultCurve2D curve, String name, Color color, String style){
        curves.put(name, new DecoratedCurve2D(curve, name, color, style));
    }
    public boolean isAlreadyPlotted(String name){
        return curves.containsKey(name);
    }
    public void removeCurve(String name){
        curves.remove(name);
    }
    public void setWidthAndHeight(int width, int height){
        this.width = width;
        this.height = height;
    }

    private static boolean isFinite(Point2D p){
        return Double.isFinite(p.getX()) && Double.isFinite(p.getY());
    }

    /** Draws every curve in its colour and style, all scaled to the bounds of their points. */
    public void draw(Graphics g){
        // The bounds start empty: any finite point narrows them, and with none xMin stays above
        // xMax.
        double xMin = Double.POSITIVE_INFINITY, xMax = Double.NEGATIVE_INFINITY;
        double yMin = Double.POSITIVE_INFINITY, yMax = Double.NEGATIVE_INFINITY;
        for(Iterator c = curves.values().iterator(); c.hasNext();){
            ArrayList points = ((DecoratedCurve2D)c.next()).curve.points;
            for(int i = 0; i < points.size(); i++){
                Point2D p = (Point2D)points.get(i);
                if(isFinite(p)){
                    xMin = Math.min(xMin, p.getX());
                    xMax = Math.max(xMax, p.getX());
                    yMin = Math.min(yMin, p.getY());
                    yMax = Math.max(yMax, p.getY());
                }
            }
        }
        if(xMin > xMax)//no point to draw
            return;
        // A single abscissa or ordinate is drawn in the middle of a unit range.
        if(xMin == xMax){ xMin -= 0.5; xMax += 0.5; }
        if(yMin == yMax){ yMin -= 0.5; yMax += 0.5; }
        // width - 1 maps xMax to the last pixel column: a width of 101 over [0, 2] gives 50 pixels
        // per unit.
        double xScale = (width - 1) / (xMax - xMin);
        double yScale = (height - 1) / (yMax - yMin);
        for(Iterator c = curves.values().iterator(); c.hasNext();){
            DecoratedCurve2D dc = (DecoratedCurve2D)c.next();
            g.setColor(dc.color);
            boolean joined = dc.style.equals(DecoratedCurve2D.PLOT_STYLES[0]);
            ArrayList points = dc.curve.points;
            int lastX = 0, lastY = 0;
            boolean hasLast = false;
            for(int i = 0; i < points.size(); i++){
                Point2D p = (Point2D)points.get(i);
                if(!isFinite(p)){
                    // Breaks the line, so no segment crosses a gap of non-finite points.
                    hasLast = false;
                    continue;
                }
                // For x^2 at (1, 1) in a 101 by 101 area, px = 50 and py = (4 - 1) * 25 = 75, with
                // y counted down from the top.
                int px = (int)Math.round((p.getX() - xMin) * xScale);
                int py = (int)Math.round((yMax - p.getY()) * yScale);
                if(!joined)
                    g.fillRect(px - 1, py - 1, 3, 3);
                else if(hasLast)
                    g.drawLine(lastX, lastY, px, py);
                else
                    g.fillRect(px, py, 1, 1);
                lastX = px;
                lastY = py;
                hasLast = true;
            }
        }
    }
}
