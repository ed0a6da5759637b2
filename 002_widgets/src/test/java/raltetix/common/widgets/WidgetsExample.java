/*
 * Opens a frame on the event thread with one SectionPanel. A "Color" row holds the chooser's
 * button and its swatch side by side, and a "Grid" row holds a toggle button. Closing the frame
 * ends the program.
 */
package raltetix.common.widgets;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Example of the widgets: a SectionPanel holding a ColorChooser icon button, its coloured swatch
 * and a ToggleButton.
 */
public class WidgetsExample {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ColorChooser colorChooser = new ColorChooser("color", Color.blue);
                // The false argument is the starting selection, which WidgetsTest reads back
                // through isSelected.
                ToggleButton grid = new ToggleButton("grid", false);
                SectionPanel panel = new SectionPanel("Widgets");
                panel.addBelow(new JLabel("Color"));
                panel.addNear(colorChooser.getButton());
                panel.addNear(colorChooser.getColoredButton(12));
                panel.addBelow(new JLabel("Grid"));
                panel.addNear(grid.getToggleButton());
                JFrame frame = new JFrame("Widgets example");
                frame.getContentPane().add(panel);
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }
}
