package org.renrazo.visminerapi.datastorage.data;

import java.util.List;

import org.renrazo.visminerapi.datastorage.session.DataSetSessionObject;

/**
 * A DataSet is itself a session object, so it sits in the session tree, saves to XML and carries
 * child filters. getLogicalRecordsCount never exceeds getPhysicalRecordsCount.
 */
public interface DataSet extends DataSetSessionObject{

    /**
     * Returns the number of data rows
     *
     * @return number of data rows
     */
    public int getPhysicalRecordsCount();

    /**
     * Returns the number of logical records which are
     * accesible at the moment
     * 
     * @return Returns the number of logical records which are
     * accesible at the moment. The number is always less or
     * equak than the physical records count.
     */
    public int getLogicalRecordsCount();


    /**
     * Returns number of dimensions
     *
     * @return number of dimensions
     */
    public int getDimensionsCount();

    /**
     * Returns list of dimensions
     *
     * @return list of dimensions
     */
    public List<DataDimension<?>> getDimensions();


    /**
     * Returns list of dimensions which are Double dimensions.
     * If getDimensions() returns the empty list, this method will
     * return the empty list as well.
     */

    public List<DataDimension<Double>> getDoubleDimensions();


    /**
     * Returns the DataValues for the dimension. If the dimension is
     * not in the DataSet, exception should be thrown.
     *
     * @param dim - the dimension whose values are returned
     * @return the values of the dimension
     */
    public List<DataValue> getDataValuesForDimension(DataDimension dim);


    /**
     * Checks a logical value, which may be a pointer value. The int overload checks by the
     * physical row index that getPhysicalDataIndex gives.
     */
    public boolean isDataValueInDataSet(DataValue aLogicalValue);

    /**
     * Returns true if the value is in the real data set which means
     * that the data value is in the physical data set. If the Filter should
     * work on both, physical and logical represeantion, this method is used
     * to drop the value if in the real data set.
     * 
     * @param aValueIdx - the value to be checked.
     * 
     * @return true if the value is in the data set
     */
    public boolean isDataValueInDataSet(int aValueIdx);

    /**
     * Returns the cached value of the dimensions. If the dimension is unregistered, then
     * the null value is returned.
     * 
     * @param aDimensionName
     * @return the stored dimension.
     */
    public DataDimension getDimensionForName(String aDimensionName);

}
