/*
 * Callback for long computations: maximum, progress with message, result, and completion.
 */
package structs;

public interface ProgressListener {
	public void setMax(int max);	
	public void setProgress(int prog,String msg);
	public void setResults(Object res);
	public void setComputationDone();
}
