package org.renrazo.visminerapi.exceptions;

/**
 * This is the group based class for all the VisMinerExpcetions.
 * It should not be used to indicate new types of Exxceptions but
 * rather to be further inherited by these exceptions to group them
 * together.
 * 
 * The following sample exceptions may be used to handle different
 * types of exceptions such as dataimport, datastorage. It is 
 * acccepted that this exception handle contains all the informations
 * above every other exception to be used.
 * 
 * 
 */


public abstract class AbstractVisMinerException extends Exception {


    /**
     * Keeps the cause, so the underlying failure and its stack trace stay attached when it is
     * rewrapped.
     */
    public AbstractVisMinerException(String aMessage, Exception aCause){
        super(aMessage, aCause);
    }

    /**
     * For failures found directly, with no underlying exception.
     */
    public AbstractVisMinerException(String aMessage){
        super(aMessage);
    }
}
