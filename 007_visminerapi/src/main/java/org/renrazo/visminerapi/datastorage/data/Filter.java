package org.renrazo.visminerapi.datastorage.data;

import org.renrazo.visminerapi.datastorage.session.FilterSessionObject;

/**
 * Filter extends FilterSessionObject, so every filter, including every Algorithm, is also a node
 * in the session tree.
 */
public interface Filter extends FilterSessionObject {

    /**
     * Returns true if the passed DataValue is in the filter.
     * If it is not, it should not be visualized.
     */
    public boolean isDataValueInFilter(DataValue aLogicalValue);


    /**
     * Returns true if the datastorage element on the given index
     * is available in the filter.
     *
     * @param aDataIndex - the index of the given physical element under
     * investigation.
     *
     * @return Returns true if the passed DataValue is in the filter.
     * If it is not, it should not be visualized.
     */
    public boolean isDataValueInFilter(int aDataIndex);

}
