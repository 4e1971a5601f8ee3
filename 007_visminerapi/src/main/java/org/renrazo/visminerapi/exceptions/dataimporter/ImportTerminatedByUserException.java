package org.renrazo.visminerapi.exceptions.dataimporter;

/**
 * This exception must be thrown if the import has been terminated by the user.
 * If this exception is thrown, the analysing code must know
 * how to react to this exception.
 * 
 */
public class ImportTerminatedByUserException extends DataImportException{

    /**
     * Catch this before DataImportException, or a user cancel is handled as an import failure.
     */
    public ImportTerminatedByUserException(String aMessage, Exception aCause){
        super(aMessage, aCause);
    }

}
