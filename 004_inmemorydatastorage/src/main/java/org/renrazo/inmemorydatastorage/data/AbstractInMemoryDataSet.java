package org.renrazo.inmemorydatastorage.data;

import java.awt.Color;

import org.renrazo.visminerapi.datastorage.data.DataSet;
import org.renrazo.visminerbase.datastorage.session.AbstractSessionObject;

/**
 * Abstract memory data set.
 */
public abstract class AbstractInMemoryDataSet extends AbstractSessionObject implements DataSet
    {     
    /**
     * Default color of data point which is not in data set but it is actually
     * in a parent data set.
     */
    public static final Color DEFAULT_POINT_NOT_IN_DATASET_COLOR = Color.lightGray;
    
    /**
     * Default color of data point which is also in data set.
     */
    public static final Color DEFAULT_POINT_IN_DATASET_COLOR = new Color(1.0f,0.0f,0.0f,1.0f);  
    
    /**
     * Returns this.
     * 
     * @return this.
     */
    public DataSet getDataSet()
        {
        return this;
        }   
    
    /**
     * Uses just one color for each physical data record.
     *
     * If physical data record is in the dataset, color
     * will be red, otherwise light-gray.
     * 
     * @param aDataRecordIndex index of the data record 
     * @return Color of the data record.
     */
    public Color chooseDataRecordColor(int aDataRecordIndex)
        {
        // Membership is checked by physical record index, so a record dropped by any filter up the
        // parent chain gets the gray colour. Only these two colours are ever returned.
        if (isDataValueInDataSet(aDataRecordIndex))
            {
            return DEFAULT_POINT_IN_DATASET_COLOR;
            }
        else
            {
            return DEFAULT_POINT_NOT_IN_DATASET_COLOR;
            }
        }
    }
