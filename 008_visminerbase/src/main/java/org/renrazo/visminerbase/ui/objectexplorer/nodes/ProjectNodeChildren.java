/*
 * Fixed children of the project node, made of a single key that becomes the physical data entry.
 * When the application has physical data, the entry is a data set node; otherwise it is a leaf
 * that offers data import.
 */
package org.renrazo.visminerbase.ui.objectexplorer.nodes;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.renrazo.visminerbase.VisMinerApplication;

/**
 * Implements Children (nodes) which are directly under Project node representing
 * main categories as physical data, etc..
 */
public class ProjectNodeChildren extends Children.Keys<String>{

    VisMinerApplication visMinerApplication = VisMinerApplication.getInstance();
    
    private static final String PHYSICAL_DATA_KEY = "PhysicalDataNode";
    private static final String[] CHILDREN_KEYS ={PHYSICAL_DATA_KEY};

    public ProjectNodeChildren() {
        // Keys are set once. A change of physical data is handled by the project node creating a
        // new instance.
        setKeys(CHILDREN_KEYS);
    }

    @Override
    protected Node[] createNodes(String aKey) {
        if(PHYSICAL_DATA_KEY.equals(aKey)){
            return new Node[]{createPhysicalDataNode()};
        }                
        // Any other key gets an empty placeholder leaf.
        return new Node[]{new AbstractNode(Children.LEAF)};
    }


    private AbstractNode createPhysicalDataNode() {
        // Checked at node creation time, so the choice reflects the physical data present when
        // this child list first makes its nodes.
        if(visMinerApplication.getPhysicalDataSet() == null){
            return new NoPhysicalDataNode();
        }
        return new DataSetSessionObjectNode(visMinerApplication.getPhysicalDataSet());        
    }
}
