/*
 * Builds the plug-in's dialog: a "Curve" section with fields for the source text, range, step,
 * colour and plot style, then a "Curves" section listing the names now on show. Add passes the raw
 * source text to addThisCurve, and Delete passes the selected list entry to deleteThisCurve; both
 * methods are abstract. A subclass implements them, reads the inputs back through the getters and
 * keeps the list in step through addToCurvesList and deleteFromCurvesList. The inputs are placed
 * on the WEST side of the content pane, which leaves the centre free for a subclass's own
 * component.
 */
package raltetix.addcurve;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import raltetix.addcurve.plot2D.DecoratedCurve2D;
import raltetix.common.widgets.ColorChooser;
import raltetix.common.widgets.SectionPanel;

/**
 * The plug-in's window: the source of a curve, its range, step, colour and plot style, the list
 * of curves on show, and the Add and Delete buttons. Derived classes say what these buttons do.
 */
public abstract class Dialog extends JDialog {
    /** The palette. Curves read from a file all at once take their colours from index 3 on. */
    public static final Color[] COLORS = {Color.black, Color.blue, Color.red, Color.green.darker(),
            Color.magenta, Color.orange, Color.cyan.darker(), Color.pink, Color.gray};

    /**
     * Its text goes unchanged to addThisCurve; the constructor also hands this field to a
     * Computer.
     */
    JTextField source = new JTextField(15);
    /**
     * The defaults give the range [-10, 10] sampled every 0.1. The text is parsed only when a
     * getter is called, so a bad entry fails there and not while typing.
     */
    JTextField xMin = new JTextField("-10", 6);
    JTextField xMax = new JTextField("10", 6);
    JTextField step = new JTextField("0.1", 6);
    /**
     * Starts on COLORS[1], blue.
     */
    ColorChooser colorChooser = new ColorChooser("Curve color", COLORS[1]);
    /**
     * The selected index is what getStyle returns, so it lines up with PLOT_STYLES: 0 is Line and
     * 1 is Points.
     */
    JComboBox style = new JComboBox(DecoratedCurve2D.PLOT_STYLES);
    /**
     * The JList is a view of this model, so any add or remove here shows in the list at once.
     */
    DefaultListModel curvesModel = new DefaultListModel();
    JList curvesList = new JList(curvesModel);
    JButton addButton = new JButton("Add");
    JButton deleteButton = new JButton("Delete");

    public Dialog() {
        setTitle("Add curve");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // The Computer is not kept in a field; the tests find it again among the source field's
        // mouse listeners.
        new Computer(source);

        // addBelow starts a new row at the left and addNear puts the component to the right of the
        // last one, so each label sits beside its input.
        SectionPanel curve = new SectionPanel("Curve");
        curve.addBelow(new JLabel("Source"));
        curve.addNear(source);
        curve.addBelow(new JLabel("xMin"));
        curve.addNear(xMin);
        curve.addBelow(new JLabel("xMax"));
        curve.addNear(xMax);
        curve.addBelow(new JLabel("Step"));
        curve.addNear(step);
        curve.addBelow(new JLabel("Color"));
        curve.addNear(colorChooser.getColoredButton(12));
        curve.addBelow(new JLabel("Style"));
        curve.addNear(style);
        // Add and Delete share the last row.
        curve.addBelow(addButton);
        curve.addNear(deleteButton);

        SectionPanel curves = new SectionPanel("Curves");
        // Eight rows show at once, and the scroll pane handles longer lists.
        curvesList.setVisibleRowCount(8);
        curves.addBelow(new JScrollPane(curvesList));

        JPanel inputs = new JPanel(new BorderLayout());
        inputs.add(curve, BorderLayout.NORTH);
        inputs.add(curves, BorderLayout.CENTER);
        getContentPane().add(inputs, BorderLayout.WEST);

        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // An empty source is passed too, so the subclass decides what happens then.
                addThisCurve(source.getText());
            }
        });
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object selected = curvesList.getSelectedValue();
                // With nothing selected the subclass receives "" rather than null.
                deleteThisCurve(selected == null ? "" : (String)selected);
            }
        });
    }

    public abstract void addThisCurve(String data);

    public abstract void deleteThisCurve(String data);

    /**
     * Double.parseDouble throws NumberFormatException on text such as "abc" or a decimal comma as
     * in "1,5".
     */
    public double getXMin() {
        return Double.parseDouble(xMin.getText());
    }

    public double getXMax() {
        return Double.parseDouble(xMax.getText());
    }

    public double getStep() {
        return Double.parseDouble(step.getText());
    }

    public Color getCurveColor() {
        return colorChooser.getColor();
    }

    public int getStyle() {
        return style.getSelectedIndex();
    }

    /**
     * addElement appends even if the name is already listed. removeElement removes only the first
     * equal entry and does nothing when the name is absent.
     */
    public void addToCurvesList(String name) {
        curvesModel.addElement(name);
    }

    public void deleteFromCurvesList(String name) {
        curvesModel.removeElement(name);
    }
}
