/*
 * Holds a single ClusterCenter reference with an unchecked getter and setter.
 */
package org.renrazo.kmeansalgorithm;

public class ClusterSettings {
 
    /**
     * Package-private; null until setClusterCenter is called.
     */
    ClusterCenter clusterCenter;

    public void setClusterCenter(ClusterCenter clusterCenter) {
        this.clusterCenter = clusterCenter;
    }
    
    public ClusterCenter getClusterCenter() {
        return clusterCenter;
    }
}
