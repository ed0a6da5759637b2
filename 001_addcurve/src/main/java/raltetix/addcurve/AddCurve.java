package raltetix.addcurve;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;

/**
 * The plug-in as the picture editor opens it: the window of Dialog with a drawing area beside
 * it, where plot2D is drawn scaled to the area.
 */
public class AddCurve extends AddCurveManager {
    JPanel drawingArea = new JPanel() {
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            plot2D.draw(g);
        }
    };

    public AddCurve() {
        drawingArea.setBackground(Color.white);
        drawingArea.setPreferredSize(new Dimension(400, 300));
        // The curves restored by AddCurveManager are drawn once the area has its size.
        drawingArea.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                // plot2D keeps the size it was last given, so without this a resized area would
                // still be drawn at the old width and height.
                drawAllThat();
            }
        });
        getContentPane().add(drawingArea, BorderLayout.CENTER);
    }

    /**
     * The size is set before the repaint because draw scales the points to width - 1 by height - 1
     * pixels.
     */
    protected void drawAllThat() {
        plot2D.setWidthAndHeight(drawingArea.getWidth(), drawingArea.getHeight());
        drawingArea.repaint();
    }
}
