/*
 * Checks the structs types. IPRow must keep a value of each supported type through its Swing
 * component, treat blank and bad text as the assertions require, and report edits to its listener
 * with the component as source. parametersBag is checked for its table, its sorting by period, its
 * key-tab-value save format and its rejection of out-of-range elements. SwingThread must run
 * uiupdate on the event thread however calculation ends.
 */
package structs;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class StructsTest {

	/**
	 * Writes a value through a fresh row's component and reads it back, so the value must survive
	 * whatever form the component holds it in.
	 */
	private static Object roundTrip(Class type, Object value) {
		IPRow row = new IPRow(type, "row");
		row.setValue(value);
		return row.getValue();
	}

	@Test
	public void ipRowKeepsAValueOfEachType() {
		assertEquals("text", roundTrip(String.class, "text"));
		assertEquals(2.5, roundTrip(Double.class, 2.5));
		assertEquals(7, roundTrip(Integer.class, 7));
		assertEquals(true, roundTrip(Boolean.class, true));
		assertEquals(Color.RED, roundTrip(Color.class, Color.RED));
		assertEquals(new File("a.txt"), roundTrip(File.class, new File("a.txt")));
		// A FileDialog row also stores and returns a File.
		assertEquals(new File("b.txt"), roundTrip(FileDialog.class, new File("b.txt")));
		// Given a list, the row reads back its first element rather than the list.
		assertEquals("b", roundTrip(ArrayList.class, new ArrayList<>(Arrays.asList("b", "c"))));
		Range r = (Range) roundTrip(Range.class, new Range(1.0, 2.0));
		assertEquals("1.0;2.0", r.toString());
		// A Void row holds no value and shows a plain JLabel.
		assertNull(new IPRow(Void.class, "row").getValue());
		assertTrue(new IPRow(Void.class, "row").getComponent() instanceof JLabel);
		IPRow button = new IPRow(JButton.class, "Go");
		assertEquals("Go", ((JButton) button.getComponent()).getText());
		// A button row puts its name on the button and leaves its label empty; a separator row has
		// an italic label.
		assertEquals("", button.getLabel().getText());
		assertEquals(Font.ITALIC, new IPRow(JSeparator.class, "Part").getLabel().getFont().getStyle());
	}

	@Test
	public void ipRowReadsBlankAndBadText() {
		IPRow d = new IPRow(Double.class, "d");
		((JTextField) d.getComponent()).setText("  ");
		assertNull(d.getValue());
		((JTextField) d.getComponent()).setText("x");
		try {
			d.getValue();
			fail();
		} catch (NumberFormatException e) {
		}
		IPRow range = new IPRow(Range.class, "r");
		// The Range row's component is a panel holding the min field first and the max field
		// second.
		JPanel fields = (JPanel) range.getComponent();
		((JTextField) fields.getComponent(0)).setText("1.5");
		((JTextField) fields.getComponent(1)).setText("abc");
		Range r = (Range) range.getValue();
		assertEquals(1.5, r.min, 0);
		// A bad max gives null even though min parsed, and the Range then counts as null.
		assertNull(r.max);
		assertTrue(r.isNull());
	}

	@Test
	public void ipRowTellsTheListenerWithItsComponent() {
		PropertyChangeEvent[] got = new PropertyChangeEvent[1];
		// Each type is edited its own way: an action event on the text field, a click on the check
		// box, setValue on the list row. Each must reach the listener with the component as source
		// and the row's name as property name.
		for (Class type : new Class[] {String.class, Boolean.class, ArrayList.class}) {
			IPRow row = new IPRow(type, "label");
			row.setListener(e -> got[0] = e);
			if (type == String.class) ((JTextField) row.getComponent()).postActionEvent();
			if (type == Boolean.class) ((JCheckBox) row.getComponent()).doClick();
			if (type == ArrayList.class) row.setValue(new ArrayList<>(Arrays.asList("a")));
			assertSame(row.getComponent(), got[0].getSource());
			assertEquals("label", got[0].getPropertyName());
			got[0] = null;
		}
	}

	/**
	 * Two planets in nine columns, with the longer period first so that sorting has to swap them,
	 * plus two offsets and a chi-square.
	 */
	private static parametersBag twoPlanets() {
		double[][] table = {
				{30, 1, 10, 0.1, 90, 0.5, 5, 1.2, 0},
				{10, 2, 20, 0.2, 45, 0.4, 6, 0.8, 0}};
		parametersBag bag = new parametersBag(table, new double[] {3, 4});
		bag.chisq = 1.5;
		return bag;
	}

	@Test
	public void parametersBagRoundTripsItsTable() {
		parametersBag bag = twoPlanets();
		assertArrayEquals(new double[] {30, 1, 10, 0.1, 90, 0.5, 5, 1.2, 0}, bag.getTable()[0], 0);
		assertArrayEquals(new double[] {3, 4}, bag.offsets, 0);
		bag.sortByPeriod();
		assertArrayEquals(new double[] {10, 2, 20, 0.2, 45, 0.4, 6, 0.8, 0}, bag.getTable()[0], 0);
		assertArrayEquals(new double[] {30, 1, 10, 0.1, 90, 0.5, 5, 1.2, 0}, bag.getTable()[1], 0);
	}

	@Test
	public void parametersBagSavesKeyTabValueLines() {
		StringWriter out = new StringWriter();
		twoPlanets().save(new PrintWriter(out, true), "fit.");
		String[] lines = out.toString().split("\\R");
		assertEquals(2 * 8 + 2 + 1, lines.length);
		assertEquals("fit.Planet1.Period\t30.0", lines[0]);
		assertEquals("fit.Planet2.Radius\t0.8", lines[15]);
		assertEquals("fit.Offset2\t4.0", lines[17]);
		assertEquals("fit.ChiSq\t1.5", lines[18]);
	}

	@Test
	public void parametersBagRejectsOutOfRangeElements() {
		assertFalse(twoPlanets().isInvalid());
		// Each case sets one public array field, for the second planet only, to a value out of
		// range; any one of them alone must make the bag invalid, and the message names the case.
		String[] fields = {"P", "mass", "ecc", "ecc", "inc", "inc"};
		double[] values = {-1, -1, -0.1, 1, -0.1, 1.1};
		for (int i = 0; i < fields.length; i++) {
			parametersBag bag = twoPlanets();
			try {
				((double[]) parametersBag.class.getField(fields[i]).get(bag))[1] = values[i];
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			assertTrue(fields[i] + "=" + values[i], bag.isInvalid());
		}
	}

	@Test
	public void smallStructures() {
		// A range is written as two numbers split by ';'; blank text or three parts give null.
		assertArrayEquals(new double[] {1.5, 3}, Range.valueOf("1.5;3"), 0);
		assertNull(Range.valueOf(" "));
		assertNull(Range.valueOf("1;2;3"));
		assertEquals("1.5;3.0", new Range(Range.valueOf("1.5;3")).toString());
		// A range with a null end prints as an empty string.
		assertEquals("", new Range(null, 2.0).toString());
		assertTrue(new Range((double[]) null).isNull());
		assertTrue(new Pair<String, String>(null, null).isNull());
		assertFalse(new Pair<String, String>("a", null).isNull());
		transit t = new transit(5.5, 0.1);
		t.N = 3;
		// The clone must carry N, centralTime and a flag of 1.
		transit c = t.clone();
		assertEquals(3, c.N);
		assertEquals(1, c.flag);
		assertEquals(5.5, c.centralTime, 0);
		assertEquals(Constants.OESIZE, Constants.OENAMES.length);
		assertEquals("gone", new ReadException("gone").getMessage());
	}

	/**
	 * Returns true only if uiupdate ran on the event thread within five seconds. run() is called
	 * on the test thread, where a RuntimeException from calculation must come out unchanged; an
	 * interrupt or a normal end must not throw.
	 */
	private static boolean uiupdateRunsAfter(Exception thrown) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		boolean[] onEdt = new boolean[1];
		SwingThread job = new SwingThread() {
			public void calculation() throws InterruptedException {
				if (thrown instanceof InterruptedException) throw (InterruptedException) thrown;
				if (thrown != null) throw (RuntimeException) thrown;
			}
			public void uiupdate() {
				onEdt[0] = SwingUtilities.isEventDispatchThread();
				done.countDown();
			}
		};
		try {
			job.run();
			// Reaching this line with a runtime exception set means run swallowed it.
			assertFalse(thrown instanceof RuntimeException);
		} catch (RuntimeException e) {
			assertSame(thrown, e);
		}
		return done.await(5, TimeUnit.SECONDS) && onEdt[0];
	}

	@Test
	public void swingThreadUpdatesTheUiAfterAnyEnd() throws InterruptedException {
		assertTrue(uiupdateRunsAfter(null));
		assertTrue(uiupdateRunsAfter(new InterruptedException()));
		assertTrue(uiupdateRunsAfter(new IllegalStateException()));
		interruptionManager m = new interruptionManager();
		m.setInterrupted(true);
		assertTrue(m.getInterrupted());
	}
}
