package utils;

import java.util.Arrays;

public class Utils {
	/**
	 * Parses the trimmed text; blank or unparsable text gives def.
	 */
	public static Double stringToDouble(String s, Double def) {
		try {
			return Double.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static double[] copy(double[] a) {
		return a.clone();
	}

	/**
	 * Counts values into that many equal bins between min and max (the data's own range when null).
	 * Returns {edges, counts}: bins+1 bin edges and bins counts. The max value goes into the last
	 * bin; values outside are left out. Null values give an empty histogram.
	 * @param weights what each value adds to its bin; null adds 1 each
	 * @param normalize when true, counts are divided by their sum
	 */
	public static double[][] bin(double[] values, Double min, Double max, int bins, double[] weights, Boolean normalize) {
		if (values == null) return new double[][] {{}, {}};
		if (bins < 1) throw new IllegalArgumentException("bins must be at least 1");
		double lo = min != null ? min : Arrays.stream(values).min().orElse(0);
		double hi = max != null ? max : Arrays.stream(values).max().orElse(1);
		double[] edges = new double[bins + 1];
		double[] counts = new double[bins];
		for (int i = 0; i <= bins; i++)
			edges[i] = lo + (hi - lo) * i / bins;
		double sum = 0;
		for (int i = 0; i < values.length; i++) {
			if (values[i] < lo || values[i] > hi) continue;
			int b = hi > lo ? Math.min((int) ((values[i] - lo) / (hi - lo) * bins), bins - 1) : 0;
			double w = weights == null ? 1 : weights[i];
			counts[b] += w;
			sum += w;
		}
		if (Boolean.TRUE.equals(normalize) && sum != 0)
			for (int i = 0; i < bins; i++)
				counts[i] /= sum;
		return new double[][] {edges, counts};
	}
}
