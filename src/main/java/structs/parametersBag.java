/*
 * Stores a set of planetary orbital parameters as parallel arrays indexed by planet, along with
 * offsets, a chi-square value and a flag. Both constructors size the arrays through init. The
 * table constructor and getTable map the first eight columns to fields in the Constants.OENAMES
 * order and never use the ninth. isInvalid range-checks the values, save writes them as
 * tab-separated key and value lines, and sortByPeriod reorders every per-planet array together.
 */
package structs;

import java.io.PrintWriter;

import utils.Utils;

public class parametersBag {
	public double[] P;
	public double[] mass;
	public double[] ecc;
	public double[] meanAnom;
	public double[] longPeri;
	public double offsets[];
	public double[] inc;
	public double[] node;
	public double[] radius;
	public double chisq;
	public int flag;
	/**
	 * Counts are fixed in init; the loops use them rather than array lengths, and replacing a
	 * public array does not change them.
	 */
	private int nPlanets;
	private int nOffsets;
	public parametersBag(int nP, int nO)
	{
		init(nP,nO);
	}
	private void init(int nP, int nO)
	{
		nPlanets=nP;
		nOffsets=nO;
		P=new double[nP];
		mass=new double[nP];
		ecc=new double[nP];
		meanAnom=new double[nP];
		longPeri=new double[nP];
		offsets=new double[nO];
		inc=new double[nP];
		node=new double[nP];
		radius=new double[nP];
	}
	/**
	 * Rows of ic follow the Constants column order.
	 */
	public parametersBag(double ic[][], double[] voffsets)
	{
		// Each ic row needs at least eight entries, read as Period, Mass, Mean Anomaly,
		// Eccentricity, Long Peri, Inclination, Node, Rp; offsets then becomes Utils.copy of
		// voffsets.
		init(ic.length,voffsets.length);
		offsets = Utils.copy(voffsets);
		for (int i=0;i<ic.length;i++)
		{
			P[i] = ic[i][0];
			mass[i] = ic[i][1];
			meanAnom[i] = ic[i][2];
			ecc[i] = ic[i][3];
			longPeri[i] = ic[i][4];
			inc[i] = ic[i][5];
			node[i] = ic[i][6];
			radius[i] = ic[i][7];
		}
	}
	public boolean isInvalid()
	{
		for (int i=0;i<nPlanets;i++)
		{
			// Returns at the first planet with a negative period or mass, eccentricity outside
			// 0..0.9999, or inclination outside 0..1; an eccentricity of 1.0 is invalid, and other
			// fields are not checked.
			if (P[i]<0) return true;
			if (mass[i]<0) return true;
			if (ecc[i]<0 || ecc[i]>0.9999) return true;
			if (inc[i]<0 || inc[i]>1) return true;
		}
		return false;
	}
	public double[][] getTable()
	{
		// Column 8 (N) stays 0 because nothing writes it.
		double[][] ret=new double[nPlanets][Constants.OESIZE];
		for (int i=0;i<nPlanets;i++)
		{
			ret[i][0]=P[i];
			ret[i][1]=mass[i];
			ret[i][2]=meanAnom[i];
			ret[i][3]=ecc[i];
			ret[i][4]=longPeri[i];
			ret[i][5]=inc[i];
			ret[i][6]=node[i];
			ret[i][7]=radius[i];
		}
		return ret;
	}
	public void save(PrintWriter stream,String header)
	{
		for (int j=0;j<this.getPlanets();j++)
		{
			// Lines look like header plus "Planet1.Period" plus a tab and "10.0", numbering
			// planets from 1; keys follow a different order from the table columns.
			stream.println(header+"Planet"+Integer.toString(j+1)+".Period\t"+Double.toString(P[j]));
			stream.println(header+"Planet"+Integer.toString(j+1)+".Eccentricity\t"+Double.toString(ecc[j]));
			stream.println(header+"Planet"+Integer.toString(j+1)+".LongOfPeri\t"+Double.toString(longPeri[j]));
			stream.println(header+"Planet"+Integer.toString(j+1)+".Mass\t"+Double.toString(mass[j]));
			stream.println(header+"Planet"+Integer.toString(j+1)+".MeanAnomaly\t"+Double.toString(meanAnom[j]));
			stream.println(header+"Planet"+Integer.toString(j+1)+".Inclination\t"+Double.toString(inc[j]));
			stream.println(header+"Planet"+Integer.toString(j+1)+".Node\t"+Double.toString(node[j]));
			stream.println(header+"Planet"+Integer.toString(j+1)+".Radius\t"+Double.toString(radius[j]));
		}
		
		for (int j=0;j<this.getOffsets();j++)
		{
			// Offsets are also numbered from 1, and ChiSq is written last.
			stream.println(header+"Offset"+Integer.toString(j+1)+"\t"+Double.toString(offsets[j]));
		}
	
		stream.println(header+"ChiSq\t"+chisq);
	}
	
	public int getPlanets()
	{
		return nPlanets;
	}
	public int getOffsets()
	{
		return nOffsets;
	}
	/**
	 * Bubble sort by ascending period that swaps all eight per-planet fields together, keeping
	 * each planet's elements aligned, while offsets, chisq and flag are untouched. Passes repeat
	 * until one makes no exchange, and equal periods are never swapped. For P {10,2,5}, the first
	 * pass gives {2,10,5} then {2,5,10}, and the second pass swaps nothing and stops.
	 */
	public void sortByPeriod()
	{
		int exch=1;
		while (exch!=0)
		{
			exch=0;			
			for (int i=1;i<this.getPlanets();i++)
			{
				if (P[i-1]>P[i])
				{
					double Pi=P[i];
					double Lopi=longPeri[i];
					double Mi = mass[i];
					double ecci = ecc[i];
					double Mai = meanAnom[i];
					double inci = inc[i];
					double nodei = node[i];
					double ri = radius[i];
					
					P[i] = P[i-1];
					longPeri[i] = longPeri[i-1];
					mass[i] = mass[i-1];
					ecc[i] = ecc[i-1];
					meanAnom[i] = meanAnom[i-1];
					inc[i] = inc[i-1];
					node[i] = node[i-1];
					radius[i] = radius[i-1];
					
					P[i-1] = Pi;
					longPeri[i-1] = Lopi;
					mass[i-1] = Mi;
					ecc[i-1] = ecci;
					meanAnom[i-1] = Mai;
					inc[i-1] = inci;
					node[i-1] = nodei;
					radius[i-1] = ri;
					
					exch++; 
				}
			}
		}
	}
}
