package org.renrazo.visminerapi.datastorage.data;

import java.util.List;

/**
 *  \brief DataDimension represens single dimension for the
 *         n-dimensional data
 */

public interface DataDimension<T> {

    /**
     * @return the data class of the values of the dimension
     */
    public Class getDimensionType();

    /**
     * @return the name of the dimension
     */
    public String getDimensionName();

    /**
     * @param aName - the new name of the dimension
     */
    public void setDimensionName(String aName);

    /**
     * @return the description of the dimension
     */
    public String getDimensionDescription();

    /**
     * @param aDescription - the new description of the dimension
     */
    public void setDimensionDescription(String aDescription);

    /**
     * @return the values of the dimension
     */
    public List<DataValue<T>> getValues();


     /**
     * Returns the normalized value for DataValue at specific
     * index. If the data cannot be normalized, either null
     * is returned or the same value as getValue().
     */
    public Double getNormalizedValue(int anIdx);

    /**
     * This method creates a dimension whith dimension pointer.
     * It means that the DataPointers are pointing to the physical
     * data in the real data array.
     *
     * @return the DataDimension instance with pointers to the
     * original data array.
     */
    public DataDimension<T> createPointerDataDimension();

    /**
     * Computes the statistical information of the dimension, like
     * for example the minimal and the maximal information.
     */
    public void computeStatisticalInformations();

    /**
     * Returns the minimum value for the current dimension. If the
     * dimension does not support such value, then null is returned.
     * Note that this value is only used for colouring the data and
     * is only applicable for the numerical values of the dimension.
     *
     *
     * @return the minimum value for the dimension.
     */
    public Double getMinimalValue();

    /**
     * Returns the maximum value for the current dimension. If the
     * dimension does not support such value, then null is returned.
     * Note that this value is only used for colouring the data and
     * is only applicable for the numerical values of the dimension.
     *
     *
     * @return the maximum value for the dimension.
     */
    public Double getMaximalValue();
}
