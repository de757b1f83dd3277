/*
 * Optional Double bounds with a "min;max" text form that toString writes and valueOf parses back
 * into a two-element array.
 */
package structs;

public class Range {
	public Double min;
	public Double max;
	public Range(Double vmin, Double vmax)
	{
		min = vmin;
		max = vmax;
	}
	public Range(double[] r)
	{
		if (r==null) return;
		min = r[0];
		max = r[1];
	}
	public boolean isNull()
	{
		return (max==null||min==null);
	}
	public static double[] valueOf(String r)
	{
		// Blank input or a part count other than two gives null; "1.5;3" gives {1.5, 3.0}.
		if (r.trim().equals("")) return null;
		String ra[] = r.split(";");
		if (ra==null || ra.length!=2) return null;
		return new double[]{Double.valueOf(ra[0]), Double.valueOf(ra[1])};		
	}
	@Override
	public String toString()
	{
		if (isNull()) return "";
		return min+";"+max;
	}
}
