package org.renrazo.visminerbase.ui.objectexplorer.nodes;

import org.renrazo.visminerapi.datastorage.session.DataSetSessionObject;

/**
 * {@link Children} of {@link DataSetSessionObjectNode}. It actually extends
 * {@link AbstractSessionObjectNodeChildren}.
 */
public class DataSetSessionObjectNodeChildren extends AbstractSessionObjectNodeChildren {

    /**
     * The base class keeps these children in step with the data set object's childrenProperty
     * events.
     */
    public DataSetSessionObjectNodeChildren(DataSetSessionObject aDataSetSessionObject) {
        super(aDataSetSessionObject);
    }
}
