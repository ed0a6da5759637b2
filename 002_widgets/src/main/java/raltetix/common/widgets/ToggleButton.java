/*
 * Builds an image-only JToggleButton from two classpath icons, <pic>.png when off and
 * <pic>pressed.png when selected, starting in the given state. Callers attach listeners through
 * getToggleButton and read the state with isSelected.
 */
package raltetix.common.widgets;

import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * Toggle Button provides a way to make creation of images button controlled by listeners easier.
 */
public class ToggleButton {
    JToggleButton toggleButton;
    String pic;

    public ToggleButton(String pic, boolean status) {
        toggleButton =
                new JToggleButton(new ImageIcon(getClass().getResource("/raltetix/common/pics/" + pic + ".png")));
        toggleButton.setSelectedIcon(new ImageIcon(getClass().getResource("/raltetix/common/pics/" + pic + "pressed.png")));
        toggleButton.setSelected(status);
        toggleButton.setMargin(new Insets(0, 0, 0, 0));
        // With no content area painted, only the icon change shows the state.
        toggleButton.setContentAreaFilled(false);
        toggleButton.setToolTipText(pic);
        this.pic = pic;
    }

    public JToggleButton getToggleButton() {
        return toggleButton;
    }

    public boolean isSelected() {
        return toggleButton.isSelected();
    }
}
