/*
 * Declares two no-argument callbacks, phaseUpdated and foldUpdated.
 */
package plotting;

/**
 * Callbacks defined by event class/interface
 */
public interface FoldPlotListener {
	public void phaseUpdated();
	public void foldUpdated();
}
