package org.renrazo.visminerbase.ui.visualizationlist.nodes;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.renrazo.visminerapi.visualization.Visualization;
import org.renrazo.visminerbase.VisMinerApplication;

/**
 * The CreatedVisualizationsNodeChildren class represents the children for
 * the "Created Visualizations" node.
 * 
 */
public class CreatedVisualizationsNodeChildren extends Children.Keys<Visualization> implements PropertyChangeListener {

    /**
     * The constructor of the CreatedVisualizationsNodeChildren, which adds
     * itself as a PropertyChangeListener on the VisMiner singleton.
     */
    public CreatedVisualizationsNodeChildren(){
        // Listening starts at construction, so list changes update the keys even before the node
        // is first expanded.
        VisMinerApplication.getInstance().addPropertyChangeListener(this);
    }
    
    @Override
    protected void addNotify(){
        // Keys are first loaded when the children are requested, not at construction.
        this.setKeys(VisMinerApplication.getInstance().getVisualizationList());
    }
    
    @Override
    protected Node[] createNodes(Visualization aVisualization) {
        return new Node[] {new CreatedVisualizationNode(aVisualization)};
    }

    /**
    * Catches the "visualizationList" property change, which can be changed if
    * a new Visualization was added to this project or an existing one was 
    * removed. 
    * {@inheritDoc }
    */
    @Override
    public void propertyChange(PropertyChangeEvent aPropertyChangeEvent) {
        if (VisMinerApplication.PROPERTY_VISUALIZATION_LIST.equals(aPropertyChangeEvent.getPropertyName())) {
            // The whole list is read again; Children.Keys keeps the nodes for keys still present
            // and builds nodes only for new keys.
            this.setKeys(VisMinerApplication.getInstance().getVisualizationList());
        }
    }

}
