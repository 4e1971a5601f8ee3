package org.renrazo.inmemorydatastorage;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.NbBundle;
import org.renrazo.inmemorydatastorage.data.AbstractInMemoryDataSet;
import org.renrazo.inmemorydatastorage.data.InMemoryLogicalDataSet;
import org.renrazo.inmemorydatastorage.data.InMemoryPhysicalDataSet;
import org.renrazo.visminerapi.dataimporter.ImportResult;
import org.renrazo.visminerapi.datastorage.DataStorage;
import org.renrazo.visminerapi.datastorage.data.DataSet;
import org.renrazo.visminerapi.datastorage.session.FilterSessionObject;
import org.renrazo.visminerapi.exceptions.datastorage.AbstractDataStorageException;

/**
 * Storage for the data objecs in a project.
 */
public class InMemoryDataStorage implements DataStorage 
    {
    
    /**
     * Physical data table read from file.
     */
    private AbstractInMemoryDataSet physicalData;    
    
    /**
     * List of logical data objects.
     */
    private List<AbstractInMemoryDataSet> logicalDataList = new ArrayList<AbstractInMemoryDataSet>();
    
    /**
     * Creates the physical dataset from the data imported in aImportResult.
     * 
     * @param aImportResult Result of the import operation.
     * @return {@link DataSet} with physical data.
     * @throws AbstractDataStorageException When the physical data can not be created.
     */
    public DataSet createPhysicalDataFromImport(ImportResult aImportResult) throws AbstractDataStorageException
        {
        // Each call replaces the held physical data set, and the previous one is no longer
        // referenced from this storage.
        physicalData = new InMemoryPhysicalDataSet(aImportResult);
        return physicalData;
        }
    
    /**
     * Returns null until createPhysicalDataFromImport has run at least once.
     */
    public AbstractInMemoryDataSet getPhysicalData()
        {
        return physicalData;
        }
    
    
    /**
     * Creates new logical {@link DataSet} object. It is added to the session as child 
     * of aParentFilterSessionObject, which is also set as new logical data
     * parent.
     * The new logical data shows only data passing the aParentFilterSessionObject.
     *  
     * @param aParentDataSet Parent {@link DataSet}.
     * @param aParentFilterSessionObject Filter session objecto which will be parent of 
     * new logical data.
     * @return Created logical {@link DataSet}.
     */
    public DataSet createLogicalData(DataSet aParentDataSet, FilterSessionObject aParentFilterSessionObject)
        {
        // The constructor adds the new data set as a child of aParentFilterSessionObject and makes
        // that object its parent, so no further linking is needed here.
        InMemoryLogicalDataSet theResult = new InMemoryLogicalDataSet(aParentFilterSessionObject,
                                                                      aParentDataSet);
        // Every new logical data set starts with the same localized default name from the
        // "LogicalDataDefaultName" key.
        theResult.setName(NbBundle.getMessage(InMemoryDataStorage.class,
                                              "LogicalDataDefaultName"));
        return theResult;
        }
    }
