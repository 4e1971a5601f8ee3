package org.renrazo.visminerapi.datastorage.data;

/**
 * Represents single value in the dimension.
 */

public interface DataValue<T> {

    /**
     * Returns the instance of the data value
     *
     * @return - the instance of the type T stored in the
     * data structure.
     */
    public T getValue();

    /**
     * Returns the dimension for this datavalue. If
     * datavalue has no dimension assigned null is returned.
     *
     * @return the dimension of the data this
     * data value holds.
     */
    public DataDimension<T> getDataDimension();


    /**
     * This method creates a pointer value. It means that the returning
     * value will hold the pointer to the passed DataValue's value instead
     * of directly referencing the value itself.
     * 
     * @return The newly created DataValue which holds the reference
     * to the DataValue passed as the argument. The physical data index
     * should be the same.
     */
    public DataValue<T> createPointerValue();
    
    /**
     * This method returns the value index in the physical data. If the
     * record objects has not been shifted the position, then the getPhysicalDataIndex
     * should always be equal to the index which would be used in the list of the DataValues
     * for the corresponding record instance. 
     * 
     * However this method is extremely useful in the cases when the pointer objects are
     * being rearranged. Then the value of getPhysicalDataIndex can be used to reach the
     * record in the phsyical data set represantion and to further obtain the other values
     * for that specific record. It also may be used to extract the values from the data
     * storage mechanism for that special row.
     * 
     * The indexing of this method is total rang on [0, physicalDimensionsCount)
     * 
     * @return - the index of the pointer in the physical data set. 
     */
    public int getPhysicalDataIndex();

}
