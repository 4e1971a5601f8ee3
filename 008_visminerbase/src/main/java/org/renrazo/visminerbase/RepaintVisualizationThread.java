/*
 * Repaints a collection of visualizations on its own thread, logs the elapsed milliseconds, then
 * notifies the VisualizationManager through repaintThreadFinishedCallback. The running flag is
 * read and written under the instance lock so other threads can poll whether the repaint loop is
 * in progress.
 */
package org.renrazo.visminerbase;

import java.util.Collection;
import java.util.Date;

import org.renrazo.applicationframework.logging.ApplicationLogger;
import org.renrazo.visminerapi.visualization.Visualization;

public class RepaintVisualizationThread extends Thread {

	private Collection<Visualization> visualizations;
	private boolean running = false;
	private VisualizationManager visualizationManager;

	public RepaintVisualizationThread(Collection<Visualization> aVisualizations, VisualizationManager aVisualizationManager) {
		visualizations = aVisualizations;
		visualizationManager = aVisualizationManager;
	}

	@Override
	public void run() {
		Date theStartDate = new Date();

		ApplicationLogger.logInfo(RepaintVisualizationThread.class, "Running...");

		try {
			setRunning(true);
			// An exception thrown by one repaint skips every visualization after it in the
			// collection.
			for (Visualization eachVisualization : visualizations) {
				eachVisualization.repaint();
			}
			setRunning(false);
		} catch (Exception ex) {
			ApplicationLogger.logWarning(RepaintVisualizationThread.class, "Exception in thread run: " + ex);
			// The flag is cleared on failure too, so isRunning cannot stay true after the loop
			// ends.
			setRunning(false);
		}

		ApplicationLogger.logInfo(RepaintVisualizationThread.class, "Finished! Total time: {0} (msec)", new Object[] { new Date().getTime() - theStartDate.getTime() });

		// The callback is reached whether repainting succeeded or an Exception was caught.
		visualizationManager.repaintThreadFinishedCallback();

	}

	public synchronized boolean isRunning() {
		return running;
	}

	public synchronized void setRunning(boolean running) {
		this.running = running;
	}

}
