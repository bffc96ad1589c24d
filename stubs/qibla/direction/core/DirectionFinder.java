// Stand-in for the qibla direction library (not served): the bearing from a location to the Kaaba,
// counter-clockwise from north (-180..180], computed by the great-circle calculator.
package qibla.direction.core;

import lib.qibla.calc.Location;
import lib.qibla.calc.QiblaDirection;
import lib.qibla.calc.target.QiblaTarget;
import qibla.direction.core.model.DirectionMode;

public final class DirectionFinder {
    private final Location location;

    private DirectionFinder(Location location) {
        this.location = location;
    }

    public static DirectionFinder of(Location location) {
        return new DirectionFinder(location);
    }

    public double bearing(DirectionMode mode) {
        return QiblaDirection.of(location).angleTo(QiblaTarget.KAABA);
    }
}
