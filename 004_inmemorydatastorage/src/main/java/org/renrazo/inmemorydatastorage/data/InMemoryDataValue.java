package org.renrazo.inmemorydatastorage.data;

import org.renrazo.visminerapi.datastorage.data.DataDimension;
import org.renrazo.visminerapi.datastorage.data.DataValue;

/**
 * In memory implementation of {@link DataValue} interface.
 * 
 * @param <T> Type of the underlying value.
 */
public class InMemoryDataValue<T> implements DataValue<T>
    {
    
    /**
     * False when created; changed only through setSelected.
     */
    private boolean selected;
    
    /**
     * Position of the record in the import. Pointer values report it unchanged, and logical data
     * sets use it as the slot in their membership cache.
     */
    private int index;
    
    /**
     * Underlying value.
     */
    private T value;
    
    /**
     * Creates new {@link InMemoryDataValue} and sets its value to aValue.
     * 
     * @param aValue Underlying value to set.
     * @param anIndex Index of value in the imported file. This is the identifier
     * of the data record.
     */
    public InMemoryDataValue(T aValue, int anIndex)
        {
        value = aValue;
        index = anIndex;
        }
    
    /**
     * Returns value.
     * 
     * @return Value.
     */
    public T getValue()
        {
        return value;
        }
    
    /**
     * Sets value.
     * 
     * @param aValue Value to set.
     */
    public void setValue(T aValue)
        {
        value = aValue;
        }
        
    public DataDimension<T> getDataDimension()
        {
        throw new UnsupportedOperationException("Not supported yet.");
        }
    
    public DataValue<T> createPointerValue()
        {
        // The pointer reads through to this object, so later setValue calls here are seen through
        // the pointer.
        return new InMemoryPointerValue<T>(this);
        }

    public boolean isSelected()
        {
        return selected;
        }

    public void setSelected(boolean selected)
        {
        this.selected = selected;
        }

    public int getPhysicalDataIndex()
        {
        return index;
        }
    }
