/*
 * Draws a projected view of bodies orbiting a central star from their Keplerian elements, one row
 * per body, with row 0 standing for the star. setElements, dragging and zooming all call
 * calcShapes. calcShapes turns the elements into cached pixel shapes, an orbit polygon and a small
 * disk per body, passed through the body's own angles and the current view angles. repaint then
 * draws only those cached shapes. Dragging sets the view inclination and W from the mouse
 * position. The corner icons, shown while the mouse is inside, change the pixels-per-AU zoom.
 */
package plotting;

import icons.Icons;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import numal.NumUtils;

import repl.Defs;

public class Orbits extends JComponent {

	//Keplerian elements
	private double[][] els;
	/**
	 * Entry 1 is the star, entry 2i is the orbit of body i and entry 2i+1 is its position marker.
	 * Entry 0 stays null and is skipped when drawing.
	 */
	private Shape[] shapes;
	
	private double I = 0.5 * Math.PI; //inclination
	private double O = 0; //longitude of ascending node
	private double W = 0; //argument of perihelion
	private double zoom = 50; //e.g 500 pixels for 10 AU = 50 pixels/AU
	private double psize = 4;
	private Color chalk = new Color(122, 131, 146);
	
	/**
	 * Shared by every instance and refilled by each constructor with the same two hints.
	 */
	@SuppressWarnings("unchecked")
	private static Map hints = new HashMap();
	
	private Paint gradient;

	private boolean inside;
	
