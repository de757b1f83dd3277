/*
 * Plots histograms as steps inside a frame with tick labels on both axes. Each curve is a
 * {edges, counts} pair as Utils.bin gives it and has a CurveProp for its colour and stroke. clear
 * drops the curves but keeps their CurveProps, so a curve added again at the same index keeps the
 * look set on it. The ranges are set by updateCurves. With the PRINT capability it prints itself
 * scaled into the page.
 */
package plotting;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class FoldPlot extends JComponent implements Printable {

	public static int PRINT = 1;
	private static Color[] colors = {Color.BLACK, Color.RED, Color.BLUE, new Color(0, 140, 0), Color.MAGENTA, Color.ORANGE};
	private static int LEFT = 60, RIGHT = 15, TOP = 15, BOTTOM = 30, TICKS = 5;

	private int caps;
	ArrayList<double[][]> curves = new ArrayList<>();
	private ArrayList<CurveProp> curvesProps = new ArrayList<>();
	private boolean symmetric;
	private double xmin = 0, xmax = 1, ymin = 0, ymax = 1;
	String warning = "";
	private NumberFormat format = NumberFormat.getNumberInstance();

	public FoldPlot(String name) {
		setName(name);
		setBackground(Color.WHITE);
		setOpaque(true);
		format.setMaximumFractionDigits(3);
	}

	public void setCaps(int caps) {
		this.caps = caps;
	}

	public List<CurveProp> getCurvesProps() {
		return curvesProps.subList(0, curves.size());
	}

	public int getCurvesSize() {
		return curves.size();
	}

	public void clear() {
		curves.clear();
		repaint();
	}

	public void addHistogram(double[][] histogram) {
		curves.add(histogram);
		if (curvesProps.size() < curves.size())
			curvesProps.add(new CurveProp(getName() + " " + curves.size(), colors[(curves.size() - 1) % colors.length], null, 1f, CurveProp.SOLID));
	}

	public void setSymmetric(boolean symmetric) {
		this.symmetric = symmetric;
	}

	/**
	 * The horizontal range spans every curve's edges, the vertical one runs from 0 (or the lowest
	 * count) to the highest count; symmetric makes it symmetric about zero.
	 */
	public void updateCurves() {
		double x0 = Double.POSITIVE_INFINITY, x1 = Double.NEGATIVE_INFINITY, y0 = 0, y1 = 0;
		for (double[][] c : curves) {
			for (double x : c[0]) {
				x0 = Math.min(x0, x);
				x1 = Math.max(x1, x);
			}
			for (double y : c[1]) {
				y0 = Math.min(y0, y);
				y1 = Math.max(y1, y);
			}
		}
		if (symmetric) {
			y1 = Math.max(-y0, y1);
			y0 = -y1;
		}
		xmin = x0 < x1 ? x0 : 0;
		xmax = x0 < x1 ? x1 : 1;
		ymin = y0 < y1 ? y0 : 0;
		ymax = y0 < y1 ? y1 : 1;
		repaint();
	}

	public void setWarning(String warning) {
		this.warning = warning;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		draw((Graphics2D) g, getWidth(), getHeight());
	}

	public int print(Graphics g, PageFormat pf, int page) {
		if ((caps & PRINT) == 0 || page > 0) return NO_SUCH_PAGE;
		Graphics2D g2 = (Graphics2D) g;
		int w = Math.max(getWidth(), 400), h = Math.max(getHeight(), 300);
		double scale = Math.min(pf.getImageableWidth() / w, pf.getImageableHeight() / h);
		g2.translate(pf.getImageableX(), pf.getImageableY());
		g2.scale(scale, scale);
		draw(g2, w, h);
		return PAGE_EXISTS;
	}

	private void draw(Graphics2D g2, int w, int h) {
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(getBackground());
		g2.fillRect(0, 0, w, h);
		int pw = w - LEFT - RIGHT, ph = h - TOP - BOTTOM;
		g2.setColor(Color.BLACK);
		g2.drawRect(LEFT, TOP, pw, ph);
		for (int i = 0; i <= TICKS; i++) {
			int x = LEFT + pw * i / TICKS;
			int y = TOP + ph - ph * i / TICKS;
			g2.drawLine(x, TOP + ph, x, TOP + ph - 4);
			g2.drawLine(LEFT, y, LEFT + 4, y);
			String xl = format.format(xmin + (xmax - xmin) * i / TICKS);
			String yl = format.format(ymin + (ymax - ymin) * i / TICKS);
			g2.drawString(xl, x - g2.getFontMetrics().stringWidth(xl) / 2, TOP + ph + 15);
			g2.drawString(yl, LEFT - 5 - g2.getFontMetrics().stringWidth(yl), y + 5);
		}
		for (int c = 0; c < curves.size(); c++) {
			double[] edges = curves.get(c)[0], counts = curves.get(c)[1];
			if (counts.length == 0) continue;
			Path2D.Double steps = new Path2D.Double();
			steps.moveTo(px(edges[0], pw), py(0, ph));
			for (int i = 0; i < counts.length; i++) {
				steps.lineTo(px(edges[i], pw), py(counts[i], ph));
				steps.lineTo(px(edges[i + 1], pw), py(counts[i], ph));
			}
			steps.lineTo(px(edges[counts.length], pw), py(0, ph));
			g2.setColor(curvesProps.get(c).getColor());
			g2.setStroke(curvesProps.get(c).getStroke());
			g2.draw(steps);
		}
		if (!warning.isEmpty()) {
			g2.setColor(Color.RED);
			g2.drawString(warning, LEFT + (pw - g2.getFontMetrics().stringWidth(warning)) / 2, TOP + ph / 2);
		}
	}

	private double px(double x, int pw) {
		return LEFT + (x - xmin) / (xmax - xmin) * pw;
	}

	private double py(double y, int ph) {
		return TOP + ph - (y - ymin) / (ymax - ymin) * ph;
	}
}
