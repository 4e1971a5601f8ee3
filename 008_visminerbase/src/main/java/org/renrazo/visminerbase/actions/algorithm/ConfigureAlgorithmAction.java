/*
 * Menu action that creates a new algorithm from one factory and hands it to the application, which
 * then marks it as the selected filter. When no data set is selected, performing the action only
 * logs.
 */
package org.renrazo.visminerbase.actions.algorithm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.util.NbBundle;
import org.renrazo.applicationframework.logging.ApplicationLogger;
import org.renrazo.visminerapi.algorithm.Algorithm;
import org.renrazo.visminerapi.algorithm.AlgorithmFactory;
import org.renrazo.visminerbase.VisMinerApplication;

public class ConfigureAlgorithmAction extends AbstractAction
{

    private AlgorithmFactory algorithmFactory;

    public ConfigureAlgorithmAction(AlgorithmFactory anAlgorithmFactory)
    {
        putValue(NAME, NbBundle.getMessage(ConfigureAlgorithmAction.class, "CTL_ConfigureAlgorithmAction"));
        this.algorithmFactory = anAlgorithmFactory;
        ApplicationLogger.logInfo(ConfigureAlgorithmAction.class, "Configure algorithm action");
    }

    public void actionPerformed(ActionEvent evt)
    {
        // A selected data set is required. Otherwise no algorithm is created and the selected
        // filter stays as it was.
        if (VisMinerApplication.getInstance().getSelectedDataSet() != null)
        {
            Algorithm theAlgorithm = algorithmFactory.createAlgorithm();
            VisMinerApplication.getInstance().addAlgorithm(theAlgorithm);
            // The new algorithm is added before it is selected, so selection always refers to an
            // object the application already holds.
            VisMinerApplication.getInstance().setSelectedFilter(theAlgorithm);
        } else
            ApplicationLogger.logInfo(ConfigureAlgorithmAction.class, "No dataset is selcted.");

    }
}
