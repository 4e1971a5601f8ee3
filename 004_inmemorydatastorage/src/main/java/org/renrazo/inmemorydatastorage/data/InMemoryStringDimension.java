/*
 * Keeps one text column of an imported table as an ordered list of String values, with its name
 * and type. Values are appended in record order, so position i holds record i, and the numeric
 * statistics of the Double dimension are not provided.
 */
package org.renrazo.inmemorydatastorage.data;

import java.util.LinkedList;
import java.util.List;

import org.renrazo.visminerapi.common.VisMinerObject;
import org.renrazo.visminerapi.datastorage.data.DataDimension;
import org.renrazo.visminerapi.datastorage.data.DataValue;
import org.renrazo.visminerapi.exceptions.VisMinerRuntimeException;

/**
 * 
 * Memory implementation of {@link DataDimension} which holds String values.
 */ 
public class InMemoryStringDimension extends VisMinerObject implements DataDimension<String>
    {
    
    /**
     * List of values held in this dimension.
     */
    private List<DataValue<String>> values = new LinkedList<DataValue<String>>();
    
    /**
     * Name of this dimension.
     */
    private String dimensionName;
    
    /**
     * Textual description of this dimension.
     */
    private String dimensionDescription;
    
    /**
     * Returns always {@link String}.class.
     * 
     * @return {@link String}.class
     */
    public Class getDimensionType()
        {
        // Because this is not Double.class, the physical data set's getDoubleDimensions leaves
        // this dimension out, so its info string never asks it for a minimum or maximum.
        return String.class;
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
    
    public List<DataValue<String>> getValues()
        {
        return values;
        }
    
    public void insertValue(DataValue<String> aValue)
        {
        // Unlike the Double dimension, no minimum, maximum or range is tracked on insert.
        values.add(aValue);
        }
    
    public DataValue<String> getValue(int index)
        {
        // Only the upper bound is checked; a negative index reaches LinkedList.get, which throws
        // IndexOutOfBoundsException instead of VisMinerRuntimeException. Each lookup walks the
        // linked list, so cost grows with the index.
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
    
    public DataDimension<String> createPointerDataDimension()
        {
        throw new UnsupportedOperationException("Not supported yet.");
        }
    
    @Override
    public String toString()
        {
        return getDimensionName();
        }   
    
    public Double getNormalizedValue(int anIndex)
        {
        throw new UnsupportedOperationException("Not supported yet.");
        }
    
    /**
     * Does nothing, so the physical data set's loop that calls this on every dimension after
     * import passes over text columns without error.
     */
    public void computeStatisticalInformations()
        {
        }
    
    public Double getMinimalValue()
        {
        throw new UnsupportedOperationException("Not supported yet.");
        }
    
    public Double getMaximalValue()
        {
        throw new UnsupportedOperationException("Not supported yet.");
        }
    }
