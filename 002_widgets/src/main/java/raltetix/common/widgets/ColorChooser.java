/*
 * Keeps the current color in one JColorChooser and hands out buttons that open it in a modal
 * dialog. Clicking either button runs showColorChooser; pressing OK in that dialog calls
 * actionPerformed here, which recolors the last colored button if one exists. getColor and
 * setColor work directly on the chooser.
 */
package raltetix.common.widgets;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;

/**
 * Color Chooser Button provides an easy way to get a button that will show color chooser
 * when clicked and buttons that reflect current color.
 */
public class ColorChooser implements ActionListener {
    /**
     * One chooser is shared by every dialog opened from this object, and its color is the value
     * getColor returns.
     */
    JColorChooser colorChooser;
    String pic;
    /**
     * Holds only the most recent getColoredButton result and stays null until that method runs.
     */
    JButton coloredButton;

    public ColorChooser(String pic, Color color) {
        this.pic = pic;
        colorChooser = new JColorChooser();
        colorChooser.setColor(color);
    }

    public JButton getButton() {
        // The icon is loaded from /raltetix/common/pics/<pic>.png on the classpath.
        JButton b = new JButton(new ImageIcon(getClass().getResource("/raltetix/common/pics/" + pic + ".png")));
        b.setToolTipText(pic);
        b.setRolloverEnabled(false);
        b.setMargin(new Insets(0, 0, 0, 0));
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showColorChooser();
            }
        });
        return b;
    }

    public JButton getColoredButton(int size) {
        coloredButton = new JButton();
        // Left and bottom margins of size pixels give the text-less button its colored area.
        coloredButton.setMargin(new Insets(0, size, size, 0));
        coloredButton.setRolloverEnabled(false);
        coloredButton.setToolTipText(pic);
        // Shows the color at creation time, and later changes appear only after OK.
        coloredButton.setBackground(getColor());
        coloredButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showColorChooser();
            }
        });
        return coloredButton;
    }

    private void updateColoredButton() {
        coloredButton.setBackground(getColor());
    }

    public Color getColor() {
        return colorChooser.getColor();
    }

    public void setColor(Color color) {
        colorChooser.setColor(color);
    }

    private JDialog showColorChooser() {
        // The dialog is modal, so setVisible blocks until it closes; this object is the OK
        // listener and no cancel listener is set.
        JDialog d = JColorChooser.createDialog(null, pic, true, colorChooser, this, null);
        d.setVisible(true);
        return d;
    }

    public void actionPerformed(ActionEvent e) {
        colorChooser.setColor(getColor());
        if (coloredButton != null) {
            updateColoredButton();
        }
    }
}
