package org.renrazo.visminerbase.ui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.openide.util.NbBundle;
import org.renrazo.visminerapi.common.VisMinerObject;

/**
 *
 * The class encapsulting user interaction.
 * 
 */
public class VisMinerUI extends VisMinerObject {
    
    /** The file chooser for selecting a data file to import */
    private static JFileChooser dataImportFileChooser;
    
    /** The file chooser for selecting project directory */
    private static JFileChooser projectDirectoryFileChooser;
    
    /**
     * The private constructor; the class only has static members.
     */
    private VisMinerUI(){
    }
    
    /**
     * Gets the file chooser that allows the user to select one file.
     * @return The file chooser.
     */
    private static JFileChooser getDataImportFileChooser() {
        // Created on first use and then reused, so the chooser keeps the directory the user last
        // browsed to across imports.
        if (dataImportFileChooser == null) {
            dataImportFileChooser = new JFileChooser();
            dataImportFileChooser.setApproveButtonText(NbBundle.getMessage(VisMinerUI.class, "DataFileImportChooser_ApproveButtonText"));
        }
        return dataImportFileChooser;
    }
    
    /**
     * Gets the directory chooser for the project.
     * @return The file chooser.
     */
    private static JFileChooser getProjectDirectoryFileChooser() {
        // Created lazily like the import chooser, with the same approve-button text, but it
        // accepts directories only.
        if (projectDirectoryFileChooser == null) {
            projectDirectoryFileChooser = new JFileChooser();
            projectDirectoryFileChooser.setApproveButtonText(NbBundle.getMessage(VisMinerUI.class, "DataFileImportChooser_ApproveButtonText"));
            projectDirectoryFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }
        return projectDirectoryFileChooser;
    }
    
    /**
     * Displays a dialog that lets the user select a file.
     * @return The file the user selected.
     */
    public static File selectFileForDataImport() {
        // A null parent shows the dialog with no owner frame. Cancel, closing the dialog or a
        // dialog error all return null, so callers must check for it.
        int theChooserResult = getDataImportFileChooser().showOpenDialog(null);
        if (theChooserResult == JFileChooser.APPROVE_OPTION) {
            return getDataImportFileChooser().getSelectedFile();
        } else {
            return null;
        }
    }    
   
    /**
     * Displays a dialog that lets the user select a directory.
     * @return The directory the user selected.
     */
    public static File selectDirectoryForProject() {
        // Same contract as selectFileForDataImport: null unless the user approved a directory.
        int theChooserResult = getProjectDirectoryFileChooser().showOpenDialog(null);
        if (theChooserResult == JFileChooser.APPROVE_OPTION) {
            return getProjectDirectoryFileChooser().getSelectedFile();
        } else {
            return null;
        }
    }    
   
    /**
     * Displays an information dialog.
     * @param aTitle The title of the message.
     * @param aMessage The text of the message.
     */
    public static void showInfoMessageDialog(String aTitle, String aMessage) {
        JOptionPane.showMessageDialog(null, aMessage, aTitle, JOptionPane.INFORMATION_MESSAGE);
    }
    
