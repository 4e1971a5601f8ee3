package org.renrazo.inmemorydatastorage.data;

import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.jdom.Element;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;
import org.renrazo.visminerapi.dataimporter.ImportResult;
import org.renrazo.visminerapi.datastorage.data.DataDimension;
import org.renrazo.visminerapi.datastorage.data.DataValue;
import org.renrazo.visminerapi.datastorage.session.SessionObject;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.datastorage.session.SessionGraphScene;

/**
 * In memory implementation of physical data set which is stored in memory.
 */ 
public class InMemoryPhysicalDataSet extends AbstractInMemoryDataSet
    {
       
    /**
     * List of the data dimensions within this data set.
     */
    private List<DataDimension<?>> dataDimensions;
    
    /**
     * Creates new {@link InMemoryPhysicalDataSet} from the {@link ImportResult} estimated 
     * from the physical data.
     * 
     * @param aImportResult {@link ImportResult} estimated from the physical data set
     * which chould be imported.
     */
    public InMemoryPhysicalDataSet(ImportResult aImportResult)
        {
        logInfo("Creating InMemoryPhysicalDataSet with name: "+aImportResult.getImportSourceDescription());
        // The name is set before the dimensions are built, so the log lines below already refer to
        // this data set by its source description.
        setName(aImportResult.getImportSourceDescription());
        // Dimensions are filled and their statistics computed before the session pin is created
        // and the properties are updated.
        createDimensionsFromImportResult(aImportResult);        
        // Attaches this data set to the project node in the session graph, using this object's
        // session object id.
        setVmdPin(SessionGraphScene.createPin(VisMinerApplication.getInstance().getSessionGraphScene(),
                                              VisMinerApplication.getInstance().getProjectNodeId(),
                                              getSessionObjectId(),
                                              null,"",""));
        updatePinAndNodeProperties();
        }
    
    /**
     * Creates all dimensions and fills them with data from the 
     * {@link ImportResult} which is used as parameter.
     * 
     * @param aImportResult Imported data set from which we will create
     * dimensions.
     */
    private void createDimensionsFromImportResult(ImportResult aImportResult)
        {
        // The list is rebuilt in the import's column order. getDimensionIndex relies on this to
        // map a dimension back to its import column.
        dataDimensions = new ArrayList<DataDimension<?>>();
        int theDimCount = aImportResult.importedDimensionsCount();
        for (int index = 0; index < theDimCount;index++)
            {
            // Only columns reported as Double become numeric dimensions. Any other class,
            // including null, is stored as text.
            if (Double.class.equals(aImportResult.importedDimensionClass(index)))
                {
                InMemoryDoubleDimension theDimension = new InMemoryDoubleDimension();
                // Added before filling, because the fill methods find the import column through
                // getDimensionIndex. Filling first would look up column -1.
                dataDimensions.add(theDimension);
                // Without imported names, the default name gets the zero-based column index. For
                // example, the third column gets 2.
                if (aImportResult.hasImportedDimensionNames())
                    theDimension.setDimensionName(aImportResult.importedDimensionName(index));
                else
                    theDimension.setDimensionName(NbBundle.getMessage(InMemoryPhysicalDataSet.class,
                                                                   "DEFAULT_DIMENSION_NAME",
                                                                   new Object[]{new Integer(index)}));
                logInfo("createDimensionsFromImportResult() - Created Double data dimension with name: "+
                        theDimension.getDimensionName());
                logInfo("createDimensionsFromImportResult() - Filling dimension with data.");
                fillDoubleDimensionWithDataFromImport(theDimension, aImportResult);
                logInfo("createDimensionsFromImportResult() - Dimension filled.");
                }
            else
                {
                InMemoryStringDimension theDimension = new InMemoryStringDimension();
                dataDimensions.add(theDimension);
                if (aImportResult.hasImportedDimensionNames())
                    theDimension.setDimensionName(aImportResult.importedDimensionName(index));
                else
                    theDimension.setDimensionName(NbBundle.getMessage(InMemoryPhysicalDataSet.class,
                                                                   "DEFAULT_DIMENSION_NAME",
                                                                   new Object[]{new Integer(index)}));
                logInfo("createDimensionsFromImportResult() - Created String data dimension with name: "+
                        theDimension.getDimensionName());
                logInfo("createDimensionsFromImportResult() - Filling dimension with data.");
                fillStringDimensionWithDataFromImport(theDimension, aImportResult);
                logInfo("createDimensionsFromImportResult() - Dimension filled.");
                }
            }
        // Runs only after every column is filled. String dimensions do nothing here.
        for (DataDimension eachDimension : dataDimensions)
            {
            eachDimension.computeStatisticalInformations();
            }
        }
    
    /**
     * Called by the {@link #createDimensionsFromImportResult},
     * fills aDimension with values imported in aImportResult.
     * 
     * @param aDimension {@link InMemoryDoubleDimension} to fill.
     * @param aImportResult {@link ImportResult} with values used to fill the dimension.
     */
    private void fillDoubleDimensionWithDataFromImport(InMemoryDoubleDimension aDimension,
                                                       ImportResult aImportResult)
        {
        // Every dimension gets importedRecordsCount values. Value i of any dimension therefore
        // belongs to record i.
        int recordsCount = aImportResult.importedRecordsCount();
        for (int recIndex = 0; recIndex < recordsCount;recIndex++)
            {
            // The import must return a Double or null for a column reported as Double. Any other
            // type throws ClassCastException.
            Double value = aImportResult.getImportedRecordValue(Double.class,
                                                                       getDimensionIndex(aDimension),
                                                                       recIndex);
            // recIndex becomes the value's physical data index, which logical data sets use as the
            // cache slot.
            aDimension.insertValue(new InMemoryDataValue<Double>(value, recIndex));
            }
        }
    
    /**
     * Called by the {@link #createDimensionsFromImportResult},
     * fills aDimension with values imported in aImportResult.
     * 
     * @param aDimension {@link InMemoryStringDimension} to fill.
     * @param aImportResult {@link ImportResult} with values used to fill the dimension.
     */
    private void fillStringDimensionWithDataFromImport(InMemoryStringDimension aDimension,
                                                       ImportResult aImportResult)
        {
        int recordsCount = aImportResult.importedRecordsCount();
        for (int recIndex = 0; recIndex < recordsCount;recIndex++)
            {
            String value = aImportResult.getImportedRecordValue(String.class,
                                                                       getDimensionIndex(aDimension),
                                                                       recIndex);
            aDimension.insertValue(new InMemoryDataValue<String>(value, recIndex));
            }
        }
    
    public int getPhysicalRecordsCount()
        {
        // The record count is taken from the first dimension's value count. With no dimensions it
        // is 0.
        if (getDimensionsCount()>0)
            {
            return getDimensions().get(0).getValues().size();
            }
        else
            return 0;
        }
    
    public int getDimensionsCount()
        {
        return getDimensions().size();
        }
    
    public List<DataDimension<?>> getDimensions()
        {
        return dataDimensions;
        }
    
    public List<DataValue> getDataValuesForDimension(DataDimension aDimension)
        {
        return aDimension.getValues();
        }
    
    /**
     * Returns index of the dimension in parameter within this data set.
     * 
     * @param aDataDimension Data dimension which index we are looking for.
     * @return Index of utilized dimension or <code>-1</code> if no
     * such exists within this data set.
     */
    public int getDimensionIndex(DataDimension<?> aDataDimension)
        {
        // List position equals the import column index, because dimensions are added in column
        // order.
        return dataDimensions.indexOf(aDataDimension);
        }
    
    public List<DataDimension<Double>> getDoubleDimensions()
        {
        List<DataDimension<Double>> theResultList = new ArrayList<DataDimension<Double>>();
        for (DataDimension eachDimension : getDimensions())
            {
            // Builds a new list on each call, in dimension order. Changing the returned list does
            // not change this data set.
            if (Double.class.equals(eachDimension.getDimensionType()))
                {
                theResultList.add(eachDimension);                
                }
            }
        return theResultList;
        }
    
    /**
     * For each data value in this data set this method always returns 
     * <code>true</code>
     * 
     * @return <code>true</code>
     */
    public boolean isDataValueInDataSet(DataValue aDataValue)
        {
        // The physical data set contains every record, so a logical data set built directly on it
        // is limited only by its own filter.
        return true;
        }
    
    @Override
    public boolean isDataValueInDataSet(int anIndex)
        {
        return true;
        }
    
    public int getLogicalRecordsCount()
        {
        // Nothing is filtered at this level, so the logical count equals the physical count.
        return getPhysicalRecordsCount();
        }
    
    @Override
    public Element getSessionObjectXMLElement()
        {
        Element theElement = super.getSessionObjectXMLElement();
        theElement.setName(PHYSICAL_DATASET_XML_NAME);
        // The file name comes from the application, not from this object. The saved element names
        // whatever physical file the application holds when saving.
        theElement.setAttribute(PHYSICAL_DATASET_FILE_ATTR_NAME, VisMinerApplication.getInstance().getPhysicalDataSetFileName());
        return theElement;
        }
    
    /**
     * Returns data dimension for aDimensionName or <code>null</code> if dataset
     * has no such dimension.
     * 
     * @param aDimensionName Name of searched dimension.
     * @return {@link DataDimension} with aDimensionName.
     */
    public DataDimension getDimensionForName(String aDimensionName)
        {
        for (DataDimension eachDimension : getDimensions())
            {
            // The first match wins, so with duplicate names the later dimensions cannot be found
            // this way. A dimension with a null name throws NullPointerException here.
            if (eachDimension.getDimensionName().equals(aDimensionName))
                {
                return eachDimension;
                }
            }
        return null;
        }
    
    public SessionObject.SessionObjectType getSessionObjectType()
        {
        return SessionObject.SessionObjectType.DATASET;
        }
    
    public List<Action> getAdditionalAction()
        {
        return new ArrayList<Action>();
        }
    
    /**
     * Returns editable properties extended by a read-only property
     * containing info about data set.
     * 
     * @return List of editable properties.
     */
    @Override
    public List<Node.Property> getEditableProperties()
        {
        List<Node.Property> theResult = super.getEditableProperties();
        // The value is rebuilt each time getValue is called, so it reflects the data at that
        // moment.
        theResult.add(new PropertySupport.ReadOnly<String>(
                "DataSetInfo",
                String.class,
                NbBundle.getMessage(InMemoryPhysicalDataSet.class, "PROPERTY_DataSetInfo"),
                NbBundle.getMessage(InMemoryPhysicalDataSet.class, "PROPERTY_DataSetInfoDesc"))
            {
            @Override
            public String getValue() throws IllegalAccessException, InvocationTargetException
                {
                return getDataSetInfoString();
                }

            });
        return theResult;
        }
    
    /**
     * Returns string with detailed information about this data set.
     * 
     * @return String with detailed information about this data set.
     */
    public String getDataSetInfoString()
        {
        StringBuffer theResultBuff = new StringBuffer();
        
        // Min and max are shown with four decimals; for example, 2.5 becomes "2.5000".
        NumberFormat formatter = new DecimalFormat("0.0000");
        theResultBuff.append(NbBundle.getMessage(InMemoryPhysicalDataSet.class,
                                                 "DataRecordCount"));
        theResultBuff.append(": ");
        theResultBuff.append(getPhysicalRecordsCount());
        theResultBuff.append("\n");
        theResultBuff.append("------------------------------------------\n");
        theResultBuff.append(NbBundle.getMessage(InMemoryPhysicalDataSet.class,
                                                 "DimensionListDesc"));
        theResultBuff.append("------------------------------------------\n");
        for (DataDimension eachDimension : getDoubleDimensions())
            {
            theResultBuff.append(eachDimension.getDimensionName());
            theResultBuff.append(": ");
            // A dimension with only null values prints its starting extremes, Double.MAX_VALUE and
            // -Double.MAX_VALUE.
            theResultBuff.append(formatter.format(eachDimension.getMinimalValue()));
            theResultBuff.append(" - ");
            theResultBuff.append(formatter.format(eachDimension.getMaximalValue()));
            theResultBuff.append("\n");
            }
        return theResultBuff.toString();
        }
    }
