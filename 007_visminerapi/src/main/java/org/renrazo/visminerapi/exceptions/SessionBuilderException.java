/*
 * Checked exception for session-building failures; both constructors just forward the message and
 * optional cause to ProjectException.
 */
package org.renrazo.visminerapi.exceptions;

public class SessionBuilderException extends ProjectException {

	public SessionBuilderException(String aMessage, Exception aCause){
        super(aMessage, aCause);
    }

    public SessionBuilderException(String aMessage){
        super(aMessage);
    }
	
}
