/*
 * Panel painted as a rounded box, clipped to a rounded rectangle with 6-pixel corners. The top
 * half is a vertical gradient between the first two colours and the bottom half a gradient between
 * the last two. The outline is then drawn twice in grey.
 */
package controls;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class Bezel extends JPanel {
    private static Color borderColor = new Color(178,178,178);
    private static Color c1 = new Color(237,240,226);
    private static Color c2 = new Color(230,234,215);
    private static Color c3 = new Color(223,227,201);
    private static Color c4 = new Color(243,244,226);
    
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;
        g2.setColor(borderColor);
        Shape shape = new RoundRectangle2D.Double(0,1,getWidth()-1,getHeight()-1,6,6);
        g2.setClip(shape);
        
        g2.setPaint(new GradientPaint(0f, 0f, c1, 0f, (int)(0.5*getHeight()), c2));
        g2.fillRect(0,0, getWidth(), (int)(0.5*getHeight()));
        g2.setPaint(new GradientPaint(0f, (int)(0.5*getHeight()), c3, 0f, getHeight(), c4));
        g2.fillRect(0, (int)(0.5*getHeight()), getWidth(), getHeight());
        g2.setPaint(null);

        g2.setColor(borderColor);
        g2.setClip(null);
        g2.draw(shape);
        // The second outline starts one row higher than the first, so the top edge is two pixels
        // thick while the sides overlap.
        shape = new RoundRectangle2D.Double(0,0,getWidth()-1,getHeight()-1,6,6);
        g2.draw(shape);
    }
}
