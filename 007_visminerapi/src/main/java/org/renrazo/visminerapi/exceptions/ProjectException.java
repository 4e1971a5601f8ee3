package org.renrazo.visminerapi.exceptions;

/**
 * Represents the top level class of each exception that is being thrown in the
 * import field.
 * 
 * It is used as a general exxception to handle the rest of them.
 * 
 */
public class ProjectException extends AbstractVisMinerException{


    /**
     * Base for session building failures. Catching it also catches SessionBuilderException.
     */
    public ProjectException(String aMessage, Exception aCause){
        super(aMessage, aCause);
    }

    public ProjectException(String aMessage){
        super(aMessage);
    }

}
