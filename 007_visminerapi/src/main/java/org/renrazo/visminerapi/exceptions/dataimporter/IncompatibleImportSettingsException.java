package org.renrazo.visminerapi.exceptions.dataimporter;

/**
 * Represents the exception which can be thrown. If the importer does not accept
 * the AbstractImportSettings then the given exception should be thrown.
 * 
 * This is common exception to be thrown either by the Importer#setImportSettings or
 * the importData method.
 * 
 */

public class IncompatibleImportSettingsException extends AbstractDataImporterException {

    /**
     * Not a DataImportException, so a catch for that type misses this. setImportSettings declares
     * it.
     */
    public IncompatibleImportSettingsException(String aMessage, Exception aCause){
        super(aMessage, aCause);
    }
}
