/*
 * Toggle-button counterpart of JMacButton with the same client properties for size, button type
 * and segment position. It applies the same white-when-selected text colour for types containing
 * that fragment, kept in step with clicks as well as with setSelected calls.
 */
package controls;

import java.awt.Color;
import java.awt.event.ItemEvent;

import javax.swing.JToggleButton;

@SuppressWarnings("serial")
public class JToggleMacButton extends JToggleButton {
    private String buttonType = "";
    private int pos=-2;
    private boolean small = false;
    
    public JToggleMacButton(String caption) {
        super(caption);
    }
    public JToggleMacButton() {
    }
    
    public void setSmall(boolean small) {
        this.small = small;
        if (small)
            putClientProperty("JComponent.sizeVariant", "small");
        else
            putClientProperty("JComponent.sizeVariant", "regular");
    }
    
    public boolean isSmall() {
        return small;
    }
    
    public void setButtonType(String bt) {
        buttonType=bt;
        updateButton();
    }
    
    /**
     * As in JMacButton, an empty type defers everything. Positions -1 to 2 map to only, first,
     * middle and last; other values leave the segment property unchanged.
     */
    private void updateButton() {
        if (buttonType.equals("")) return;
        putClientProperty("JButton.buttonType", buttonType);
        if (pos==-1)
            putClientProperty("JButton.segmentPosition", "only");
        else if (pos==0)
            putClientProperty("JButton.segmentPosition", "first");
        else if (pos==1)
            putClientProperty("JButton.segmentPosition", "middle");
        else if (pos==2)
            putClientProperty("JButton.segmentPosition", "last");
    }
    
    public String getButtonType() {
        return buttonType;
    }
    
    public void setSegmentPosition(int pos) {
        this.pos = pos;
        updateButton();
    }
    public int getSegmentPosition() {
        return pos;
    }
    public void setSelected(boolean sel) {
        super.setSelected(sel);
        if (buttonType.contains("extured"))
            setForeground(isSelected() ?Color.WHITE:Color.BLACK);
    }
    @Override
    protected void fireItemStateChanged(ItemEvent e) {
        // Passing the current state back to setSelected leaves the model unchanged, so the model
        // fires no further item event and the call does not recurse.
        super.fireItemStateChanged(e);
        // A click changes the model directly, without setSelected; this updates the text colour.
        setSelected(isSelected());
    }
    private boolean segmented = false;
    public void setSegmented(boolean s) {
        this.segmented = s;
        updateButton();
    }
    public boolean isSegmented() {
        return segmented;
    }
}
