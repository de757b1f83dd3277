/*
 * Small grip panel that turns mouse drags along one axis into movement. The first constructor
 * moves a JSplitPane divider directly: it adds the pointer's offset within the grip to the current
 * divider location and clamps the sum to the split pane's minimum and maximum. The second
 * constructor instead reports each drag coordinate to a DraggerListener, together with an object
 * supplied at construction. Painting draws three grey ridges with light lines beside them,
 * horizontal for VERTICAL_SPLIT and vertical otherwise.
 */
package controls;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class JDragger extends JPanel {
    /**
     * Holds a JSplitPane constant. Drags react only to VERTICAL_SPLIT and HORIZONTAL_SPLIT, while
     * painting treats any value other than VERTICAL_SPLIT as horizontal.
     */
    int orientation = JSplitPane.VERTICAL_SPLIT;
    
    /**
     * The cursor is the south-resize arrow for a vertical split and the east-resize arrow
     * otherwise. The preferred size is 20x20.
     */
    public JDragger(final JSplitPane parent, int orientation) {
        this.orientation = orientation;
        if (orientation == JSplitPane.VERTICAL_SPLIT)
            setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
        else
            setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
        setPreferredSize(new Dimension(20,20));
        addMouseMotionListener(new MouseMotionListener() {
            // The listener reads the constructor's orientation argument, which shadows the field,
            // so a later setOrientation changes only the painting.
            public void mouseDragged(MouseEvent evt) {
                if (orientation == JSplitPane.VERTICAL_SPLIT) {
                    int y = evt.getY();
                    // Example: with the divider at 300 and the pointer 4 pixels below the grip's
                    // top, the new location is 304. It becomes 280 if that is the split pane's
                    // maximum.
                    int newy = parent.getDividerLocation()+y;
                    if (newy<parent.getMinimumDividerLocation()) {
                        parent.setDividerLocation(parent.getMinimumDividerLocation());
                    } else
                        if (newy>parent.getMaximumDividerLocation()) {
                        parent.setDividerLocation(parent.getMaximumDividerLocation());
                    } else
                        parent.setDividerLocation(newy);
                } else if (orientation == JSplitPane.HORIZONTAL_SPLIT) {
                    int x = evt.getX();
                    int newx = parent.getDividerLocation()+x;
                    if (newx<parent.getMinimumDividerLocation()) {
                        parent.setDividerLocation(parent.getMinimumDividerLocation());
                    } else
                        if (newx>parent.getMaximumDividerLocation()) {
                        parent.setDividerLocation(parent.getMaximumDividerLocation());
                    } else
                        parent.setDividerLocation(newx);
                }
            }
            public void mouseMoved(MouseEvent e) { }
        });
    }

    public JDragger(Object comp, DraggerListener listener, int orientation) {
        this.orientation = orientation;
        if (orientation == JSplitPane.VERTICAL_SPLIT)
            setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
        else
            setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
        init(comp, listener, orientation);
        // This grip is 20x15, shorter than the split-pane variant.
        setPreferredSize(new Dimension(20,15));
    }

    /**
     * Sends the raw coordinate within the grip, not a divider location; the listener decides what
     * it means. The final orientation parameter fixes the drag axis regardless of later
     * setOrientation calls.
     */
    private void init( final Object comp, final DraggerListener listener, final int orientation) {
        addMouseMotionListener(new MouseMotionListener() {
            public void mouseDragged(MouseEvent evt) {
                if (orientation == JSplitPane.VERTICAL_SPLIT) {
                    listener.draggedTo(JDragger.this,comp,evt.getY());
                } else if (orientation == JSplitPane.HORIZONTAL_SPLIT) {
                    listener.draggedTo(JDragger.this,comp,evt.getX());
                }
            }
            public void mouseMoved(MouseEvent e) { }
        });
    }
    
    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        int y = (int) (0.5*getHeight());
        int x = (int) (0.5*getWidth());
        // Three grey ridges sit at -3, 0 and +3 from the centre, each followed one pixel later by
        // a light line, all 11 pixels long. The else branch draws the same pattern across x.
        if (orientation == JSplitPane.VERTICAL_SPLIT) {
            g2.setColor(Color.GRAY);
            g2.drawLine(x-5, y, x+5, y);
            g2.drawLine(x-5, y-3, x+5, y-3);
            g2.drawLine(x-5, y+3, x+5, y+3);
            g2.setColor(new Color(230,230,230));
            g2.drawLine(x-5, y+1, x+5, y+1);
            g2.drawLine(x-5, y-2, x+5, y-2);
            g2.drawLine(x-5, y+4, x+5, y+4);
        } else {
            g2.setColor(Color.GRAY);
            g2.drawLine(x, y-5, x, y+5);
            g2.drawLine(x-3, y-5, x-3, y+5);
            g2.drawLine(x+3, y-5, x+3, y+5);
            g2.setColor(new Color(230,230,230));
            g2.drawLine(x+1, y-5, x+1, y+5);
            g2.drawLine(x-2, y-5, x-2, y+5);
            g2.drawLine(x+4, y-5, x+4, y+5);
        }
    }
}
