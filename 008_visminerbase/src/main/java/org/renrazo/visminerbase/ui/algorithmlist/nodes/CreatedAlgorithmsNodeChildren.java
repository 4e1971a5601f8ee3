package org.renrazo.visminerbase.ui.algorithmlist.nodes;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.WeakListeners;
import org.renrazo.visminerapi.algorithm.Algorithm;
import org.renrazo.visminerbase.VisMinerApplication;

/**
 *
 * The created algorithms node children.
 */
public class CreatedAlgorithmsNodeChildren extends Children.Keys<Algorithm> implements PropertyChangeListener {
    public CreatedAlgorithmsNodeChildren(){
        // Weak, so children that the node has replaced do not stay registered.
        VisMinerApplication.getInstance().addPropertyChangeListener(
                WeakListeners.propertyChange(this, VisMinerApplication.getInstance()));
    }
    
    @Override
    protected void addNotify() {
        // Keys load lazily when the children are first needed, not in the constructor.
        setKeys(VisMinerApplication.getInstance().getAlgorithmList());
    }

    @Override
    protected Node[] createNodes(Algorithm anAlgorithm) {
        return new Node[] { new CreatedAlgorithmNode(anAlgorithm) };
    }
    
    public void propertyChange(PropertyChangeEvent aPropertyChangeEvent) { 
        // After that, only algorithmList events refresh the keys from the application's
        // current algorithm list.
        if(VisMinerApplication.PROPERTY_ALGORITHM_LIST.equals(aPropertyChangeEvent.getPropertyName())){ 
              setKeys(VisMinerApplication.getInstance().getAlgorithmList());
        }
   }
    
}
