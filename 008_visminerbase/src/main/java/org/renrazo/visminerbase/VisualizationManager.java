package org.renrazo.visminerbase;

import java.util.ArrayList;
import java.util.List;

import org.renrazo.visminerapi.common.VisMinerObject;
import org.renrazo.visminerapi.visualization.Visualization;

/**
 * Manages all vizualiztions. For now we just have a single list.
 * 
 *
 */
public class VisualizationManager extends VisMinerObject {

	
    private RepaintVisualizationThread repaintThread;
    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static VisualizationManager visualizationManager = new VisualizationManager();
    private boolean repeatRepaint = false;

    private List<Visualization> visualizationList = new ArrayList<Visualization>();

    public static VisualizationManager getInstance() {
        return visualizationManager;
    }

    /**
     * Callback for when the repint thread is finished. When it is finished the
     * thread will be nullified. If repaint was tried to be started while the
     * thread was alive the repeat repaint property will be true. In that case
     * another visualization repaint thread is started.
     */
    public void repaintThreadFinishedCallback() {
        // The thread reference is cleared before the repeat flag is checked, so
        // repaintAllVisualization starts a new thread instead of just setting the flag again.
        setRepaintThread(null);

        if (isRepeatRepaint()) {
            // The flag is cleared before restarting, so any number of requests made during one run
            // cause only one extra repaint.
            setRepeatRepaint(false);
            logInfo("Repeating repainting visualization");
            repaintAllVisualization();
        }
    }

    public synchronized void setRepaintThread(RepaintVisualizationThread repaintThread) {
        this.repaintThread = repaintThread;
    }

    public synchronized RepaintVisualizationThread getRepaintThread() {
        return repaintThread;
    }

    /**
     * Repaints all managed visualizations. If there is a thread already
     * running it is just marked as to be repeated.
     */
    public synchronized void repaintAllVisualization() {
        logInfo("Repaint all visualization");
        if (getRepaintThread() != null) {
            logInfo("Setting repeat repaint to true");

            setRepeatRepaint(true);
        } else {

            logInfo("Starting new repaint thread");
            // The thread gets a copy of the list, so visualizations added or removed while it runs
            // do not change what it repaints.
            setRepaintThread(new RepaintVisualizationThread(new ArrayList<Visualization>(visualizationList), this));
            getRepaintThread().start();
        }
    }

    /**
     * Should the repaint thread be rerun. This is set to true when the repain
     * thread was stared for performing and the repaintAllVisualzation is called
     * again before the first thread is finished.
     * 
     * 
     * 
     * @param repeatRepaint
     */
    public synchronized void setRepeatRepaint(boolean repeatRepaint) {
        this.repeatRepaint = repeatRepaint;
    }

    public synchronized boolean isRepeatRepaint() {
        return repeatRepaint;
    }

    public synchronized void addVisualization(Visualization aVisualization) {
        visualizationList.add(aVisualization);
    }

    public synchronized boolean removeVisualization(Visualization aVisualization) {
        return visualizationList.remove(aVisualization);
    }

    /**
     * Returns the managed list itself, not a copy.
     */
    public synchronized List<Visualization> getVisualizationList() {
        return visualizationList;
    }

    void closeAllVisualizations() {
        // The field is replaced with a new list before closing, so changes to the managed list
        // during closeVisualization do not affect this loop. The lock is not held while closing.
        List<Visualization> theVisualizations;
        synchronized (this) {
            theVisualizations = new ArrayList<Visualization>(visualizationList);
            visualizationList = new ArrayList<Visualization>();
        }
        for (Visualization eachVisualization : theVisualizations) {
            eachVisualization.closeVisualization();
        }
    }

    synchronized void deleteAllVisualization() {
        visualizationList.clear();
    }
}
