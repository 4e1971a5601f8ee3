/*
 * Static helpers send messages to java.util.logging, using a Logger named after the given class
 * and one fixed level per method, with every call going through log.
 */
package org.renrazo.applicationframework.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ApplicationLogger {
    
    /**
     * The private constructor prevents instances, since every member is static.
     */
    private ApplicationLogger() {
    }
    
    public static void log(Class aClass, Level aLevel, String aMessage, Object[] aParams) {
        // Logger.getLogger returns the same named logger for repeated calls with the same name, so
        // each class name shares one logger.
        Logger logger = Logger.getLogger(aClass.getName());
        // The logger drops the record if aLevel is below its effective level; otherwise handlers
        // may substitute aParams into {0}-style placeholders in aMessage when formatting.
        logger.log(aLevel, aMessage, aParams); 
    }
    
    public static void logWarning(Class aClass, String aMessage) {
        // Passes null params, so no placeholder substitution takes place.
        ApplicationLogger.logWarning(aClass, aMessage, null);
    }

    public static void logWarning(Class aClass, String aMessage, Object[] aParams) {
        ApplicationLogger.log(aClass, Level.WARNING, aMessage, aParams);
    }
    
    public static void logSevere(Class aClass, String aMessage, Object[] aParams) {
        ApplicationLogger.log(aClass, Level.SEVERE, aMessage, aParams);
    }
    
    public static void logInfo(Class aClass, String aMessage) {
        ApplicationLogger.logInfo(aClass, aMessage, null);
    }
    
    public static void logInfo(Class aClass, String aMessage, Object[] aParams) {
        ApplicationLogger.log(aClass, Level.INFO, aMessage, aParams);
    }
    
    public static void logConfig(Class aClass, String aMessage, Object[] aParams) {
        ApplicationLogger.log(aClass, Level.CONFIG, aMessage, aParams);
    }
    
    public static void logFine(Class aClass, String aMessage, Object[] aParams) {
        ApplicationLogger.log(aClass, Level.FINE, aMessage, aParams);
    }
    
    public static void logFiner(Class aClass, String aMessage, Object[] aParams) {
        ApplicationLogger.log(aClass, Level.FINER, aMessage, aParams);
    }
    
    public static void logFinest(Class aClass, String aMessage, Object[] aParams) {
        ApplicationLogger.log(aClass, Level.FINEST, aMessage, aParams);
    }
}
