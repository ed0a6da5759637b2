/*
 * Checks three widgets: the grid cells and insets SectionPanel gives its components, the colour
 * and swatch that ColorChooser sets once its modal dialog is confirmed, and the picture
 * ToggleButton paints when selected. The colour test clicks from the test thread through
 * invokeLater, because the modal dialog blocks the thread that opens it. closeWindows disposes any
 * window left over.
 */
package raltetix.common.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class WidgetsTest {
    @After
    public void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    /**
     * Reads back the constraints the layout stored for the component.
     */
    private static void assertCell(SectionPanel panel, Component comp, int x, int gridy, Insets insets) {
        GridBagConstraints c = ((GridBagLayout) panel.getLayout()).getConstraints(comp);
        assertEquals(x, c.gridx);
        assertEquals(gridy, c.gridy);
        assertEquals(insets, c.insets);
    }

    @Test
    public void sectionPanelPlacesComponentsInRowsFromGridy3() {
        // Insets of 5 on every side are the default.
        Insets plain = new Insets(5, 5, 5, 5);
        SectionPanel panel = new SectionPanel("Section");
        JLabel a = new JLabel(), b = new JLabel(), c = new JLabel(), d = new JLabel(), e = new JLabel(),
                f = new JLabel(), g = new JLabel();
        // Rows start at gridy 3: a and b share row 3 in columns 0 and 1, and c starts row 4.
        panel.addNear(a);
        panel.addNear(b);
        panel.addBelow(c);
        // add(d, 2, 5) places d at column 2 and row 3 + 5 = 8. e follows it at column 3 with
        // insets (top 1, left 2, bottom 3, right 4).
        panel.add(d, 2, 5);
        panel.addNear(e, 1, 2, 3, 4);
        // f starts the next row, 9, at column 0 with its own insets.
        panel.addBelow(f, 4, 3, 2, 1);
        // g goes to column 4, row 3 + 0 = 3, with insets (0, 1, 0, 1).
        panel.add(g, 4, 0, 0, 1, 0, 1);
        assertCell(panel, a, 0, 3, plain);
        assertCell(panel, b, 1, 3, plain);
        assertCell(panel, c, 0, 4, plain);
        assertCell(panel, d, 2, 8, plain);
        assertCell(panel, e, 3, 8, new Insets(1, 2, 3, 4));
        assertCell(panel, f, 0, 9, new Insets(4, 3, 2, 1));
        assertCell(panel, g, 4, 3, new Insets(0, 1, 0, 1));

        // The constructor without a title also starts at row 3, column 0.
        SectionPanel plainPanel = new SectionPanel();
        JLabel first = new JLabel();
        plainPanel.addBelow(first);
        assertCell(plainPanel, first, 0, 3, plain);
    }

    private static JDialog waitForDialog() throws InterruptedException {
        // Polls 200 times, 25 ms apart, which is about five seconds.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
            Thread.sleep(25);
        }
        fail("no dialog opened");
        return null;
    }

    @Test
    public void colorChooserSetsColorAndSwatchOnOk() throws Exception {
        ColorChooser chooser = new ColorChooser("color", Color.blue);
        JButton swatch = chooser.getColoredButton(12);
        assertEquals(Color.blue, swatch.getBackground());
        JButton[] openers = {chooser.getButton(), swatch};
        Color[] chosen = {Color.red, Color.green};
        for (int i = 0; i < openers.length; i++) {
            // invokeLater, because doClick would block in the modal dialog until it closes.
            SwingUtilities.invokeLater(openers[i]::doClick);
            JDialog dialog = waitForDialog();
            Color color = chosen[i];
            SwingUtilities.invokeAndWait(() -> {
                assertEquals("color", dialog.getTitle());
                assertTrue(dialog.isModal());
                chooser.colorChooser.setColor(color);
                // The root pane's default button confirms the choice, which closes the dialog and
                // lets the click return.
                dialog.getRootPane().getDefaultButton().doClick();
            });
            // Checked after invokeAndWait has returned, and once for each of the two openers.
            assertEquals(color, chooser.getColor());
            assertEquals(color, swatch.getBackground());
        }
    }

    private static int centre(JToggleButton button) {
        // Sized to its preferred size so it can be painted without a layout; only the centre pixel
        // is compared.
        button.setSize(button.getPreferredSize());
        BufferedImage img = new BufferedImage(button.getWidth(), button.getHeight(), BufferedImage.TYPE_INT_RGB);
        button.paint(img.getGraphics());
        return img.getRGB(button.getWidth() / 2, button.getHeight() / 2);
    }

    @Test
    public void toggleButtonShowsItsPressedPictureWhileSelected() {
        ToggleButton grid = new ToggleButton("grid", false);
        JToggleButton button = grid.getToggleButton();
        assertFalse(grid.isSelected());
        int released = centre(button);
        button.doClick();
        assertTrue(grid.isSelected());
        // After one click the button is selected and its centre pixel differs from the unselected
        // one.
        assertNotEquals(released, centre(button));
        // A starting value of true gives a selected button.
        assertTrue(new ToggleButton("grid", true).isSelected());
    }
}
