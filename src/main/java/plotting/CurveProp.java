/*
 * Holds the drawing settings for one plotted curve: name, main color, a second color in cycleTo,
 * visibility, a curve type, a scaling factor, and a BasicStroke built from a width and one of four
 * dash styles. The stroke and its style index are always set together through setStroke. Any
 * change to the width or the style therefore rebuilds the stroke from the new value plus the
 * current other half. The strokeTypes names are in the same order as the SOLID..POINTDASH
 * constants, so a name turns into an index and back.
 */
package plotting;

import java.awt.BasicStroke;
import java.awt.Color;

public class CurveProp {
	
	private String name;
	private Color color = Color.BLACK;
	Color cycleTo;
	private BasicStroke stroke;
	boolean visible = true;
	public static int SOLID = 0;
	public static int DASHED = 1;
	public static int POINT = 2;
	public static int POINTDASH = 3;
	private int strokeType = SOLID;
	
	//curve type
	private int type = TYPE_NORMAL;
	public static int TYPE_NORMAL = 0;
	public static int TYPE_ELLIPSE = 1;
	
	//scaling
	private double scaling = 1;

	public String[] strokeTypes;

	public CurveProp(String nam){
		color = Color.BLACK;
		name = nam;
		cycleTo = null;
		stroke = new BasicStroke(1f);
		strokeTypes = new String[] {"SOLID", "DASHED", "POINT", "POINTDASH"};
	}
	
	/**
	 * Maps a style index to a dash pattern of alternating on and off lengths, e.g. POINTDASH draws
	 * 5 on, 2 off, 2 on, 2 off. Null means an unbroken line, both for SOLID and for any unknown
	 * index.
	 */
	private float[] getDashArray(int type){
		if(type == SOLID) return null;
		if(type == DASHED) return new float[] {4f, 4f};
		if(type == POINT) return new float[] {2f, 2f};
		if(type == POINTDASH) return new float[] {5f, 2f, 2f, 2f};
		return null;
	}

	public CurveProp(String nam, Color col, Color ct, float width, int type){
		color = col;
		cycleTo = ct;
		name = nam;
		setStroke(width, type);
		strokeTypes = new String[] {"SOLID", "DASHED", "POINT", "POINTDASH"};
	}
	
	public CurveProp(CurveProp prop){
		color = prop.color;
		cycleTo = prop.cycleTo;
		name = prop.name;
		setStroke(prop.stroke.getLineWidth(), prop.strokeType);
		visible = prop.visible;
		type = prop.type;
		scaling = prop.scaling;
		strokeTypes = new String[] {"SOLID", "DASHED", "POINT", "POINTDASH"};
	}

	public void setStroke(float width, int type){
		strokeType = type;
		stroke = new BasicStroke(width, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_BEVEL, 1f, getDashArray(type), 0f);
	}
	
	public String getStrokeName(){
		// Needs strokeType in 0..3, because the index is used directly into strokeTypes.
		return strokeTypes[strokeType];
	}
	
	public int getStrokeType(){
		return strokeType;
	}
	
	public void setStrokeType(int type){
		float width = stroke.getLineWidth();
		setStroke(width, type);
	}

	/**
	 * Compares the name against every entry; an unmatched name leaves the stroke as it was.
	 */
	public void setStrokeType(String typeName){
		for(int i=0; i<strokeTypes.length; i++)
			if(strokeTypes[i].equals(typeName))
				setStrokeType(i);
	}

	public String[] getStrokeTypes(){
		return strokeTypes;
	}
	
	public void setStrokeWidth(float width){
		setStroke(width, strokeType);
	}
	
	public float getStrokeWidth(){
		return stroke.getLineWidth();
	}
	
	public BasicStroke getStroke(){
		return stroke;
	}
	
	public double getScaling(){
		return scaling;
	}
	
	public void setScaling(double scale){
		scaling = scale;
	}
	
	public Color getColor() {
		// A null color, which setColor or the full constructor can store, is replaced by black and
		// kept.
		if(color == null) color = Color.BLACK;
		return color;
	}
	
	public void setColor(Color color){
		this.color = color;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name){
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
