package org.renrazo.visminerapi.datastorage;

import org.renrazo.visminerapi.dataimporter.ImportResult;
import org.renrazo.visminerapi.datastorage.data.DataSet;
import org.renrazo.visminerapi.datastorage.session.FilterSessionObject;
import org.renrazo.visminerapi.exceptions.datastorage.AbstractDataStorageException;

/**
 * This class is used to store the data in the application. The interface implements the
 * internal storage mechanism of the application.
 * 
 * The interface stores the data in the generic data class representation. After the
 * ImportResult has been generated it is being transfered into phsyical representation.
 * After that, the logical representations of the data are being generated for further
 * operations. This goes alongside with filters which handle the operations on the data.
 * 
 */

public interface DataStorage {

    /**
     * This method is called to generate specific physical representation of the data
     * in the storage of the application. The method is used to store the data which
     * were incoming from the data importer mechanism and from further operations, such
     * as allocation of the data from the PersitentAPI sources.
     * 
     * @param anImportResult - the data to be transformed into the storage.
     * 
     * @return - DataSet instance which stores the logical representations of the data.
     * 
     * @throws AbstractDataStorageException - THe AbstractDataStorageException is being thrown
     * in the case the creation of the data was incorrect.
     * 
     */

    public DataSet createPhysicalDataFromImport(ImportResult anImportResult) throws AbstractDataStorageException;


    /**
     * This method is called to generate the DataSet instance which stores the logical representations
     * of the given DataSet, based on the given Filter.
     * 
     * @param aDataSet - DataSet which stores the data to be filtered
     * 
     * @param aDataFilter - the Filter which indicates which data should be shown and which not.
     * 
     * @return DataSet which stores additional logical representations which can be returned as the
     * DataSet representation of the Filter object. This DataSet further may have new Filter applied
     * to notify further consequetions. This method may return the null value.
     * 
     */
    public DataSet createLogicalData(DataSet aDataSet, FilterSessionObject aDataFilter);

}
