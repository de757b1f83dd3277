package numal;

public class NumUtils {
	/**
	 * Turns in from the orbit's plane into the reference frame: about z by argPeri, about x by
	 * inc, then about z by node (angles in radians). in and out may be the same array.
	 */
	public static void rotate(double[] in, double[] out, double argPeri, double node, double inc) {
		double x = in[0] * Math.cos(argPeri) - in[1] * Math.sin(argPeri);
		double y = in[0] * Math.sin(argPeri) + in[1] * Math.cos(argPeri);
		double z = in[2];
		double y2 = y * Math.cos(inc) - z * Math.sin(inc);
		out[2] = y * Math.sin(inc) + z * Math.cos(inc);
		out[0] = x * Math.cos(node) - y2 * Math.sin(node);
		out[1] = x * Math.sin(node) + y2 * Math.cos(node);
	}
}
