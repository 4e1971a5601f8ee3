/*
 * Wraps one ClusterSettings value behind a plain getter and setter.
 */
package org.renrazo.kmeansalgorithm;

public class Cluster {
 
    /**
     * Package-private; null until setClusterSettings is called.
     */
    ClusterSettings clusterSettings;

    public ClusterSettings getClusterSettings() {
        return clusterSettings;
    }

    public void setClusterSettings(ClusterSettings clusterSettings) {
        this.clusterSettings = clusterSettings;
    }
}