	public Orbits() {
		setPreferredSize(new Dimension(100, 150));
		setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK));

		// set render hints
		hints.put(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		hints.put(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		
		addMouseListener(new MouseListener() {

			public void mouseClicked(MouseEvent e) {
				// The hit areas are two 28-pixel squares at the bottom right. They match where
				// paintComponent draws the icons after moving the origin to the center, since 0.5w
				// - 60 from the center equals w - 60 from the left edge.
				Rectangle r = new Rectangle(getWidth() - 60, getHeight() - 30, 28, 28);
				if (r.contains(e.getPoint())) {
					zoomIn();
				}
				r.setLocation(getWidth() - 30, getHeight() - 30);
				if (r.contains(e.getPoint())) {
					zoomOut();
				}
			}

			public void mousePressed(MouseEvent e) {}
			public void mouseReleased(MouseEvent e) {}
			public void mouseEntered(MouseEvent e) {
				inside = true;
				repaint();
			}
			public void mouseExited(MouseEvent e) {
				inside = false;
				repaint();
			}
		});
		
		addMouseMotionListener(new MouseMotionListener() {

			public void mouseDragged(MouseEvent e) {
				// Mouse height maps linearly to I, from -π/2 at the top edge through 0 at the
				// middle to π/2 at the bottom. Mouse width maps to W from -π to π, e.g. a drag at
				// three quarters of the width gives W = π/2.
				I = 0.5 * Math.PI * (((e.getY() - 0.5 * getHeight())) / (0.5 * getHeight()));
				W = Math.PI * (((e.getX() - 0.5 * getWidth())) / (0.5 * getWidth()));
				calcShapes(); repaint();
			}
			public void mouseMoved(MouseEvent e) {}
			
		});
	}
	
	public void setElements(double[][] els) {
		this.els = els;
		calcShapes();
		repaint();
	}
	
	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		AffineTransform at = g2.getTransform();
		
		g2.addRenderingHints(hints);
		g2.setBackground(chalk);
		g2.clearRect(0, 0, getWidth(), getHeight());
		gradient = new GradientPaint(0, 0, chalk.darker(), 0, 10, chalk);
		g2.setPaint(gradient);
		g2.fillRect(0, 0, getWidth(), 10);
		// Moves the origin to the center, so the star at (0, 0) sits in the middle of the
		// component.
		g2.translate(0.5 * getWidth(), 0.5 * getHeight());
		
		//gray
		g2.setColor(Color.GRAY);
		// The same picture is drawn three times: first, then shifted half a pixel up-left, then a
		// further pixel up-left. The three passes give the lines an embossed edge.
		drawAll(g2);
		//black
		g2.translate(-0.5, -0.5);
		g2.setColor(Color.BLACK);
		drawAll(g2);
		//white
		g2.translate(-1, -1);
		g2.setColor(Color.WHITE);
		drawAll(g2);
		
		//zoom icons
		if(inside){
			Icons.orbitsZoomIn.paintIcon(this, g2, (int)(0.5*getWidth() - 60), (int)(0.5*getHeight() - 30));
			Icons.orbitsZoomOut.paintIcon(this, g2, (int)(0.5*getWidth() - 30), (int)(0.5*getHeight() - 30));
		}
		
		// Restores the transform saved on entry, undoing the centering and the two shifts.
		g2.setTransform(at);
	}
	
	/**
	 * The scale bar is zoom pixels long, which is 1 AU at the current zoom. It sits 10 pixels in
	 * from the bottom-left corner.
	 */
	private void drawAll(Graphics2D g2) {
		drawShapes(g2);
		//draw a 1 AU scale line and text
		g2.drawLine((int) (-0.5 * getWidth() + 10), (int) (0.5 * getHeight() - 10), (int) (-0.5 * getWidth() + 10 + zoom), (int) (0.5 * getHeight() - 10));
		g2.drawString("1 AU", (int) (-0.5 * getWidth() + 10), (int) (0.5 * getHeight() - 13));
	}
	
	private void drawShapes(Graphics2D g2) {
		if(shapes == null) return;
		//draw orbit and planet
		for(int i=1; i<shapes.length; i++){
			g2.draw(shapes[i]);
			// Odd entries, the star and the planets, are filled; even entries, the orbits, are
			// only outlined.
			if(i%2 == 1) g2.fill(shapes[i]);
		}
	}
	
	private void calcShapes() {
		//nothing to compute before elements are set
		if(els == null) return;
		// Two slots per row of elements; row 0 adds no orbit, so slot 0 is never set.
		shapes = new Shape[2 * els.length];
		shapes[1] = new Ellipse2D.Double(-0.5 * psize, -0.5 * psize, psize, psize); //star: 0-th index
		double[] x = new double[3];
		double[] X = new double[3];
		double[] P = new double[3];
		for(int i=1; i<els.length; i++){
			Polygon orbit = new Polygon();
			
			double a = els[i][Defs.SMA];
			double e = els[i][Defs.ECC];
			double p = Math.toRadians(els[i][Defs.LOP]);
			double inc = Math.toRadians(els[i][Defs.INC]);
			double node = Math.toRadians(els[i][Defs.NODE]);
			
			//draw the orbit
			for(double theta=0; theta<=2*Math.PI; theta+=0.025){
				// θ steps from 0 to 2π by 0.025, about 252 points. With f = θ - p, r is the conic
				// radius a(1 - e²)/(1 + e cos f) times zoom, e.g. a = 1 and e = 0 give a circle of
				// zoom pixels.
				double f = theta - p;
				double r = zoom * a * (1 - e*e) / (1 + e*Math.cos(f)); //in pixels
				x[0] = r * Math.cos(f);
				x[1] = r * Math.sin(f);
				// Each point goes through NumUtils.rotate twice, first with the body's own angles
				// and then with the view angles W, O and I. x[2] is never assigned in this method,
				// and the result is truncated to int pixels.
				NumUtils.rotate(x, X, p, node, inc);
				NumUtils.rotate(X, P, W, O, I);
				orbit.addPoint((int)P[0], (int)P[1]);
			}
			shapes[2*i] = orbit;
			
			//draw the planet
			double f = Math.toRadians(els[i][Defs.TRUEANOMALY]);
			// The marker uses the same radius formula at the body's true anomaly, taken directly
			// without subtracting p, followed by the same two rotations.
			double r = zoom * a * (1 - e*e) / (1 + e*Math.cos(f));
			x[0] = r * Math.cos(f);
			x[1] = r * Math.sin(f);
			NumUtils.rotate(x, X, p, node, inc);
			NumUtils.rotate(X, P, W, O, I);
			shapes[2*i+1] = new Ellipse2D.Double(P[0] - 0.5 * psize, P[1] - 0.5 * psize, psize, psize);
		}
	}

	public void zoomIn() {
		zoom *= 1.5;
		calcShapes();
		repaint();
	}

	public void zoomOut() {
		// Zooming in multiplies by 1.5 and zooming out by 0.75, so in then out does not return to
		// the start (50 to 75 to 56.25). Zoom never drops below 1 pixel per AU.
		zoom = Math.max(1, 0.75 * zoom);
		calcShapes();
		repaint();
	}

}
