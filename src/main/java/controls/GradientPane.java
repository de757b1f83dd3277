/*
 * Panel filled with a vertical gradient between two colours, with an optional icon and title at
 * the left, both centred vertically.
 */
package controls;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;

public class GradientPane extends JPanel {
    private Color c1,c2;
    private String title = null;
    private Icon icon = null;
    private int indent = 0;
    private Color highlight = new Color(218,218,218);

    public GradientPane() {
        super();
        c1 = new Color(218,218,218);
        c2 = new Color(190,190,190);
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(1, 0, 0, 0, Color.WHITE),
                BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0x55,0x55,0x55))
                ));
    }
    /**
     * Unlike the no-argument constructor, this one leaves the default border in place.
     */
    public GradientPane(Color c1, Color c2) {
        this.c1 = c1;
        this.c2 = c2;
    }
    
    public void setColor(Color c1, Color c2) {
        this.c1 = c1;
        this.c2 = c2;
        repaint();
    }
    public void setHighlight(Color c) {
        highlight = c;
        repaint();
    }
    public void setIcon(Icon icon) {
        this.icon = icon;
        repaint();
    }
    public void setTitle(String text) {
        title = text;
        repaint();
    }
    public String getTitle() {
        return title;
    }
    
    /**
     * Fills the whole area with the gradient and does not call the superclass, so the background
     * colour is not used.
     */
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        g2.setFont(getFont());
        GradientPaint gradient = new GradientPaint(
                0f, 0f, c1, 0f, getHeight(), c2); 
        g2.setPaint(gradient);
        g2.fillRect(0, 0, getWidth(),getHeight());
        // The title is drawn twice, first in the highlight colour and then one pixel higher in the
        // foreground colour, for an embossed look. The baseline is half of height plus font size,
        // so a 24-pixel pane with a 12-point font puts the highlight at 18 and the text at 17.
        if (title!=null) {
            g2.setColor(highlight);
            int height = g2.getFont().getSize();
            // The icon is painted at x = indent, so starting the text 5 pixels past indent plus
            // icon width keeps the two apart.
            float left = 5f + indent + (icon==null?0:icon.getIconWidth());
            g2.drawString(title, left, (float) (0.5*(getHeight()+height)));
            g2.setColor(getForeground());
            g2.drawString(title, left, (float) (0.5*(getHeight()+height))-1f);
        }
        if (icon!=null) {
            icon.paintIcon(this, g2, indent, (int) (0.5*(getHeight()-icon.getIconHeight())));
        }
    }
    /**
     * Indents title and icon 
     */
    public void setIndent(int i) {
        indent = i;
    }
}
