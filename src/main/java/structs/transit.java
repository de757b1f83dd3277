/*
 * Serializable transit record holding a central time, its sigma, a count N and a flag; clone
 * copies all four.
 */
package structs;

import java.io.Serializable;

public class transit implements Serializable {
	public double centralTime,sigma;
	public int N=0;
	public int flag;
	public transit clone()
	{
		transit tr = new transit(this.centralTime,this.sigma,this.flag);
		tr.N = this.N;
		return tr;
	}
	
	public transit()
	{
	}
	
	public transit(double time, double sig)
	{
		centralTime = time;
		sigma = sig;
		// The two-argument constructor sets flag to 1, while the no-argument one leaves it 0.
		flag=1;
	}
	
	public transit(double time, double sig, int fl)
	{
		centralTime = time;
		sigma = sig;
		flag=fl;
	}
}
