package org.renrazo.visminerapi.dataimporter;

import java.io.File;

/**
 * The class handles the data which are generated during the import execution.
 * The class is used to handle all the data imported. The data are being stored in
 * this class and and accessible to any other classes.
 * The data should be stored in the same order as they are inserted. Thir
 * rows indicate the data values and the rows indicate the n data dimensions.
 * The instance of this class is being returned from the import call. The instance
 * of this class must also provide the information about the data names, descriptions
 * and the type of data stores.
 * 
*/

public interface ImportResult {

    /**
     * Returns the number of the imported rows.
     *
     * @return number of the  rows.
     */
    public int importedRecordsCount();

    /**
     * Returns the number of the imported dimensions count.
     *
     * @return number of the  dimensions count.
     */
    public int importedDimensionsCount();

    /**
     * Returns the data class which is stored in the dimensions. Note that this class
     * must be one of the array of the data classes that has been set to the importer.
     *
     * Returns the data class for the given dimension. The dimension must be from range
     * [0, importedDimensionsCount).
     *
     * @param anIndex - the index of the given dimension
     * 
     * @return the class, based onn the importer's data classes or null if this class
     * is not the proper subinstance of one of the importers classes.
     */
    public Class importedDimensionClass(int anIndex);


    /**
     * Returns the imported value of the given record in the given dimension.
     * 
     * @param aClass - the expected type of the value
     * @param aDimIndex - the index of the dimension
     * @param aRecIndex - the index of the record
     * @return the imported value
     */
    public <T> T getImportedRecordValue(Class<T> aClass, int aDimIndex, int aRecIndex);


    /**
     * Returns true if the imported dimensions are named. If this method returns
     * true it is expected that the importedDimensionName method will return an
     * appropriate name of the given dimension.
     *
     * @return true if the imported dimensions have names
     */
    public boolean hasImportedDimensionNames();

    /**
     * Must return the given dimension name if the imported dimension names have been set.
     *
     * @param anIndex - the index of the dimension for which the name must be returned.
     *
     * @return - the dimension name or null if the dimension has not been set.
     */
    public String importedDimensionName(int anIndex);


    
    /**
     * May return the optional import source description. The
     * further implementations of this interface may decide to store this information
     * if the import source is required (for example if user needs to indicate
     * the original source of the imported data). Further implementation
     * of this class should call this method to access the information. If this method
     * returns null then the implementations should presume that there is not import source
     * set.
     *
     */
    public String getImportSourceDescription();

    /**
     * Returns the dat afile if the import result has been imported with files. It is only
     * used in the case when the user may need to access the template
     *
     * @return the data file
     */
    public File getDataFile();
    
}
