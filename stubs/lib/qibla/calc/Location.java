// Stand-in for the qibla calculator's astronomy Location (not served; left by the decompiler as f.a.a.b.c_2):
// a place on Earth (the GMT offset and daylight saving it is built with play no part in the qibla direction).
package lib.qibla.calc;

public class Location {
    private final double latitude;
    private final double longitude;

    public Location(double latitude, double longitude, double gmtOffset, int daylightSaving) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
