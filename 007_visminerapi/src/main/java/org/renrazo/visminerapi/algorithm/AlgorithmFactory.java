package org.renrazo.visminerapi.algorithm;

import org.jdom.Element;
import org.renrazo.visminerapi.datastorage.session.SessionObject;
import org.renrazo.visminerapi.datastorage.session.XMLSessionBuilder;
import org.renrazo.visminerapi.exceptions.SessionBuilderException;

/**
 * This class is used to generate the algortihm. The class depicts the factory design method. Used to
 * generate the Algorithm and also to generate AlgorithmSettings for the algorithm. A class should be
 * implemented for every different algortihm.
 *
 * It is very imporant to note that the algorithm settings must only be
 * generated within the createAlgorithm method and set to the
 * Algorithm object.
 */
public interface AlgorithmFactory  {

    /**
     * Used to generate the algortihms name to be presented to the user.
     * 
     * @return Algortihm name as String
     */
    public String getAlgorithmName();


    /**
     * Used to generate the algortihms descritpion to be presented to the user.
     * 
     * @return Algortihm description as String
     */
    public String getAlgorithmDescription();


    /**
     * Creates an algorithm which is represented by the Algorithm class. The 
     * method is called without no parameters and is used to only create the algorithm. 
     * The returned algorithm may not be fully ready to deploy. If it requires settings, the
     * user must set the settings via GUI and notification.
     * 
     * @return Algorithm instance or null
     */
    public Algorithm createAlgorithm();


    /**
     * Reconstructs an algorithm from the given XML element.
     * 
     * @param aParentSessionObject - the session object the algorithm belongs to
     * @param anElement - the XML element to create the algorithm from
     * @param aBuilder - the builder used to attach nested session objects
     * @return the reconstructed Algorithm
     * @throws SessionBuilderException if the algorithm cannot be created
     */

    public Algorithm createAlgorithmFromElement(SessionObject aParentSessionObject,
                                                Element anElement, XMLSessionBuilder aBuilder) throws SessionBuilderException;


    /**
     * This method should check whether the algorithm can create XML element from
     * the given element and can reconstruct the algorithm. 
     * 
     * @param anElement - the XML element to create algortihm from
     * @return True if the element can create algorithm, false otherwiese.
     */
    public boolean canCreateAlgorithmFromElement(Element anElement);

}
