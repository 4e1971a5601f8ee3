/*
 * Keeps a label widget that shows a k-means cluster center on the 2D scatter plot in step with
 * that center. The constructor stores the center, settings and scene, and registers the widget as
 * a listener on the center. It then lets the subclass place itself through initFromClusterCenter
 * and colors itself from the center's hover and selection flags. Hover changes seen by the widget
 * framework are written back to the center, and any property change the center reports repaints
 * the colors. Subclasses supply the placement and the MoveProvider callbacks setNewLocation and
 * movementFinished, which turn a drag into new coordinates.
 */
package org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D;

import java.awt.Color;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPopupMenu;
import javax.swing.border.LineBorder;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.MoveProvider;
import org.netbeans.api.visual.action.PopupMenuProvider;
import org.netbeans.api.visual.model.ObjectState;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.renrazo.kmeansalgorithm.ClusterCenter;
import org.renrazo.kmeansalgorithm.KMeansAlgorithm;
import org.renrazo.visminerapi.algorithm.Algorithm;

public abstract class AbstractClusterCenterWidget extends LabelWidget
        implements MoveProvider, PropertyChangeListener, PopupMenuProvider {

    protected ClusterCenter clusterCenter;
    protected ScatterPlot2DSettings scatterPlot2DSettings;
    /**
     * Center coordinates on the plotted X and Y dimensions, read by the subclass and scaled by
     * graph width and height to get pixels; the line subclass treats a null xCoord as a horizontal
     * line.
     */
    protected Double xCoord, yCoord;
    protected Scene scene;

    public AbstractClusterCenterWidget(Scene aScene, ScatterPlot2DSettings aScatterPlot2DSettings,
                                       ClusterCenter aClusterCenter) {
        super(aScene, aClusterCenter.getClusterName());
        clusterCenter = aClusterCenter;
        clusterCenter.addPropertyChangeListener(this);
        scatterPlot2DSettings = aScatterPlot2DSettings;
        // The scene must be assigned before initFromClusterCenter, because a subclass may call
        // setColorAccordingToCenterState there, and that method validates the scene.
        scene = aScene;

        initFromClusterCenter();

        //if algorithm is config state, add some actions
        KMeansAlgorithm theKMeansAlgorithm = clusterCenter.getKMeansSettings().getKMeansAlgorithm();
        // The algorithm state is read only here, so the editing actions are attached only if the
        // algorithm is CONFIGURING when the widget is built; later state changes neither add nor
        // remove them.
        if (Algorithm.AlgorithmState.CONFIGURING.equals(theKMeansAlgorithm.getAlgorithmState())) {
            getActions().addAction(aScene.createWidgetHoverAction());
            getActions().addAction(new ClusterCenterWidgetClickAction(aClusterCenter, scatterPlot2DSettings, this));
            // No move strategy is given and this widget is its own MoveProvider, so the subclass's
            // setNewLocation decides where a drag may go.
            getActions().addAction(ActionFactory.createMoveAction(null, this));
            getActions().addAction(ActionFactory.createPopupMenuAction(this));
        }

        // This runs after initFromClusterCenter, so the hover background and selection border
        // replace whatever the subclass set.
        setColorAccordingToCenterState();
    }

    @Override
    public void movementStarted(Widget widget) {
    }

    @Override
    public Point getOriginalLocation(Widget widget) {
        return widget.getPreferredLocation();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        setColorAccordingToCenterState();
    }

    protected void setColorAccordingToCenterState() {
        if (clusterCenter.isHovered())
            setBackground(Color.GREEN);
        else
            setBackground(Color.WHITE);

        if (clusterCenter.isSelected()) {
            setBorder(new LineBorder(Color.BLUE, 4));
        } else
            setBorder(new LineBorder(Color.BLACK, 1));

        scene.validate();
    }

    @Override
    protected void notifyStateChanged(ObjectState anOldState, ObjectState aNewState) {
        super.notifyStateChanged(anOldState, aNewState);

        // Only real transitions are passed on, so repeated state notices with an unchanged hover
        // flag do not touch the center.
        if (!anOldState.isHovered() && aNewState.isHovered()) {
            clusterCenter.setHovered(true);
        }
        if (anOldState.isHovered() && !aNewState.isHovered()) {
            clusterCenter.setHovered(false);
        }
    }

    protected abstract void initFromClusterCenter();

    @Override
    public JPopupMenu getPopupMenu(Widget aWidget, Point aPoint) {
        JPopupMenu theMenu = new JPopupMenu();
        theMenu.add(new DeleteClusterCenterAction(clusterCenter));
        theMenu.setLocation(aPoint);

        return theMenu;
    }

}
