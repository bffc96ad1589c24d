// Stand-in for the qibla calculator (not served): the place the direction points to.
package lib.qibla.calc.target;

public final class QiblaTarget {
    public static final QiblaTarget KAABA = new QiblaTarget(21.4225, 39.8262);

    public final double latitude;
    public final double longitude;

    private QiblaTarget(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
