/*
 * A popup menu that inserts function names, constants and operators into an equation text field at
 * its caret. The constructor registers the menu as mouse and key listener on that field, then
 * builds one item per token, each handled by actionPerformed. A right-button press opens the menu
 * at the pointer, and releasing Alt opens it near the field's corner. What is inserted depends on
 * the item's label, and the caret is moved so the user can type the argument next.
 */
package raltetix.addcurve;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTextField;

public class Computer extends JPopupMenu implements ActionListener, MouseListener, KeyListener{
    JTextField equationField;
    public Computer(JTextField equationField) {
        this.equationField = equationField;
        equationField.addMouseListener(this);
        equationField.addKeyListener(this);
        initComponents();
    }
    public void initComponents(){
        addMenu("x");
        add(new JSeparator());

        addMenu("exp");
        addMenu("ln");
        addMenu("log10");
        addMenu("sqrt");
        addMenu("^");
        addMenu("abs");
        addMenu("rand");
        addMenu("mod");
        add(new JSeparator());

        addMenu("sin");
        addMenu("cos");
        addMenu("tan");
        add(new JSeparator());
       
        addMenu("asin");
        addMenu("acos");
        addMenu("atan");
        add(new JSeparator());

        addMenu("sinh");
        addMenu("cosh");
        addMenu("tanh");
        add(new JSeparator());

        addMenu("asinh");
        addMenu("acosh");
        addMenu("atanh");
        add(new JSeparator());
        addMenu("pi");
        addMenu("e");
    }
    public void addMenu(String function){
        // The item's label is the exact text actionPerformed reads back and inserts, so a label
        // change alters the inserted expression.
        JMenuItem mi = add(function);
        mi.addActionListener(this);
    }
    public void actionPerformed(ActionEvent e){
     int position = equationField.getCaretPosition();  
     String textMi = ((JMenuItem)e.getSource()).getText();
     String function = textMi + "()";
            
     String currentExpression = equationField.getText();
     // The caret splits the text in two; it lies between 0 and the text length, so both substrings
     // are valid.
     String startExpression = currentExpression.substring(0, position);
     String endExpression =   currentExpression.substring(position, 
                                                          currentExpression.length());
        // These take no argument and are inserted bare, with the caret after them: "2*" plus pi
        // gives "2*pi" and caret 4.
        if(textMi.equals("pi") || textMi.equals("e") || textMi.equals("x") || textMi.equals("^")){
            equationField.setText(startExpression + textMi + endExpression);
            equationField.setCaretPosition(startExpression.length() + textMi.length());
        }
        else if(textMi.equals("log10")){
            equationField.setText(startExpression + "ln()/ln(10)" + endExpression);
            // log10 is written as a natural-log quotient; adding 3 puts the caret inside the first
            // "ln(": with start "1+" it lands at 5.
            equationField.setCaretPosition(startExpression.length() + 3);
        }
        else if(textMi.equals("rand")){
            // rand needs no argument, so the caret goes past the closing parenthesis.
            equationField.setText(startExpression + function + endExpression);
            equationField.setCaretPosition(startExpression.length() + function.length());
        }
        else{
            equationField.setText(startExpression + function + endExpression);
            // Minus one leaves the caret between the parentheses: "sin()" at position 0 puts it at
            // 4.
            equationField.setCaretPosition(startExpression.length() + function.length() -1);
        }
                       
    }
    public void mousePressed(MouseEvent evt){

		// BUTTON3_MASK marks the right mouse button, so left clicks keep normal caret behaviour.
		if((evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0){

			 show(equationField, evt.getX(), evt.getY());

		}
 	}
     public void mouseReleased(MouseEvent e){}
     public void mouseEntered(MouseEvent e){}
     public void mouseExited(MouseEvent e){}
     public void mouseClicked(MouseEvent e){}
     public void keyTyped(KeyEvent e) {}
     public void keyPressed(KeyEvent e) {}
     public void keyReleased(KeyEvent e) {
        // Alignment values lie between 0 and 1, so the int casts place the menu near the field's
        // top-left corner.
        if(e.getKeyCode() == KeyEvent.VK_ALT)
            show(equationField,
                 (int)equationField.getAlignmentX(), 
                 (int)equationField.getAlignmentY());
     }   
}
