package org.renrazo.visminerapi.dataimporter.settings;

import java.io.File;

/**
 * This AbstractImportProviderBean stores the import settings of the class. This bean
 * is used to store the settings of the file import of the data. Mainly it stores
 * the information on the file to be imported.
 *
 */
public class FileImportSettings extends AbstractImportSettings{

    /**
     * The file to be imported.
     */

    private File fileToImport;

    /**
     * The constructor of the FileImportSettings which uses the given file.
     *
     * @param aFile - The file to be imported using this provider
     */
    public FileImportSettings(File aFile){
        // No check is made, so the file is stored as given, even null. setFileToImport can replace
        // it later.
        fileToImport = aFile;
    }

    public void setFileToImport(File aFileToImport) {
        fileToImport = aFileToImport;
    }

    public File getFileToImport(){
        return fileToImport;
    }
}
