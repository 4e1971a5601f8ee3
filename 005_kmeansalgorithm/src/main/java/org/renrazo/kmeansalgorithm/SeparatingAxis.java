package org.renrazo.kmeansalgorithm;

import java.awt.geom.Line2D;

import org.renrazo.visminerapi.common.VisMinerObject;
import org.renrazo.visminerapi.datastorage.data.DataDimension;

/**
 *
 * Separating axis is used by k-means algorithm for separating
 * clusters and for visualizing initial cluster centers.
 */
public class SeparatingAxis extends VisMinerObject {

    /**
     * Package-private, so classes in this package can read or replace these directly.
     */
    Line2D.Double normalizedLine;
    DataDimension xDataDimension;
    DataDimension yDataDimension;
    KMeansSettings kMeansSettings;

    public SeparatingAxis(KMeansSettings aSettings, DataDimension aXDataDimension,
            DataDimension aYDataDimension,
            Line2D.Double aNormalizeLine) {
        kMeansSettings = aSettings;
        xDataDimension = aXDataDimension;
        yDataDimension = aYDataDimension;
        // The line is kept by reference, so later changes to the caller's object move this axis.
        normalizedLine = aNormalizeLine;
    }

    public Line2D.Double getNormalizedLine() {
        return normalizedLine;
    }

    public DataDimension getXDataDimension() {
        return xDataDimension;
    }

    public DataDimension getYDataDimension() {
        return yDataDimension;
    }

    /** Computes the oriented distance from given point to this line.
     * Takes the oriented normalized line (from (X1, Y1 to X2, Y2)) and given point and computes the
     * distance from the point to this line. The sign of the value tells on which
     * side of the line the point is located, zero means that the point lies on the line.
     * The distance is measured by using cross product.
     *
     *
     * @param aXCoord
     * @param anYCoord
     * @return Oriented distance to the point
     */
    public double computeOrientedDistanceToPoint(double aXCoord, double anYCoord) {
        double theAX = normalizedLine.x1;
        double theAY = normalizedLine.y1;
        double theBX = normalizedLine.x2;
        double theBY = normalizedLine.y2;

        // Cross product of AB and AP. It is zero on the line and positive left of A→B in a y-up
        // frame. Its magnitude is the distance times |AB|. Example: A=(0,0), B=(2,0), P=(0,3)
        // gives 2*3-0*0=6, not 3.
        return (theBX - theAX) * (anYCoord - theAY) - (theBY - theAY) * (aXCoord - theAX);
    }

    /**
     * Determines if two given points are located on the same side
     * of the line. A point lying on the line is treated as lying on the
     * side with negative oriented distance.
     * @param aX1Coord x coordinate of a point 1
     * @param anY1Coord y coordinate of a point 1
     * @param aX2Coord x coordinate of a point 2
     * @param anY2Coord y coordinate of a point 2
     * @return true if points are located on the same side of the line, otherwise false
     */
    public boolean arePointsOnTheSameSide(double aX1Coord, double anY1Coord, double aX2Coord, double anY2Coord) {
        double dist1 = computeOrientedDistanceToPoint(aX1Coord, anY1Coord);
        double dist2 = computeOrientedDistanceToPoint(aX2Coord, anY2Coord);

        //a point lying on the line counts as being on the negative side
        if (dist1 == 0) {
            // After this mapping signum never sees zero, so two points both on the line count as
            // the same side. A NaN coordinate yields NaN, and NaN never equals NaN, so the method
            // returns false.
            dist1 = -1;
        }
        if (dist2 == 0) {
            dist2 = -1;
        }
        return Math.signum(dist1) == Math.signum(dist2);
    }

    /** @return the KMeansSettings*/
    public KMeansSettings getKMeansSettings() {
        return kMeansSettings;
    }
}
