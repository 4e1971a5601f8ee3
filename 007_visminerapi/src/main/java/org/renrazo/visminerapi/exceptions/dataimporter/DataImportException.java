package org.renrazo.visminerapi.exceptions.dataimporter;

/**
 * This is the exception which is thrown by the DataImporter#importData method
 * only. It is hopefully the only exception which is thrown after the importSettings
 * execution. see DataImporter#importData method for more information.
 * 
 * In order to use this exception, the message must be LocalizedMessage from the
 * AppMessages Java RD files. The exception should be thrown only if nothing
 * else fits the importer. 
 * 
 */


public class DataImportException extends AbstractDataImporterException {

    /**
     * The message should be localized text. When importData throws this, the UI hooks read the
     * message and show it to the user.
     */
    public DataImportException(String aMessage, Exception aCause){
        super(aMessage, aCause);
    }

}
