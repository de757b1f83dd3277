/*
 * Holds two values of any types; isNull is true only when both are null.
 */
package structs;

public class Pair<R,S> {
	private R first;
	private S second;
	public Pair(R one, S two)
	{
		first = one;
		second = two;
	}
	public R getFirst()
	{
		return first;
	}
	public S getSecond()
	{
		return second;
	}
	public boolean isNull()
	{
		return (first==null && second==null);
	}
}
