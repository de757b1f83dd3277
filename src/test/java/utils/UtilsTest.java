/*
 * Checks Utils.stringToDouble, which trims the text and falls back to its default when the text is
 * empty or no number, and Utils.bin. bin is checked for its edges and counts, for data bounds
 * taken when the bounds are null, for weighted fractions, and for empty and zero-bin input.
 */
package utils;

import static org.junit.Assert.*;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void stringToDoubleFallsBackToTheDefault() {
		assertEquals(2.5, Utils.stringToDouble(" 2.5 ", null), 0);
		assertNull(Utils.stringToDouble("", null));
		assertEquals(7.0, Utils.stringToDouble("abc", 7.0), 0);
	}

	@Test
	public void binPutsTheMaxInTheLastBinAndLeavesOutsideValuesOut() {
		// Values -1 and 3 lie outside 0 to 2 and are dropped; 2 equals the max and lands in the
		// last bin, so 0 and 0.5 fill bin one, and 1.5 and 2 fill bin two.
		double[][] h = Utils.bin(new double[] {-1, 0, 0.5, 1.5, 2, 3}, 0.0, 2.0, 2, null, null);
		assertArrayEquals(new double[] {0, 1, 2}, h[0], 1e-12);
		assertArrayEquals(new double[] {2, 2}, h[1], 1e-12);
	}

	@Test
	public void binTakesTheDataRangeForNullBounds() {
		double[][] h = Utils.bin(new double[] {2, 4, 6, 10}, null, null, 4, null, null);
		assertArrayEquals(new double[] {2, 4, 6, 8, 10}, h[0], 1e-12);
		assertArrayEquals(new double[] {1, 1, 1, 1}, h[1], 1e-12);
		// The max comes from the data, 10, so 5 bins of width 1 start at 5; 6 with weight 3 and 10
		// with weight 1 fall inside, giving 3 / 4 and 1 / 4 of the included weight.
		h = Utils.bin(new double[] {2, 4, 6, 10}, 5.0, null, 5, new double[] {1, 1, 3, 1}, true);
		assertArrayEquals(new double[] {0, .75, 0, 0, .25}, h[1], 1e-12);
	}

	@Test
	public void binOfNoValuesIsEmpty() {
		double[][] h = Utils.bin(null, null, null, 40, null, null);
		assertEquals(0, h[0].length);
		assertEquals(0, h[1].length);
	}

	@Test(expected = IllegalArgumentException.class)
	public void binNeedsABin() {
		Utils.bin(new double[] {1}, null, null, 0, null, null);
	}
}
