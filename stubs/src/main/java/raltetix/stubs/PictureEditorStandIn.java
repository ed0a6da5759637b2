package raltetix.stubs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import raltetix.addcurve.AddCurve;

/**
 * Stand-in for the picture editor that loads the plug-in: one window with a button that opens a
 * new instance of the plug-in each time it is pressed. Closing this window ends the program.
 */
public class PictureEditorStandIn {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame("Picture editor (stand-in)");
                JButton open = new JButton("Add curve...");
                open.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        AddCurve plugin = new AddCurve();
                        plugin.pack();
                        plugin.setVisible(true);
                    }
                });
                frame.getContentPane().add(open);
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setSize(320, 100);
                frame.setVisible(true);
            }
        });
    }
}
