/*
 * Shows up to 24 strings as a vertical stack of clickable rows, with the selected one highlighted.
 * All rows are built and hidden once in the constructor. setItems, setSelectedItem and setSorted
 * each call updateLabels, which writes the strings into the first rows, styles the selected row
 * and hides the rest. A click stores that row's string as selected, restyles the rows and notifies
 * the listener; a popup trigger shows the menu from setPopupMenu, if one is set.
 */
package controls;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import utils.UIUtils;

/**
 * Dynamic list of selectable items, each shown as a GradientPane.
 *
 */
public class SourceList extends JPanel {
    /**
     * Held by reference. When sorted is on, updateLabels sorts this same array in place, so the
     * caller's array is reordered too.
     */
    private String[] elements;
    private String selected;
    private GradientPane[] listElements;
    /**
     * Number of preallocated rows; updateLabels indexes listElements by item position, so it
     * expects no more items than this.
     */
    private static int maxElements = 24;
    private Color c1 = new Color(187,197,214);
    private Color c2 = new Color(147,160,184);
    private ActionListener al;
    private Font normal;
    private Font bold;
    private JPopupMenu popupMenu;
    private boolean sorted = false;
    
    public boolean isSorted() {
        return sorted;
    }

    public void setSorted(boolean sorted) {
        this.sorted = sorted;
        
        updateLabels();
    }

    /**
     * Bind to an ActionListener
     * @param l
     */
    public SourceList(ActionListener l){
        al = l;
        
        setLayout(new BoxLayout(this,BoxLayout.PAGE_AXIS));
        listElements = new GradientPane[maxElements];
        for(int i=0;i<maxElements;i++){
            listElements[i] = new GradientPane();
            listElements[i].setLayout(new FlowLayout(FlowLayout.RIGHT));
            listElements[i].add(new JLabel());
            listElements[i].setIndent(15);
            listElements[i].setVisible(false);

            // Rows are reused, so the handler reads elements at this row index when the click
            // happens and gets whatever string the row shows then, also after a sort.
            final int sel = i;
            listElements[i].addMouseListener(new MouseAdapter(){
                public void mouseClicked(MouseEvent e) {
                    selected = elements[sel];
                    updateLabels();
                    // The listener gets a null event and must read the choice through
                    // getSelectedItem.
                    SourceList.this.al.actionPerformed(null);
                }

                public void mousePressed(MouseEvent e) {  
                    // The menu field is read on each press, so a menu set later still applies; the
                    // menu is anchored to the pressed row.
                    if (e.isPopupTrigger() && popupMenu != null){
                        popupMenu.setInvoker(listElements[sel]);
                        popupMenu.show(listElements[sel],e.getX(),e.getY());
                    }
                }
                
            });
            
            // Fonts are read on each pass, so the pair kept comes from the last row.
            normal = listElements[i].getFont();
            bold = listElements[i].getFont().deriveFont(Font.BOLD);
            
            add(listElements[i]);
        }
        
        setBackground(UIUtils.sidebarColor);
    }
    
    /**
     * Set the popup menu for this element
     * @param pm
     */
    public void setPopupMenu(JPopupMenu pm){
        this.popupMenu = pm;
    }
    
    /**
     * Set the list elements
     * @param elements
     */
    public void setItems(String[] elements){
        this.elements = elements;
        updateLabels();
    }
    
    /**
     * Set the selected item
     * @param s
     */
    public void setSelectedItem(String s){
        selected = s;
        updateLabels();
    }
    
    /**
     * Get the currently selected item
     * @return
     */
    public String getSelectedItem(){
        return selected; 
    }
    
    private void updateLabels(){
        // Nothing is shown until setItems has been called.
        if (elements == null) return;
        if (sorted) Arrays.sort(elements);
        for(int i=0;i<elements.length;i++){
            listElements[i].setTitle(elements[i]);
            // The match uses equals, so a null or unknown selection highlights no row, and
            // duplicate strings highlight every match.
            if (elements[i].equals(selected)){
                listElements[i].setColor(c1, c2);
                listElements[i].setForeground(Color.white);
                listElements[i].setFont( bold );
                listElements[i].setHighlight( Color.black );
            } else {
                listElements[i].setColor(getBackground(), getBackground());
                listElements[i].setHighlight( null );
                listElements[i].setForeground(Color.black);
                listElements[i].setFont(normal);
            }
            listElements[i].setBorder(null);
            listElements[i].setVisible(true);
        }
        
        // Rows left over from a longer earlier list are hidden.
        for(int i=elements.length;i<maxElements;i++){
            listElements[i].setVisible(false);
        }
        
        // Height is 20 pixels per item; the zero width leaves the width to the parent layout.
        setPreferredSize(new Dimension(0,elements.length*20));
    }
    
    /**
     * Set an icon for the i-th list element
     * @param idx
     * @param icon
     */
    public void setIcon(int idx, Icon icon){
        // idx is a row position, so after a sort the icon stays on the row rather than following
        // its string.
        listElements[idx].setIcon(icon);
    }
    
    /**
     * Set an information string (shown to right of element)
     * @param idx
     * @param info
     */
    public void setInfo(int idx, String info){
        ((JLabel)listElements[idx].getComponent(0)).setText(info);
    }
    
}
