/*
 * The confirmed text is whatever setText last set, or whatever the field held when Enter fired its
 * action event.
 */
package controls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * A JTextField which persists its content so that it reverts
 * back after an unconfirmed user edit.
 */
public class PersistentTextField extends JTextField {
    private String currentText;

    public PersistentTextField() {
        super();
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                currentText = getText();
            }
        });
    }

    public void setText(String txt) {
        super.setText(txt);
        currentText = txt;
    }

    //override
    protected void processFocusEvent(FocusEvent e) {
        if(e.getID() == FocusEvent.FOCUS_LOST) {
            // If nothing was ever confirmed, currentText is null, so the comparison fails and
            // setText(null) empties the field.
            if(!getText().equals(currentText)) {
                setText(currentText);
            }
        }
        super.processFocusEvent(e);
    }
}
