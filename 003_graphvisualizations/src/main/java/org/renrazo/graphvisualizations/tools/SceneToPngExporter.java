package org.renrazo.graphvisualizations.tools;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import org.netbeans.api.visual.export.SceneExporter;
import org.netbeans.api.visual.widget.Scene;
import org.openide.util.Exceptions;
import org.renrazo.applicationframework.logging.ApplicationLogger;

/**
 * Writes a scene to a PNG file that the user chooses.
 */
public class SceneToPngExporter {

    private SceneToPngExporter() {
    }

    /**
     * Shows a save dialog and writes the whole scene at its actual size; a cancelled dialog
     * writes nothing.
     */
    public static void exportSceneToPng(Scene aScene) {
        JFileChooser theChooser = new JFileChooser();
        if (theChooser.showSaveDialog(aScene.getView()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File theFile = theChooser.getSelectedFile();
        ApplicationLogger.logInfo(SceneToPngExporter.class, "Exporting scene to file: " + theFile);
        try {
            SceneExporter.createImage(aScene, theFile, SceneExporter.ImageType.PNG,
                    SceneExporter.ZoomType.ACTUAL_SIZE, false, false, 100, 0, 0);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
