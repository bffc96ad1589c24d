// Stand-in for the qibla calculator (not served): the great-circle initial bearing from a location to the
// target, in degrees counter-clockwise from north (-180..180], so a qibla 60 degrees west of north gives 60.
package lib.qibla.calc;

import lib.qibla.calc.target.QiblaTarget;

public final class QiblaDirection {
    private final Location location;

    private QiblaDirection(Location location) {
        this.location = location;
    }

    public static QiblaDirection of(Location location) {
        return new QiblaDirection(location);
    }

    public double angleTo(QiblaTarget target) {
        double phi1 = Math.toRadians(location.getLatitude());
        double phi2 = Math.toRadians(target.latitude);
        double deltaLambda = Math.toRadians(target.longitude - location.getLongitude());
        double clockwise = Math.toDegrees(Math.atan2(Math.sin(deltaLambda) * Math.cos(phi2),
                Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(deltaLambda)));
        double counterClockwise = -clockwise;
        return counterClockwise <= -180 ? counterClockwise + 360 : counterClockwise;
    }
}
