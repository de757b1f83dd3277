package repl;

public class Defs {
	// Columns of an element row; row 0 is the star
	public static final int SMA = 0;
	public static final int ECC = 1;
	public static final int INC = 2;
	public static final int LOP = 3;
	public static final int NODE = 4;
	public static final int TRUEANOMALY = 5;

	// Flag bit of a parameter that the fit minimizes
	public static final int MINIMIZE = 1;

	// Columns of a data row (time, value and uncertainty come first), and its data types
	public static final int T_SET = 3;
	public static final int T_FLAG = 4;
	public static final int T_RV = 0;
	public static final int T_TIMING = 1;
}
