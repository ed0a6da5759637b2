/*
 * Places components on a GridBagLayout by keeping a cursor of column x and row y, so callers don't
 * build constraints. addBelow moves to column 0 of the next row, addNear moves to the next column
 * of the same row, and the positioned add overloads set the cursor directly so later calls
 * continue from there. Every placement goes through position, which anchors to the top left,
 * applies the given insets (5 on each side by default) and shifts rows down by 3.
 */
package raltetix.common.widgets;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Section Panel is a panel for putting components in desired sections of the window without bothering about actual layout manager.
 */
public class SectionPanel extends JPanel {
    /**
     * Cursor of the last placed cell; -1 for both means nothing is placed yet, so the next
     * relative add starts at 0,0.
     */
    int x, y;

    public SectionPanel(String title) {
        super(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title));
        x = -1;
        y = -1;
    }

    public SectionPanel() {
        super(new GridBagLayout());
        x = -1;
        y = -1;
    }

    public void add(Component comp, int x, int y, int top, int left, int bottom, int right) {
        // Later addBelow or addNear calls step from this cell.
        this.x = x;
        this.y = y;
        add(comp, top, left, bottom, right);
    }

    public void add(Component comp, int x, int y) {
        this.x = x;
        this.y = y;
        add(comp, 5, 5, 5, 5);
    }

    public void addBelow(Component comp, int top, int left, int bottom, int right) {
        // Nothing is added yet, so start at the first cell rather than skipping to row 1.
        if (x == -1 && y == -1) {
            x = 0;
            y = 0;
        } else {
            x = 0;
            y++;
        }
        add(comp, top, left, bottom, right);
    }

    public void addNear(Component comp, int top, int left, int bottom, int right) {
        if (x == -1 && y == -1) {
            x = 0;
            y = 0;
        } else {
            x++;
        }
        add(comp, top, left, bottom, right);
    }

    public void addBelow(Component comp) {
        if (x == -1 && y == -1) {
            x = 0;
            y = 0;
        } else {
            x = 0;
            y++;
        }
        add(comp, 5, 5, 5, 5);
    }

    public void addNear(Component comp) {
        if (x == -1 && y == -1) {
            x = 0;
            y = 0;
        } else {
            x++;
        }
        add(comp, 5, 5, 5, 5);
    }

    private void add(Component comp, int top, int left, int bottom, int right) {
        super.add(comp, position(x, y, top, left, bottom, right));
    }

    private GridBagConstraints position(int x, int y, int top, int left, int bottom, int right) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = x;
        // rows are placed with an offset of 3
        gridBagConstraints.gridy = y + 3;
        gridBagConstraints.insets = new Insets(top, left, bottom, right);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        return gridBagConstraints;
    }
}
