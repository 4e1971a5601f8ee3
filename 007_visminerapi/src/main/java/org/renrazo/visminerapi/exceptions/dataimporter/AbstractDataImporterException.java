package org.renrazo.visminerapi.exceptions.dataimporter;

import org.renrazo.visminerapi.exceptions.AbstractVisMinerException;

/**
 * This exception is a top level abstract class for all the exceptions which
 * can happen during the import phase. It must not be used directyl to launch
 * an exception to indicate an occured exceptoion. This is the grouping class
 * over all the thrown exceptions.
 * 
 */
public class AbstractDataImporterException extends AbstractVisMinerException {

    /**
     * The only constructor also takes a cause, so subclasses must pass one, or null when there is
     * none.
     */
    public AbstractDataImporterException(String aMessage, Exception aCause){
        super(aMessage, aCause);
    }
}
