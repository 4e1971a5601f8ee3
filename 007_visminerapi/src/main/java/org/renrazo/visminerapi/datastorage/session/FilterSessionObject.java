package org.renrazo.visminerapi.datastorage.session;

import org.renrazo.visminerapi.datastorage.data.Filter;

/**
 * This interface marks the instances of the SessionObject which are also
 * the instance of the Filter. Further on the returned value from this object
 * will be the Filter.
 * 
 * Further implementations of this class such the FilterObject already have its
 * Filter implemented. The contract of this class is to further implement the 
 * logic fro the XML file reading and later for the object construction.
 * 
 *
 */

public interface FilterSessionObject extends SessionObject {
    /**
     * An object that itself implements Filter, as every Algorithm does, may return itself here.
     */
    public Filter getFilter();
}
