/*
 * Unchecked exception, so callers need not declare it; the constructors forward message and cause
 * to RuntimeException.
 */
package org.renrazo.visminerapi.exceptions;

public class VisMinerRuntimeException extends RuntimeException {

	public VisMinerRuntimeException(){

	}

	public VisMinerRuntimeException(String aMsg){
		super(aMsg);
	}

	public VisMinerRuntimeException(String aMsg, Exception aCause){
		super(aMsg, aCause);
	}

}
