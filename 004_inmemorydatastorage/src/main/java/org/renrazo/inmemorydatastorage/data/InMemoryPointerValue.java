package org.renrazo.inmemorydatastorage.data;

import org.renrazo.visminerapi.datastorage.data.DataDimension;
import org.renrazo.visminerapi.datastorage.data.DataValue;

/**
 * In memory implementation of {@link DataValue} interface which
 * is only a "pointer" of some other data value (it references it).
 * 
 * @param <T> Type of the underlying value.
 */
public class InMemoryPointerValue<T> implements DataValue<T>
    {
    
    /**
     * Destination value which is referenced by this pointer value.
     */
    private DataValue<T> destValue;
    
    /**
     * Creates new {@link InMemoryPointerValue} and sets its value,
     * which is pointed.
     * 
     * @param aDestValue Value which will be pointed by this {@link InMemoryPointerValue}.
     */
    public InMemoryPointerValue(DataValue<T> aDestValue)
        {
        destValue = aDestValue;
        }
    
    public T getValue()
        {
        // Reads through on every call, so changes to the target's value are visible here.
        return destValue.getValue();
        }
    
    public void setValue(T aValue)
        {
        // Pointer values are read-only. Writes must go to the target value.
        throw new UnsupportedOperationException("Not impelmented yet!");
        }
    
    public DataDimension<T> getDataDimension()
        {
        throw new UnsupportedOperationException("Not supported yet.");
        }
    
    public DataValue<T> createPointerValue()
        {
        // Delegates to the target. When the target is an InMemoryDataValue, the new pointer refers
        // to that same target, so chains stay one level deep.
        return destValue.createPointerValue();
        }

    public int getPhysicalDataIndex()
        {
        // Reports the same record index as the target, so membership caches treat the pointer and
        // its target as one record.
        return destValue.getPhysicalDataIndex();
        }
    
    }
