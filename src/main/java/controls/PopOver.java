/*
 * Shows one shared decorated panel in the popup layer of a layered pane, beside a chosen
 * component, and keeps it there. getPopOver builds the single instance on first use and unhooks it
 * from any previous pane and component. It then adds listeners so that a resize or move of either
 * calls move, which picks the side with room and recenters the panel vertically. A mouse press on
 * the pane calls dismiss, which hides the pane and removes the panel and its pane listeners; the
 * next getPopOver shows the pane again.
 */
package controls;

import icons.Icons;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Singleton class used for popovers over parts of the interface.
 *
 */
public class PopOver extends JPanel implements ComponentListener,MouseListener {
    
    /**
     * Background image for the instance; its size sets the panel's preferred size.
     */
    private static BufferedImage popImage;
    private static PopOver p;
    /**
     * True when the panel sits left of its component, so paintComponent mirrors the image.
     */
    private boolean rotate;
    private JComponent next;
    private JLayeredPane pane;
    
    private PopOver(){
        popImage = (BufferedImage)Icons.popOver;
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setPreferredSize(new Dimension(popImage.getWidth(null), popImage.getHeight(null)));
        setOpaque(false);
        setLayout(new BorderLayout());    
    }
    
    /**
     * Get the PopOver.
     * @param nextTo adjacent component to pop over the layered pane
     * @param pane layered pane, typically a JRootPane
     * @return existing or new PopOver
     */
    public static PopOver getPopOver(JComponent nextTo,JLayeredPane pane){
        // On reuse the panel is emptied and the listeners from the last call are removed first, so
        // an old pane or component no longer drives move or dismiss.
        if (p == null)
            p = new PopOver(); 
        else {
            p.removeAll();
            p.pane.remove(p);
            p.pane.removeComponentListener(p);
            p.pane.removeMouseListener(p);
            p.next.removeComponentListener(p);
        }

        p.next = nextTo;
        p.next.addComponentListener(p);
        p.pane = pane;
        // dismiss hides the pane, so it is shown again here before the panel is added.
        p.pane.setVisible(true);
        p.pane.addComponentListener(p);
        p.pane.addMouseListener(p);        

        pane.add(p,JLayeredPane.POPUP_LAYER);
        
        p.move();
        return p;
    }

    private void move(){
        
        // Converts the component's origin into pane coordinates; the zero-size rectangle only
        // carries the position.
        Rectangle r = SwingUtilities.convertRectangle(next,new Rectangle(0,0,0,0), pane);

        Dimension s = next.getSize();
        int x,y;

        setSize(getPreferredSize()); // force re-layout so width and height are correct.

        // Example: a component at x 100 with width 50 and a panel 200 wide. In a 400-wide pane 350
        // < 400, so x is 150. In a 300-wide pane x is 100 - 200 = -100. In both cases y centers
        // the panel on the component's middle.
        if (r.x + s.width + getWidth() < pane.getWidth()){
            rotate = false;
            x = r.x + s.width;
            y = (int)(r.y - 0.5*getHeight() + 0.5*s.getHeight());
        } else {
            rotate = true;
            x = r.x - getWidth();
            y = (int)(r.y - 0.5*getHeight() + 0.5*s.getHeight());
        }

        setBounds(x,y,getPreferredSize().width,getPreferredSize().height);
        
        revalidate();
        pane.revalidate();
        
    }
    
    public static void dismiss(){
        p.pane.setVisible(false);
        p.pane.remove(p);
        p.pane.removeComponentListener(p);
        p.pane.removeMouseListener(p);
    }
    
    @Override
    public void paintComponent(Graphics g){
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;

        // Swapping the destination x corners draws the image mirrored left to right.
        if (rotate) 
            g2.drawImage(popImage,getWidth(),0,0,getHeight(),0,0,getWidth(),getHeight(),this);
        else
            g2.drawImage(popImage,0,0,null);

        
    }
    
    public void componentResized(ComponentEvent e) {
        move();        
    }

    public void componentMoved(ComponentEvent e) {
        move();
    }

    public void componentShown(ComponentEvent e) {
        
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    /**
     * The listener is registered on the pane, so any press there closes the popover.
     */
    public void mousePressed(MouseEvent e) {
        dismiss();
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
