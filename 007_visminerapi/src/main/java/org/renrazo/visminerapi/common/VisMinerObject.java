/*
 * Gives subclasses protected logging helpers that forward to ApplicationLogger with getClass(), so
 * each entry names the runtime subclass rather than this base class.
 */
package org.renrazo.visminerapi.common;

import org.renrazo.applicationframework.logging.ApplicationLogger;

/**
 * This class represents any VisMiner object.
 * 
 */
public abstract class VisMinerObject {

    protected void logInfo(String aMessage){
            ApplicationLogger.logInfo(getClass(), aMessage, null);
    }

    protected void logInfo(String aMessage, Object[] aParams){
            ApplicationLogger.logInfo(getClass(), aMessage, aParams);
    }

    /**
     * Wraps the single parameter in a one-element array, matching the array overload.
     */
    protected void logInfo(String aMessage, Object aParam){
            ApplicationLogger.logInfo(getClass(), aMessage, new Object[]{aParam});
    }

    protected void logWarning(String aMessage){
            ApplicationLogger.logWarning(getClass(), aMessage, null);
    }

    protected void logWarning(String aMessage, Object[] aParams){
            ApplicationLogger.logWarning(getClass(), aMessage, aParams);
    }

    /**
     * Errors are logged at the severe level; overloads without parameters pass null.
     */
    protected void logError(String aMessage){
            ApplicationLogger.logSevere(getClass(), aMessage, null);
    }

    protected void logError(String aMessage, Object[] aParams){
            ApplicationLogger.logSevere(getClass(), aMessage, aParams);
    }

}
