package org.renrazo.visminerbase.ui.objectexplorer.nodes;

import org.renrazo.visminerapi.datastorage.session.FilterSessionObject;

/**
 * {@link Children} of {@link FilterSessionObjectNode}. It actually extends
 * {@link AbstractSessionObjectNodeChildren}.
 */
public class FilterSessionObjectNodeChildren extends AbstractSessionObjectNodeChildren {

    /**
     * The base class keeps these children in step with the filter object's childrenProperty
     * events.
     */
    public FilterSessionObjectNodeChildren(FilterSessionObject aFilterSessionObject) {
        super(aFilterSessionObject);
    }
}
