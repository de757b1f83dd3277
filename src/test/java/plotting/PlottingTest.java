/*
 * Checks the plotting classes. Orbits is painted into an offscreen 300 by 300 image, and the test
 * counts its white pixels to see bodies being added, a drag turning the view and clicks zooming
 * it. NumUtils.rotate is checked with quarter turns about each angle. CurveProp, DataProp and
 * LabelProp are checked for dash patterns, fallbacks, copying and fonts.
 */
package plotting;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import numal.NumUtils;

import org.junit.Test;

public class PlottingTest {
	/**
	 * Rows of six orbital elements; the first row is all zero, and the test draws the first two
	 * rows and then all three.
	 */
	private static double[][] STAR_AND_TWO = {{0, 0, 0, 0, 0, 0}, {1, 0.1, 10, 30, 0, 45}, {2.5, 0.4, 60, 90, 20, 200}};

	/**
	 * The component is sized to match the image before painting; the returned ARGB array is
	 * row-major, so pixel (x, y) sits at y * 300 + x.
	 */
	private static int[] render(Orbits o) {
		o.setSize(300, 300);
		BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		o.paint(img.getGraphics());
		return img.getRGB(0, 0, 300, 300, null, 0, 300);
	}

	/**
	 * Masks off the alpha byte, which getRGB fills in, so only the colour decides whether a pixel
	 * counts as white.
	 */
	private static int white(int[] pixels) {
		int n = 0;
		for (int p : pixels)
			if ((p & 0xffffff) == 0xffffff) n++;
		return n;
	}

	@Test
	public void orbitsDrawsBodiesAndTurnsAndZooms() {
		Orbits o = new Orbits();
		int empty = white(render(o));
		o.setElements(new double[][] {STAR_AND_TWO[0], STAR_AND_TWO[1]});
		int one = white(render(o));
		o.setElements(STAR_AND_TWO);
		int[] two = render(o);
		// Each extra row must add white pixels, so the counts rise strictly from no elements to
		// one row to two.
		assertTrue(empty < one && one < white(two));
		// Index 148 * 300 + 148 is pixel (148, 148), near the centre of the image, which must be
		// white.
		assertEquals(0xffffff, two[148 * 300 + 148] & 0xffffff);

		// The drag is dispatched straight to the component, and the next render must differ from
		// the untouched view.
		o.dispatchEvent(new MouseEvent(o, MouseEvent.MOUSE_DRAGGED, 0, 0, 225, 150, 1, false));
		int[] turned = render(o);
		assertFalse(java.util.Arrays.equals(two, turned));

		Orbits zoomed = new Orbits();
		zoomed.setElements(STAR_AND_TWO);
		zoomed.setSize(300, 300);
		// The second component gets the same drag, so its view only differs from o by what the
		// click does.
		zoomed.dispatchEvent(new MouseEvent(zoomed, MouseEvent.MOUSE_DRAGGED, 0, 0, 225, 150, 1, false));
		zoomed.dispatchEvent(new MouseEvent(zoomed, MouseEvent.MOUSE_CLICKED, 0, 0, 250, 280, 1, false));
		o.zoomIn();
		// A click at (250, 280) must draw exactly what zoomIn draws on the turned view of o.
		assertArrayEquals(render(o), render(zoomed));
		// A second click at (280, 280) must change the zoomed view again, so the two renders part.
		zoomed.dispatchEvent(new MouseEvent(zoomed, MouseEvent.MOUSE_CLICKED, 0, 0, 280, 280, 1, false));
		assertFalse(java.util.Arrays.equals(render(o), render(zoomed)));
	}

	@Test
	public void rotateTurnsByEachAngle() {
		double[] out = new double[3];
		double q = Math.PI / 2;
		// With a quarter turn in the first angle only, x goes to y; in the third angle only, y
		// goes to z; in the second only, x goes to y; with all three, x ends on z.
		NumUtils.rotate(new double[] {1, 0, 0}, out, q, 0, 0);
		assertArrayEquals(new double[] {0, 1, 0}, out, 1e-12);
		NumUtils.rotate(new double[] {0, 1, 0}, out, 0, 0, q);
		assertArrayEquals(new double[] {0, 0, 1}, out, 1e-12);
		NumUtils.rotate(new double[] {1, 0, 0}, out, 0, q, 0);
		assertArrayEquals(new double[] {0, 1, 0}, out, 1e-12);
		NumUtils.rotate(new double[] {1, 0, 0}, out, q, q, q);
		assertArrayEquals(new double[] {0, 0, 1}, out, 1e-12);
	}

	@Test
	public void curveDataAndLabelProperties() {
		CurveProp c = new CurveProp("c", Color.RED, null, 2f, CurveProp.POINTDASH);
		// POINTDASH at width 2 gives the dash array 5, 2, 2, 2; DASHED at width 3 gives 4, 4.
		assertArrayEquals(new float[] {5, 2, 2, 2}, c.getStroke().getDashArray(), 0);
		c.setStrokeType("DASHED");
		// An unknown stroke name leaves the earlier type DASHED in place.
		c.setStrokeType("WAVY");
		assertEquals("DASHED", c.getStrokeName());
		c.setStrokeWidth(3f);
		assertArrayEquals(new float[] {4, 4}, c.getStroke().getDashArray(), 0);
		// The copy keeps the width and stroke type set on the source.
		CurveProp copy = new CurveProp(c);
		assertEquals(3f, copy.getStrokeWidth(), 0);
		assertEquals(CurveProp.DASHED, copy.getStrokeType());
		// A null colour reads back as black, and a curve made from a name alone has a solid stroke
		// with no dash array.
		c.setColor(null);
		assertEquals(Color.BLACK, c.getColor());
		assertNull(new CurveProp("s").getStroke().getDashArray());

		DataProp d = new DataProp("d");
		d.vshift = 2;
		d.setColorIndex(4);
		d.setColorIndex(9);
		// The copy carries vshift and the colour left after both index calls, which must be red.
		DataProp dc = new DataProp(d);
		assertEquals(Color.RED, dc.color);
		assertEquals(2, dc.vshift, 0);

		LabelProp l = new LabelProp("t", 1.5, 2);
		// The position reads back as x and y joined by a colon, both printed as doubles.
		assertEquals("1.5:2.0", l.getPosition());
		l.setBold();
		assertEquals(Font.BOLD, l.getFont().getStyle());
		assertEquals(13, l.getFont().getSize());
	}
}
