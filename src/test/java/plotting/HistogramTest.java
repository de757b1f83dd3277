/*
 * Tests the Histogram window, which bins arrays into its FoldPlot and takes the bin count, minimum
 * and maximum from its text fields. The tests sit in package plotting so they can read the
 * plotter's package-private curves and warning fields directly. Each test except main's runs on
 * the event thread and disposes its window.
 */
package plotting;

import static org.junit.Assert.*;
import static uitest.UI.edt;
import static uitest.UI.find;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

public class HistogramTest {

	/**
	 * The content pane's text fields in find's order: 0 is the bin count, and 1 and 2 start empty.
	 */
	private static List<JTextField> fields(Histogram h) {
		return find(h.getContentPane(), JTextField.class);
	}

	/**
	 * Sets the text and posts an action event, as Enter would, then returns whatever warning the
	 * plotter shows afterwards.
	 */
	private static String type(Histogram h, int field, String text) {
		JTextField f = fields(h).get(field);
		f.setText(text);
		f.postActionEvent();
		return h.getPlotter().warning;
	}

	@Test
	public void mainOpensAnEmptyPlot() throws Exception {
		// main builds its window on its own, so the test searches the open frames for a visible
		// Histogram. With no data there is one curve, and it has zero counts.
		Histogram.main(new String[0]);
		edt(() -> {
			Histogram h = null;
			for (Frame f : Frame.getFrames())
				if (f instanceof Histogram && f.isVisible()) h = (Histogram) f;
			assertTrue(find(h.getContentPane(), JLabel.class).stream().anyMatch(l -> l.getText().equals("Test histogram")));
			assertEquals("40", fields(h).get(0).getText());
			assertEquals("", fields(h).get(1).getText());
			assertEquals("", fields(h).get(2).getText());
			assertEquals(1, h.getPlotter().getCurvesSize());
			assertEquals(0, h.getPlotter().curves.get(0)[1].length);
			assertEquals("", h.getPlotter().warning);
			h.dispose();
		});
	}

	/**
	 * With 3 bins on [0, 3], the edges are 0, 1, 2, 3. The values 0 | 1, 1 | 2, 3, 3, 3 count 1,
	 * 2, 4, because 3 falls in the last bin. With 2 bins the edge is at 1.5, giving 3 and 4. The
	 * second array's CurveProp survives rebinning because clear keeps the props.
	 */
	@Test
	public void rebinsEveryArray() throws Exception {
		edt(() -> {
			Histogram h = new Histogram(new double[] {0, 1, 1, 2, 3, 3, 3});
			CurveProp second = h.addData(new double[] {0.5, 2.5});
			assertSame(second, h.getPlotter().getCurvesProps().get(1));
			assertNotEquals(h.getPlotter().getCurvesProps().get(0).getColor(), second.getColor());
			h.setBins(3);
			h.setMin(0);
			h.setMax(3);
			assertArrayEquals(new double[] {0, 1, 2, 3}, h.getPlotter().curves.get(0)[0], 1e-12);
			assertArrayEquals(new double[] {1, 2, 4}, h.getPlotter().curves.get(0)[1], 1e-12);
			assertArrayEquals(new double[] {1, 0, 1}, h.getPlotter().curves.get(1)[1], 1e-12);
			type(h, 0, "2");
			assertArrayEquals(new double[] {3, 4}, h.getPlotter().curves.get(0)[1], 1e-12);
			assertSame(second, h.getPlotter().getCurvesProps().get(1));
			h.dispose();
		});
	}

	/**
	 * A bad bin count shows the warning but keeps the curves. Blank text in field 1 clears them,
	 * and addData then returns null. Empty text recovers and rebins both arrays.
	 */
	@Test
	public void badInputShowsTheWarningUntilGoodInput() throws Exception {
		edt(() -> {
			Histogram h = new Histogram(new double[] {1, 2, 3});
			assertEquals("Error in input parameters.", type(h, 0, "abc"));
			assertEquals(1, h.getPlotter().getCurvesSize());
			assertEquals("", type(h, 0, "5"));
			assertEquals("Error in input parameters.", type(h, 1, "   "));
			assertEquals(0, h.getPlotter().getCurvesSize());
			assertNull(h.addData(new double[] {4}));
			assertEquals("", type(h, 1, ""));
			assertEquals(2, h.getPlotter().getCurvesSize());
			h.dispose();
		});
	}

	/**
	 * A pixel counts as dark when its blue channel is below 128; more than 500 such pixels show
	 * the plot was drawn. Page 1, and a FoldPlot without the PRINT capability, both give
	 * NO_SUCH_PAGE.
	 */
	@Test
	public void printsThePlotOnOnePage() throws Exception {
		edt(() -> {
			Histogram h = new Histogram(new double[] {1, 2, 2, 3});
			BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
			assertEquals(Printable.PAGE_EXISTS, h.getPlotter().print(page.createGraphics(), new PageFormat(), 0));
			int dark = 0;
			for (int x = 0; x < page.getWidth(); x++)
				for (int y = 0; y < page.getHeight(); y++)
					if ((page.getRGB(x, y) & 0xff) < 128) dark++;
			assertTrue(dark > 500);
			assertEquals(Printable.NO_SUCH_PAGE, h.getPlotter().print(page.createGraphics(), new PageFormat(), 1));
			assertEquals(Printable.NO_SUCH_PAGE, new FoldPlot("no caps").print(page.createGraphics(), new PageFormat(), 0));
			h.dispose();
		});
	}
}
