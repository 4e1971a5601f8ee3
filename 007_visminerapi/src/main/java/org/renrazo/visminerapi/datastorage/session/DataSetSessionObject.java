package org.renrazo.visminerapi.datastorage.session;

import org.renrazo.visminerapi.datastorage.data.DataSet;

/**
 * This interface mark the implementation of the class as the class which stores the data itself.
 * There are various differet cases of storages, the most used two are the FileBasedDataStorages
 * and the DatabaseBasetDataStorages. The first implementation should implement the minimum of the
 * functionality, and that is provide a Document to be loaded for the DataSet. Further implemention
 * such as SqlDataSet may also provide the connection or the name of the table to load() though
 * the connection.
 * 
 * Note that there is a minimum implementaiton which may be used in all cases, that is to read the 
 * attributes from the XML element, if any.
 * 
 * All instances of DataSetSessionObjects should be able to be constructed by thir corresponding
 * factory classes.
 * 
 *
 */
public interface DataSetSessionObject extends SessionObject  {


    /**
     * Contains the node which indicates the physical DataSet within the styly or xml representation of
     * the class.
     */
    public final static String PHYSICAL_DATASET_XML_NAME = "PhysicalDataSet";

    /**
     * Contains the label which indicates the logical DataSets
     */
    public final static String LOGICAL_DATASET_XML_NAME = "LogicalDataSet";


    /**
     * The attribute to store the file name of the attribute set. The path stored is relative to the application
     * path
     */
    public final static String PHYSICAL_DATASET_FILE_ATTR_NAME = "DataSetFile";
    

    /**
     * Returns the data set
     */
    public DataSet getDataSet();


}
