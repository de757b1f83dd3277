/*
 * Shared constants for the nine orbital-element table columns, giving each column's name and unit
 * in table order, plus mutable OEACTIVE and lambda values.
 */
package structs;

public class Constants {
	public final static int OESIZE=9;
	public static int OEACTIVE = 5;
	public final static String[] OENAMES={"Period","Mass","Mean Anomaly","Eccentricity","Long Peri","Inclination","Node","Rp","N"};
	public final static String[] OEUNITS={"days","Mj","deg","","deg","deg","deg","Rj",""};
	
	public static double lambda=1.0;
}
