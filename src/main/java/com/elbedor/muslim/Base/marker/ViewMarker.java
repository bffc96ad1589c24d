/*
 * Interface declaring no methods, so implementing it adds no behavior.
 */
package com.elbedor.muslim.Base.marker;

public interface ViewMarker {
}
