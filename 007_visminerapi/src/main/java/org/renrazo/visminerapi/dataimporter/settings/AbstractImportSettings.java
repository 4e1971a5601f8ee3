package org.renrazo.visminerapi.dataimporter.settings;

import org.renrazo.visminerapi.common.VisMinerObject;

/**
 * This class represents the generic bean to handle any import. This class represents
 * general purpose importer dialog bean. The bean's class must be the one that is 
 * instantiated in the ImportSettingsDialog to get the user's input to be handled
 * by the appropriate importer class.
 * 
 * This abstract providers require empty constructor which the wizard uses to create the
 * appropriate AbstractImportProviderBean class type and then uses the bean settings
 * editor to fill that bean with the user data.
 * 
 */
public abstract class AbstractImportSettings extends VisMinerObject{

}
