package org.renrazo.inmemorydatastorage.data;

import java.util.LinkedList;
import java.util.List;

import org.renrazo.visminerapi.common.VisMinerObject;
import org.renrazo.visminerapi.datastorage.data.DataDimension;
import org.renrazo.visminerapi.datastorage.data.DataValue;
import org.renrazo.visminerapi.exceptions.VisMinerRuntimeException;

/**
 * 
 * Memory implementation of {@link DataDimension} which holds Double values.
 */ 
public class InMemoryDoubleDimension extends VisMinerObject implements DataDimension<Double>
    {
    
    /**
     * List of values held in this dimension.
     */
    private List<DataValue<Double>> values = new LinkedList<DataValue<Double>>();
    
    /**
     * Name of this dimension.
     */
    private String dimensionName;
    
    /**
     * Textual description of this dimension.
     */
    private String dimensionDescription;
    
    /**
     * Minimal value of this dimension.
     */
    private Double minimalValue = Double.MAX_VALUE;
    
    /**
     * Maximal value of this dimension.
     */
    private Double maximalValue = -Double.MAX_VALUE;
    
    /**
     * Defines the range of this dimension. Computed as difference
     * of minimal and maximal value.
     */
    private Double valueRange = 0d;
    
    /**
     * Normalized values.
     */
    private Double[] normalizedValues;
    
    /**
     * Returns always {@link Double}.class.
     * 
     * @return {@link Double}.class
     */
    public Class getDimensionType()
        {
        return Double.class;
        }
    
    public String getDimensionName()
        {
        return dimensionName;
        }
    
    public void setDimensionName(String aName)
        {
        dimensionName = aName;
        }
    
    public String getDimensionDescription()
        {
        return dimensionDescription;
        }
    
    public void setDimensionDescription(String aDescription)
        {
        dimensionDescription = aDescription;
        }
    
    public List<DataValue<Double>> getValues()
        {
        return values;
        }
    
    public void insertValue(DataValue<Double> aValue)
        {
        // Min and max are updated before storing. Null values are stored but leave min, max and
        // range unchanged.
        updateMinMax(aValue.getValue());
        values.add(aValue);
        }
    
    /**
     * Called by insertValue() method. Updates minimal and maximal value
     * of this dimension and value range based on inserted value. 
     * 
     * @param aValue Inserted value which is used to update actual values.
     */
    private void updateMinMax(Double aValue)
        {
        // With only null values, min stays Double.MAX_VALUE and max stays -Double.MAX_VALUE, the
        // starting values from the field initializers.
        if (aValue != null)
            {
            if (aValue < minimalValue)        
                minimalValue = aValue;
            if (aValue > maximalValue)
                maximalValue = aValue;            
            // Example: inserting 2, -3 and 5 gives min -3, max 5 and range 8.
            valueRange = Math.abs(maximalValue - minimalValue);
            }
        }
    
    public DataValue<Double> getValue(int index)
        {
        // Only the upper bound is checked here. A negative index goes to the list, which throws
        // IndexOutOfBoundsException instead.
        if (index < values.size())
            {
            return values.get(index);
            }
        else
            {
            logError("Value index out of bounds!");
            throw new VisMinerRuntimeException("Value index out of bounds.");
            }
        }
    
    public DataDimension<Double> createPointerDataDimension()
        {
        // The copy gets the same name and description, but new pointer values that read through to
        // the originals. Min and max are recomputed from those same values, so they match.
        InMemoryDoubleDimension result = new InMemoryDoubleDimension();
        result.setDimensionName(getDimensionName());
        result.setDimensionDescription(getDimensionDescription());
        for (DataValue<Double> eachValue : values)
            {
            DataValue<Double> pointerValue = eachValue.createPointerValue();
            result.insertValue(pointerValue);
            }
        return result;
        }
    
    @Override
    public String toString()
        {
        return getDimensionName();
        }   
    
    public Double getNormalizedValue(int anIndex)
        {
        // Valid only after computeStatisticalInformations; before that the array is null. Entries
        // for null values stay null.
        return normalizedValues[anIndex];
        }
    
    public void computeStatisticalInformations()
        {
        logInfo("Computing statistical informations for data dimension: {0}",
                new Object[]{getDimensionName()});
        computeNormalizedValues();
        }
    
    private void computeNormalizedValues()
        {
        logInfo("Computing normalized values for data dimension: {0}",
                new Object[]{getDimensionName()});
        // Sized to the current value count. Values inserted later have no normalized entry until
        // this runs again.
        normalizedValues = new Double[getValues().size()];
        for (int anIndex = 0; anIndex<getValues().size(); anIndex++)
            {
            // values is a LinkedList, so each getValue walks the list from its start.
            Double theValue = getValue(anIndex).getValue();
            // A dimension whose values are all equal has no range, and its values normalize to 0.
            if ((theValue != null)&&(valueRange != null))
                normalizedValues[anIndex] = new Double(valueRange == 0 ? 0 : (theValue - minimalValue)/valueRange);
            }
        }
    
    public Double getMinimalValue()
        {
        return minimalValue;
        }
    
    public Double getMaximalValue()
        {
        return maximalValue;
        }
    }
