/*
 * Lets a visualization add itself to, or remove itself from, the application's visualization list,
 * logging each change with its name; both calls go through the VisMinerApplication singleton.
 */
package org.renrazo.visminerbase.visualization;

import org.renrazo.visminerapi.common.VisMinerObject;
import org.renrazo.visminerapi.visualization.Visualization;
import org.renrazo.visminerbase.VisMinerApplication;

public abstract class AbstractVisMinerVisualization extends VisMinerObject implements Visualization {

    public void registerVisualizationInProject() {
        logInfo("Registering visualization into project: " + getVisualizationName());
        // The instance registers itself, so no separate handle is kept here; getInstance() is
        // looked up on each call.
        VisMinerApplication.getInstance().addVisualization(this);
    }

    public void unregisterVisualizationInProject() {
        logInfo("Unregistering visualization from project: " + getVisualizationName());
        VisMinerApplication.getInstance().removeVisualization(this);
    }
}
