/*
 * Drives the plug-in end to end through its widgets. Each test builds a fresh AddCurve on the
 * event thread with a 101 by 101 area and the range [0, 2] in steps of 1, clicks Add or Delete,
 * and then checks the listed names, the records in StoredDataByPicEdt and the pixels painted into
 * an image. Those records live in a static list, so openPlugin clears them before each test and
 * closeWindows disposes every window after it; otherwise curves and windows would carry over into
 * the next test. Helpers check colours near a pixel, read back one field of every record, write
 * temporary data files and close message boxes from a timer.
 */
package raltetix.addcurve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs of the plug-in, driven through its window as the picture editor opens it. */
public class AddCurveTest {
    /**
     * The rule gives each test a new folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AddCurve acm;

    /**
     * Unlike Runnable, run may throw checked exceptions.
     */
    private interface Job {
        void run() throws Exception;
    }

    /** Runs a job on the event thread, as the window's buttons do, and rethrows what fails in it. */
    private static void edt(Job job) throws Throwable {
        // A one-cell array, because the lambda cannot assign a local variable.
        Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                // Catching Throwable also catches AssertionError, so a failed assertion on the
                // event thread fails the test instead of being lost there.
                job.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        if (failure[0] != null) throw failure[0];
    }

    @Before
    public void openPlugin() throws Throwable {
        // Cleared before the window is built, because a new AddCurve restores the stored curves.
        StoredDataByPicEdt.getCurvesList().clear();
        edt(() -> acm = newPlugin());
    }

