// Stand-in for the qibla direction library (not served): how the bearing is reported.
package qibla.direction.core.model;

public enum DirectionMode {
    DEFAULT
}
