package org.renrazo.visminerapi.dataimporter;

import java.io.File;

/**
 * This interface represents the generic File DataImporter class.
 * The instances of the File DataImporters are expected to import
 * the data from the file. This is expected to be further more
 * used in the import wizard and generation of the loading/saved
 * session.
 *
 * This is the especific class of the DataImporter which handles
 * the import mechanism from the File.
 *
 */

public interface FileDataImporter extends DataImporter {

    /**
     * Returns true if the importer is applicable to the given file.
     * This method returns the true status of the importabilty of the
     * file via given importer.
     *
     * One possible way may be to parse the extension. Note that the extension
     * is only the first parameter (if for example the extension may not be the file
     * type and the import is based on the file type rather than on the extension).
     *
     * @param aFile The file to be imported.
     * @return Boolean value. True if the file can be imported via given importer.
     */
    public Boolean isApplicableToFile(File aFile);


}