    @After
    public void closeWindows() throws Throwable {
        edt(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    /** A new plug-in window with a 101 by 101 drawing area and the range [0, 2] by steps of 1. */
    private static AddCurve newPlugin() {
        AddCurve plugin = new AddCurve();
        // The size is set directly, without packing or showing. A width of 101 gives (width - 1) =
        // 100 pixels of span, so the range [0, 2] maps x at 100 / 2 = 50 pixels per unit.
        plugin.drawingArea.setSize(101, 101);
        plugin.xMin.setText("0");
        plugin.xMax.setText("2");
        plugin.step.setText("1");
        return plugin;
    }

    private void add(String source, Color color, int style) {
        acm.source.setText(source);
        acm.colorChooser.setColor(color);
        acm.style.setSelectedIndex(style);
        // doClick runs the listener at once, so the curve is added by the time this returns.
        acm.addButton.doClick();
    }

    /**
     * The area's white background is painted first, so only the curves leave coloured pixels.
     */
    private BufferedImage render() {
        BufferedImage img = new BufferedImage(acm.drawingArea.getWidth(), acm.drawingArea.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        Graphics g = img.createGraphics();
        acm.drawingArea.paint(g);
        g.dispose();
        return img;
    }

    private static boolean drawnAt(BufferedImage img, int x, int y, Color color) {
        // A 3 by 3 neighbourhood, clamped to the image edges, absorbs one pixel of rounding in the
        // plot.
        for (int i = Math.max(0, x - 1); i <= Math.min(img.getWidth() - 1, x + 1); i++)
            for (int j = Math.max(0, y - 1); j <= Math.min(img.getHeight() - 1, y + 1); j++)
                if (img.getRGB(i, j) == color.getRGB()) return true;
        return false;
    }

    private static boolean drawnAnywhere(BufferedImage img, Color color) {
        for (int i = 0; i < img.getWidth(); i++)
            for (int j = 0; j < img.getHeight(); j++)
                if (img.getRGB(i, j) == color.getRGB()) return true;
        return false;
    }

    private List<Object> listed() {
        return Arrays.asList(acm.curvesModel.toArray());
    }

    private List<Object> stored(int field) {
        List<Object> values = new ArrayList<>();
        // Field numbers follow the record layout: 0 is the name, 3 the step and 4 the colour.
        for (Object record : StoredDataByPicEdt.getCurvesList()) values.add(((ArrayList) record).get(field));
        return values;
    }

    private String file(String text) throws Exception {
        File f = tmp.newFile();
        Files.writeString(f.toPath(), text);
        // The "file:" prefix makes the source a file; the tests append "+n" to pick column n.
        return "file:" + f.getPath();
    }

    /** Closes the next message box that opens, and gives its message in the first cell. */
    private static String[] closeNextMessage() {
        String[] message = new String[1];
        // The timer fires on the event thread every 50 ms until a showing JDialog holds a
        // JOptionPane. Because the box is modal, the Add click that opens it does not return until
        // the box closes, so only the timer can close it.
        Timer timer = new Timer(50, null);
        timer.addActionListener(e -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    message[0] = (String) ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage();
                    w.dispose();
                    // Stopped after the first box, so later dialogs are left open.
                    timer.stop();
                }
        });
        timer.start();
        return message;
    }

    @Test
    public void addsACurveByItsEquationOnce() throws Throwable {
        edt(() -> {
            add("x^2", Color.red, 0);
            // (0,0) (1,1) (2,4) joined, y upwards, in the 101 by 101 area.
            BufferedImage img = render();
            assertTrue(drawnAt(img, 0, 100, Color.red));
            assertTrue(drawnAt(img, 50, 75, Color.red));
            assertTrue(drawnAt(img, 100, 0, Color.red));
            assertTrue(drawnAt(img, 25, 87, Color.red));
            assertEquals(Collections.singletonList("x^2"), listed());
            // The record is name, xMin 0.0, xMax 2.0, step 1.0, colour and style 0.
            assertEquals(Collections.singletonList(Arrays.asList("x^2", 0.0, 2.0, 1.0, Color.red, 0)),
                    StoredDataByPicEdt.getCurvesList());

            // Adding the same name again replaces the record in place, and the name is not listed
            // twice.
            add("x^2", Color.blue, 0);
            assertEquals(1, listed().size());
            assertEquals(1, StoredDataByPicEdt.getCurvesList().size());
        });
    }

    @Test
    public void drawsSeparatePointsAndSkipsWhatIsNotANumber() throws Throwable {
        edt(() -> {
            acm.xMin.setText("-2");
            acm.xMax.setText("4");
            // "x^" does not evaluate, yet it is still listed; it draws no green pixels.
            add("x^", Color.green, 0);
            add("sqrt(x)", Color.red, 1);
            // sqrt is NaN below 0, so the finite points (0,0) .. (4,2) fill the area alone.
            BufferedImage img = render();
            // Over [-2, 4] the finite sqrt points run from (0,0) to (4,2), giving scales of 100 /
            // 4 = 25 and 100 / 2 = 50. So (1,1) lands at (25, 50), and (12, 90) between it and (0,
            // 100) stays blank because Points style joins nothing.
            assertTrue(drawnAt(img, 0, 100, Color.red));
            assertTrue(drawnAt(img, 100, 0, Color.red));
            assertFalse(drawnAt(img, 12, 90, Color.red));
            assertFalse(drawnAnywhere(img, Color.green));
            assertEquals(Arrays.asList("x^", "sqrt(x)"), listed());
        });
    }

    @Test
    public void addsEveryCurveOfAFileWithCyclingColours() throws Throwable {
        // 9 - 2 = 7 curves. Each line is x followed by the values x * c for c = 0 to 6.
        int curves = Dialog.COLORS.length - 2;
        StringBuilder text = new StringBuilder();
        for (int x = 0; x <= 2; x++) {
            text.append(x);
            for (int c = 0; c < curves; c++) text.append(' ').append(x * c);
            text.append('\n');
        }
        String source = file(text.toString());
        List<Object> names = new ArrayList<>();
        List<Object> colors = new ArrayList<>();
        for (int c = 0; c < curves; c++) {
            names.add(source + "+" + c);
            // The first six curves take COLORS[3] to COLORS[8], and the seventh goes back to
            // COLORS[3].
            colors.add(Dialog.COLORS[c < curves - 1 ? 3 + c : 3]);
        }
        edt(() -> {
            add(source, Color.black, 0);
            assertEquals(names, listed());
            assertEquals(names, stored(0));
            assertEquals(colors, stored(4));
            // Curves read from a file store a step of 0.
            assertEquals(Collections.nCopies(curves, 0.0), stored(3));
            // The last curve, y = (curves - 1) x, is the highest and is drawn last.
            assertTrue(drawnAt(render(), 100, 0, (Color) colors.get(curves - 1)));
        });
    }

    @Test
    public void addsOneCurveOfAFileOrSaysItDoesNotExist() throws Throwable {
        // Column 1 holds (0,0) and (2,4), with scales of 50 and 25, so the point (1,2) lands at
        // (50, 50).
        String source = file("0 5 0\n2 5 4\n");
        edt(() -> {
            add(source + "+1", Color.red, 0);
            assertEquals(Collections.singletonList(source + "+1"), listed());
            assertEquals(Collections.singletonList(Color.red), stored(4));
            assertTrue(drawnAt(render(), 50, 50, Color.red));

            // The closer is armed before the click, because the click blocks until the box closes.
            String[] message = closeNextMessage();
            add(source + "+2", Color.red, 0);
            // The file has only columns 0 and 1, so +2 is rejected and nothing new is listed.
            assertEquals("This curve number doesn't exist !", message[0]);
            assertEquals(1, listed().size());
        });
    }

    @Test
    public void readsSeparatorsInOrderAndDecimalCommas() throws Exception {
        // Called directly, without the event thread. Semicolons separate the fields and the comma
        // is read as a decimal point, so the first y value is 1.5.
        AddCurveByMulticolumnsFile semicolon = new AddCurveByMulticolumnsFile(acm, acm.plot2D,
                file("0;1,5;2\n1;2,5;3\n"));
        assertTrue(semicolon.parseMultiColumns());
        assertEquals(2, semicolon.getCurvesCount());
        assertEquals(1.5, semicolon.getCoordinates(0, 0).getY(), 0);

        AddCurveByMulticolumnsFile colon = new AddCurveByMulticolumnsFile(acm, acm.plot2D,
                file("0:1 2\n1:3 4\n"));
        assertTrue(colon.parseMultiColumns());
        // The test expects a single curve here, not two.
        assertEquals(1, colon.getCurvesCount());

        AddCurveByMulticolumnsFile single = new AddCurveByMulticolumnsFile(acm, acm.plot2D,
                file("1\n2\n"));
        // A file with one column has no y values, and the parse reports false.
        assertFalse(single.parseMultiColumns());
    }

    @Test
    public void readsAFileWithAHeaderLineAndABlankLastLine() throws Throwable {
        // The header line and the blank last line are skipped, and the curve still runs from (0,0)
        // to (2,4).
        String source = file("x;y\n0;0\n2;4\n\n");
        edt(() -> {
            add(source + "+0", Color.red, 0);
            assertEquals(Collections.singletonList(source + "+0"), listed());
            assertTrue(drawnAt(render(), 50, 50, Color.red));
        });
    }

    @Test
    public void dropsFilePointsOutsideTheRange() throws Throwable {
        // With xMin set to 1 the range is [1, 2], so x = 0 and x = 3 are dropped. Their y values
        // of 100 and -100 would otherwise stretch the vertical scale.
        String source = file("0 100\n1 1\n2 2\n3 -100\n");
        edt(() -> {
            acm.xMin.setText("1");
            add(source + "+0", Color.red, 0);
            // Only (1,1) and (2,2) are left, so they span the area corner to corner.
            BufferedImage img = render();
            assertTrue(drawnAt(img, 0, 100, Color.red));
            assertTrue(drawnAt(img, 100, 0, Color.red));
        });
    }

    @Test
    public void deletesTheSelectedCurveOnly() throws Throwable {
        edt(() -> {
            add("x^2", Color.red, 0);
            add("2x", Color.blue, 0);
            // The second argument, false, selects without scrolling.
            acm.curvesList.setSelectedValue("x^2", false);
            acm.deleteButton.doClick();
            assertEquals(Collections.singletonList("2x"), listed());
            assertEquals(Collections.singletonList("2x"), stored(0));
            assertFalse(drawnAnywhere(render(), Color.red));
            assertTrue(drawnAnywhere(render(), Color.blue));

            // With no selection, Delete sends "", which matches no record, so both the list and
            // the store stay as they were.
            acm.curvesList.clearSelection();
            acm.deleteButton.doClick();
            assertEquals(Collections.singletonList("2x"), listed());
            assertEquals(1, StoredDataByPicEdt.getCurvesList().size());
        });
    }

    @Test
    public void redrawsToTheAreaWhenTheSourceIsEmpty() throws Throwable {
        edt(() -> {
            add("x^2", Color.red, 0);
            // An empty source adds nothing but redraws to the new size. For x^2 the scales become
            // 200 / 2 = 100 and 50 / 4 = 12.5, so (2,4) lands at (200, 0).
            acm.drawingArea.setSize(201, 51);
            add("", Color.blue, 0);
            BufferedImage img = render();
            assertTrue(drawnAt(img, 0, 50, Color.red));
            assertTrue(drawnAt(img, 200, 0, Color.red));
            assertEquals(Collections.singletonList("x^2"), listed());
            assertEquals(1, StoredDataByPicEdt.getCurvesList().size());
        });
    }

    @Test
    public void restoresTheCurvesAtTheNextOpening() throws Throwable {
        String source = file("0 5 0\n2 5 4\n");
        List<Object> records = new ArrayList<>();
        edt(() -> {
            add("x^2", Color.red, 1);
            add(source + "+1", Color.blue, 0);
            records.addAll(StoredDataByPicEdt.getCurvesList());
            acm.dispose();

            acm = newPlugin();
            // Called directly so the restored curves take the 101 by 101 size before rendering.
            acm.drawAllThat();
            assertEquals(Arrays.asList("x^2", source + "+1"), listed());
            assertEquals(records, StoredDataByPicEdt.getCurvesList());
            BufferedImage img = render();
            assertTrue(drawnAt(img, 50, 75, Color.red));
            // No pixel at (25, 87) shows that the restored x^2 kept Points style.
            assertFalse(drawnAt(img, 25, 87, Color.red));
            assertTrue(drawnAt(img, 50, 50, Color.blue));
        });
    }

    @Test
    public void opensTheEquationHelperOnRightClickOrAltRelease() throws Throwable {
        edt(() -> {
            // The window is packed and shown in its own event-thread job before the helper is
            // triggered.
            acm.pack();
            acm.setVisible(true);
        });
        edt(() -> {
            Computer computer = null;
            // This loop finds the Computer and also sends a plain left press to every listener;
            // the helper must stay hidden after it.
            for (MouseListener l : acm.source.getMouseListeners()) {
                if (l instanceof Computer) computer = (Computer) l;
                l.mousePressed(new MouseEvent(acm.source, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false,
                        MouseEvent.BUTTON1));
            }
            assertFalse(computer.isVisible());
            // A right-button press marked as a popup trigger opens the helper.
            for (MouseListener l : acm.source.getMouseListeners())
                l.mousePressed(new MouseEvent(acm.source, MouseEvent.MOUSE_PRESSED, 0,
                        InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
            assertTrue(computer.isVisible());
            computer.setVisible(false);

            // Releasing Alt also opens it.
            for (KeyListener l : acm.source.getKeyListeners())
                l.keyReleased(new KeyEvent(acm.source, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ALT,
                        KeyEvent.CHAR_UNDEFINED));
            assertTrue(computer.isVisible());
            computer.setVisible(false);
        });
    }

    /**
     * Sets the text and caret, then clicks the Computer's menu item with that label.
     */
    private void choose(String item, String text, int caret) {
        acm.source.setText(text);
        acm.source.setCaretPosition(caret);
        for (MouseListener l : acm.source.getMouseListeners())
            if (l instanceof Computer)
                for (java.awt.Component c : ((Computer) l).getComponents())
                    if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(item))
                        ((JMenuItem) c).doClick();
    }

    @Test
    public void insertsTheHelperChoiceAtTheCaret() throws Throwable {
        edt(() -> {
            // "sin()" goes in at the caret, and the caret ends inside the brackets at 2 + 4 = 6.
            choose("sin", "2*+1", 2);
            assertEquals("2*sin()+1", acm.source.getText());
            assertEquals(6, acm.source.getCaretPosition());
            choose("x", "2*sin()", 6);
            assertEquals("2*sin(x)", acm.source.getText());
            assertEquals(7, acm.source.getCaretPosition());
            // log10 is inserted as ln()/ln(10), with the caret inside the first bracket at 5.
            choose("log10", "2*", 2);
            assertEquals("2*ln()/ln(10)", acm.source.getText());
            assertEquals(5, acm.source.getCaretPosition());
            // rand takes no argument, so the caret goes after its brackets at 8.
            choose("rand", "2*", 2);
            assertEquals("2*rand()", acm.source.getText());
            assertEquals(8, acm.source.getCaretPosition());
        });
    }

    @Test
    public void computesWithJep() {
        // 2 * 3 + sin(0) = 6; "2x" is read as 2 times x.
        assertTrue(Compute.evaluateExpression("2x+sin(0)", 3));
        assertEquals(6.0, Compute.getResult(), 1e-12);
        assertFalse(Compute.evaluateExpression("x^", 3));
    }
}
