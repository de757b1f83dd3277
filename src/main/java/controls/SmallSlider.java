/*
 * Draws a thin bar whose fill shows where a value lies between min and max, on a linear or base-10
 * log scale, and lets the user drag to set it. Drags and releases map the mouse x to a value,
 * store it through setVal and notify the one listener with a shared moved event; a release then
 * also sends released. The fill width is cached and recomputed on the next paint after a value or
 * bounds change.
 */
package controls;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

/**
 * A very small, linked, draggable slider with linear and logarithmic support
 *
 */
public class SmallSlider extends JPanel implements MouseMotionListener,MouseListener {
    private double min,max,val;
    private boolean log;
    /**
     * Cached fill width in pixels; -1 marks it stale, so the next paint calls getKnobSize.
     */
    private int knobSize = -1;
    private ActionListener al;
    
    /**
     * Shared events with an empty-string source; listeners tell them apart by action command.
     */
    private static ActionEvent moved = new ActionEvent("",0,"moved");
    private static ActionEvent released = new ActionEvent("",0,"released");
    
    private Color c1 = new Color(91,165,219);
    private Color c2 = new Color(54,136,205).darker();
    
    private SmallSlider(){}
    
    /**
     * Create a slider
     * @param min
     * @param max
     * @param val
     * @param log
     * @param l
     */
    public SmallSlider(double min, double max,double val,boolean log,ActionListener l){
        this.al = l;
        this.min = min;
        this.max = max;
        this.val = val;
        this.log = log;
        
        addMouseMotionListener(this);
        addMouseListener(this);
    }
    
    /**
     * Scales the value's place in the range to the inner width, which is the width minus the
     * 2-pixel inset on each side. Linear: min 0, max 10, val 5 and width 104 give 100 * 0.5 = 50.
     * Log: min 1, max 100 and val 10 give (1 - 0) / (2 - 0) = 0.5, also 50. Log mode needs
     * positive min, max and val.
     */
    private int getKnobSize(){
        int maxSize = getWidth() - 4;
        
        if (log){
            return (int)(( Math.log10(val) - Math.log10(min) ) / 
                    ( Math.log10(max) - Math.log10(min) ) * maxSize);
        }

        return (int)(( val - min ) / ( max - min ) * maxSize);
    }

    /**
     * Set the value of the slider
     * @param i
     */
    public void setVal(double i){
        val = i;
        // Marking the cache stale lets the next paint size the fill for the new value.
        knobSize = -1;
        repaint();
    }

    /**
     * Get the current value
     * @return
     */
    public double getVal(){
        return val;
        
    }

    @Override
    public void setBounds(int x, int y, int width, int height){
        super.setBounds(x, y, width, height);
        // The knob width depends on the width too.
        knobSize = -1;
    }

    @Override
    public void paintComponent(Graphics g){
        Graphics2D g2 = (Graphics2D) g;
        g2.setBackground(getBackground());
        g2.clearRect(0, 0, getWidth(), getHeight());
        
        g2.setPaint(new GradientPaint(0,0,c1,getWidth(),0,c2));
        knobSize = knobSize == -1 ? getKnobSize() : knobSize;
        g2.fillRoundRect(2, 2, knobSize,getHeight()-4,8,8 );
        
        g2.setColor(getForeground());
        g2.drawRoundRect(2, 2, getWidth()-4,getHeight()-4,8,8);

    }
    
    private void handleMouse(MouseEvent e){
        int x = e.getX();
        
        // Positions past the left or right edge clamp to min or max.
        if (x < 0) {
            setVal(min);
            al.actionPerformed(moved);
            repaint();
            return;
        }
        
        if (x > getWidth()) {
            setVal(max);
            al.actionPerformed(moved);
            repaint();
            return;
        }
        
        // The inverse of getKnobSize, taken over the full width. Log mode with min 1, max 100,
        // width 100 and x 50 gives 10^(0.5 * 2 + 0) = 10.
        if (log){
            setVal(Math.pow(10,x/(double)getWidth() * ( Math.log10(max) - Math.log10(min)) + Math.log10(min)));
        } else {
            setVal(x/(double)getWidth() * (max - min) + min);
        }

        al.actionPerformed(moved);
    }

    public void mouseDragged(MouseEvent e) {
        handleMouse(e);
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    /**
     * The release first reports its own position and then sends released, so a listener that acts
     * only on released sees the final value.
     */
    public void mouseReleased(MouseEvent e) {
        handleMouse(e);
        al.actionPerformed(released);
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
    
    
}
