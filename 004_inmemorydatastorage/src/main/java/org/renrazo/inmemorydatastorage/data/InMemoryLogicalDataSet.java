package org.renrazo.inmemorydatastorage.data;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.jdom.Element;
import org.renrazo.visminerapi.datastorage.data.DataDimension;
import org.renrazo.visminerapi.datastorage.data.DataSet;
import org.renrazo.visminerapi.datastorage.data.DataValue;
import org.renrazo.visminerapi.datastorage.data.Filter;
import org.renrazo.visminerapi.datastorage.session.FilterSessionObject;
import org.renrazo.visminerapi.datastorage.session.SessionObject;

/**
 * Logical data set which can reference data from another data set and filter values
 * (rows) according to the filter. 
 */
public class InMemoryLogicalDataSet extends AbstractInMemoryDataSet
    {
    
    /**
     * Description of the logical data set.
     */
    private String dataSetDescription;
    
    /**
     * Filter session object from which the filter used to filter
     * data comes from.
     */
    private FilterSessionObject parentFilterObject;
    
    /**
     * Filter used to filter values.
     */
    private Filter parentFilter;
    
    /**
     * Parent data set. Can be either physical or logical.
     */
    private DataSet parentDataSet;
    
    /**
     * Caches results of the test if some record is in filtered data.
     */
    private Boolean[] dataSetCache;
    
    /**
     * Number of records in logical data created by application
     * of filter to the parent data set.
     */
    private Integer logicalRecordCount;
    
    /**
     * Dimensions of this data set.
     */
    private List<DataDimension<?>> dataDimensions = new ArrayList<DataDimension<?>>();
    
    /**
     * Creates new {@link InMemoryLogicalDataSet} from parent data set and
     * filter session object.
     * 
     * @param aFilterSessionObject Parent filter session object.
     * @param aParentDataSet Parent data set. Can be either physical or logical. 
     */ 
    public InMemoryLogicalDataSet(FilterSessionObject aFilterSessionObject,
                                  DataSet aParentDataSet)
        {
        // The filter is read from the session object once. If that object later holds a different
        // filter, this data set keeps the one read here.
        parentFilterObject = aFilterSessionObject;
        parentFilter = aFilterSessionObject.getFilter();
        parentDataSet = aParentDataSet;
        // Must run after parentDataSet is set, because clearCache sizes the cache from the
        // parent's physical record count.
        initFromDataSetAndFilterObject(aFilterSessionObject, aParentDataSet);
        }    
    
    /**
     * Called by the constructor to init all necessary values and state.
     * 
     * @param aFilterSessionObject parent filter session object which defines the filter.
     * @param aDataSet Parent data set upon which filter should be applied.
     */
    private void initFromDataSetAndFilterObject(FilterSessionObject aFilterSessionObject,
                                                DataSet aDataSet)
        {
        clearCache();        
        // Links this data set into the session tree under the filter object. The parent data set
        // is reached only through parentDataSet.
        aFilterSessionObject.addChild(this);
        setParent(aFilterSessionObject);
        }
    
    /**
     * Returns {@link #dataSetDescription}.
     * 
     * @return {@link #dataSetDescription}.
     */
    public String getDataSetDescription()
        {
        return dataSetDescription;
        }
    
    public void setDataSetDescription(String aDescription)
        {
        dataSetDescription = aDescription;
        }
    
    public int getPhysicalRecordsCount()
        {
        // Counts, dimensions and values come from the parent chain, so a logical data set shares
        // the physical data's dimension and value objects.
        return parentDataSet.getPhysicalRecordsCount();
        }
    
    public int getDimensionsCount()
        {
        return parentDataSet.getDimensionsCount();
        }
    
    public List<DataValue> getDataValuesForDimension(DataDimension aDimension)
        {
        return parentDataSet.getDataValuesForDimension(aDimension);
        }
    
    public List<DataDimension<?>> getDimensions()
        {
        return parentDataSet.getDimensions();
        }
    
    public List<DataDimension<Double>> getDoubleDimensions()
        {
        return parentDataSet.getDoubleDimensions();
        }
    
    /**
     * Returns <code>true</code> if data value with this index is in the
     * logical data set.
     * 
     * @param aDataValue Data record to check.
     * @return <code>true</code> if record with this index is in data set.
     */
    public boolean isDataValueInDataSet(DataValue aDataValue)
        {
        // The cache is indexed by physical record index, so the index must be below the physical
        // record count at construction. Each slot is computed once. Slots are reset only by
        // clearCache, which runs only from the constructor.
        if (dataSetCache[aDataValue.getPhysicalDataIndex()] == null)
            {
            if (isRecordWithIndexInDataSet(aDataValue))
                {
                dataSetCache[aDataValue.getPhysicalDataIndex()] = new Boolean(true);
                }
            else
                {
                dataSetCache[aDataValue.getPhysicalDataIndex()] = new Boolean(false);
                }
            }
        return dataSetCache[aDataValue.getPhysicalDataIndex()];
        }
    
    /**
     * Called by {@link #isDataValueInDataSet(org.renrazo.visminerapi.datastorage.data.DataValue)} method
     * when answer needs to recompute. Checks if parent data set contains in output this data record index
     * and if so then it check if it passes the filter.
     * 
     * @param aDataValue Data record to check.
     * @return <code>true</code> if this data record is in data set.
     */
    private boolean isRecordWithIndexInDataSet(DataValue aDataValue)
        {
        // The parent is checked first, so this filter is consulted only for records the parent
        // chain keeps. A record must pass every filter up to the physical data set.
        return ((parentDataSet.isDataValueInDataSet(aDataValue)&&
                 (parentFilter.isDataValueInFilter(aDataValue))));
        }
    
    @Override
    public boolean isDataValueInDataSet(int anIndex)
        {
        // This index-based variant does not use the cache. It recomputes through the whole parent
        // chain on every call.
        return ((parentDataSet.isDataValueInDataSet(anIndex) &&
                (parentFilter.isDataValueInFilter(anIndex))));
        }
    
    private void clearCache()
        {
        // Sized from getPhysicalRecordsCount, which delegates to parentDataSet, so parentDataSet
        // must be set first.
        dataSetCache = new Boolean[getPhysicalRecordsCount()];
        logicalRecordCount =  null;
        }
    
    public int getLogicalRecordsCount()
        {
        // Computed once and then cached. Like the membership cache, it is cleared only by
        // clearCache.
        if (logicalRecordCount != null)
            {
            return logicalRecordCount;
            }
        else
            {            
            if (getDimensions().size() == 0) 
                {
                logicalRecordCount = new Integer(0);
                return 0;
                }
            int theCount = 0;
            // Every dimension holds one value per record, so walking the first dimension visits
            // each record once. For example, 5 records of which 2 pass all filters gives 2.
            for (DataValue eachDataValue : 
                 getDimensions().get(0).getValues())
                {
                if (isDataValueInDataSet(eachDataValue))
                    theCount++;
                }
            logicalRecordCount = new Integer(theCount);
            return theCount;
            }
        }
    
    @Override
    public Element getSessionObjectXMLElement()
        {
        Element theElement = super.getSessionObjectXMLElement();
        // The element name is what tells a logical data set apart from one saved as
        // "PhysicalDataSet".
        theElement.setName(LOGICAL_DATASET_XML_NAME);
        saveNameToElement(theElement);
        saveDescriptionToElement(theElement);
        return theElement;
        }
    
    public DataDimension getDimensionForName(String aDimensionName)
        {
        return parentDataSet.getDimensionForName(aDimensionName);
        }
    
    public SessionObject.SessionObjectType getSessionObjectType()
        { 
        return SessionObject.SessionObjectType.DATASET;
        }
    
    public List<Action> getAdditionalAction()
        {
        return new ArrayList<Action>();
        }
    }
