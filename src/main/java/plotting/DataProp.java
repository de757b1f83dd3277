/*
 * Plain holder for a data series' display settings: name, color, marker size (6 by default) and a
 * vertical shift, all four of which the copy constructor copies.
 */
package plotting;

import java.awt.Color;

public class DataProp {
	public double vshift = 0;
	public String name;
	public Color color;
	public int size;
	
	public DataProp(String nam){
		name = nam;
		color = Color.BLACK;
		size = 6;
	}
	public DataProp(String nam, Color c){
		name = nam;
		color = c;
		size = 6;
	}
	public DataProp(DataProp p) {
		vshift = p.vshift;
		name = p.name;
		color = p.color;
		size = p.size;
	}
	/**
	 * Indices 0 to 6 pick a fixed color; any other index leaves the color unchanged.
	 */
	public void setColorIndex(int idx){
	    if(idx==0) color = Color.BLACK;
	    else if(idx==1) color = Color.darkGray;
	    else if(idx==2) color = Color.gray;
	    else if(idx==3) color = Color.lightGray;
	    else if(idx==4) color = Color.red;
	    else if(idx==5) color = Color.blue;
	    else if(idx==6) color = Color.green;
	}
}