     /**
     * Displays an error dialog.
     * @param aTitle The title of the message.
     * @param aMessage The text of the message.
     */
    public static void showErrorMessageDialog(String aTitle, String aMessage) {
        JOptionPane.showMessageDialog(null, aMessage, aTitle, JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Displays a plain dialog.
     * @param aTitle The title of the message.
     * @param aMessage The text of the message.
     */
    public static void showPlainMessageDialog(String aTitle, String aMessage) {
         JOptionPane.showMessageDialog(null, aMessage, aTitle, JOptionPane.PLAIN_MESSAGE);
    }
    
     /**
     * Displays a warning dialog.
     * @param aTitle The title of the message.
     * @param aMessage The text of the message.
     */
    public static void showWarningMessageDialog(String aTitle, String aMessage) {
         JOptionPane.showMessageDialog(null, aMessage, aTitle, JOptionPane.WARNING_MESSAGE);
    }
    
    public static void showNoFileImporterFoundMessage() {
        // Title and text come from the bundle under paired keys. NbBundle throws
        // MissingResourceException if a key is absent, and the same holds for the messages below.
        showWarningMessageDialog(NbBundle.getMessage(VisMinerUI.class, "Message_NoFileImporterFoundTitle"),
                NbBundle.getMessage(VisMinerUI.class, "Message_NoFileImporterFoundText"));
    }
   
    public static void showDataImportErrorMessage() {
        showWarningMessageDialog(NbBundle.getMessage(VisMinerUI.class, "Message_DataImportErrorTitle"),
                NbBundle.getMessage(VisMinerUI.class, "Message_DataImportErrorText"));
    }
    
    public static void showCreatingPhysicalDataErrorMessage() {
        showWarningMessageDialog(NbBundle.getMessage(VisMinerUI.class, "Message_CreatingPhysicalDataErrorTitle"),
                NbBundle.getMessage(VisMinerUI.class, "Message_CreatingPhysicalDataErrorText"));
    }
    
     public static void showNoDataStorageFoundMessage() {
       // Unlike the other failure messages here, this one uses the error dialog rather than a
       // warning.
       showErrorMessageDialog(NbBundle.getMessage(VisMinerUI.class, "Message_NoDataStorageFoundTitle"),
                NbBundle.getMessage(VisMinerUI.class, "Message_NoDataStorageFoundText"));
    }
           
     public static void showBuildingSessionErrorMessage() {
        showWarningMessageDialog(NbBundle.getMessage(VisMinerUI.class, "Message_BuildingSessionErrorTitle"),
                NbBundle.getMessage(VisMinerUI.class, "Message_BuildingSessionErrorText"));
    }
    
      public static void showInitProjectMessage() {
        showWarningMessageDialog(NbBundle.getMessage(VisMinerUI.class, "Message_InitProjectWarningTitle"),
                NbBundle.getMessage(VisMinerUI.class, "Message_InitProjectWarningText"));
    }
      
      /** Displays a yes/No confirmation dialog.
       * 
       * @param aQuestion The text shown as the message of the dialog.
       * @param aTitle The text shown as the title of the dialog.
       * @return The users choice; possible options are YES and NO.
       */
      public static int showYesNoQuestionDialog(String aQuestion, String aTitle) {
        // Closing the dialog returns CLOSED_OPTION rather than YES or NO.
        return JOptionPane.showConfirmDialog(null, aQuestion, aTitle, JOptionPane.YES_NO_OPTION);
      }
      
      /**
       * Displays the delete session object confirmation dialog.
       * @return True if the user wants to delete the selected objects, false otherwise.
       */
      public static boolean showDeleteSessionObjectConfirmDialog() {
          // The text key goes first and the title key second, following showYesNoQuestionDialog's
          // argument order. Only an explicit Yes gives true; No or closing the dialog gives false.
          if(showYesNoQuestionDialog(NbBundle.getMessage(VisMinerUI.class, "Question_DeleteSessionObjectText"),
                          NbBundle.getMessage(VisMinerUI.class, "Question_DeleteSessionObjectTitle") ) == JOptionPane.YES_OPTION) {
              return true;
          } else {
              return false;
          }
      }
      
      /**
       *  Displays the "save was not successful" message to the user.
       */
      public static void showSaveFailedMessage() {
          showWarningMessageDialog(NbBundle.getMessage(VisMinerUI.class, "Message_SaveProjectErrorTitle"),
                NbBundle.getMessage(VisMinerUI.class, "Message_SaveProjectErrorText"));
      }
      
      /**
       *  Displays the "save was successful" message to the user.
       */
      public static void showSaveSuccessfulMessage() {
          // This is the only message here shown as an information dialog.
          showInfoMessageDialog(NbBundle.getMessage(VisMinerUI.class, "Message_SaveProjectScuccessTitle"),
                NbBundle.getMessage(VisMinerUI.class, "Message_SaveProjectScuccessText"));
      }
      
}
