package org.renrazo.visminerapi.exceptions.visualization;

import org.renrazo.visminerapi.exceptions.AbstractVisMinerException;

/**
 * Extended from
 * 
 *         AbstractVisMinerException
 *         This is base class for all exceptions, that occur on visualization
 *         plugins level.
 */
public class AbstractVisualizationException extends AbstractVisMinerException
{
  /**
   * Message and cause go unchanged to the base class, so the underlying plugin error stays
   * reachable.
   */
  public AbstractVisualizationException(String aMessage, Exception aCause)
  {
    super(aMessage, aCause);
  }
}
