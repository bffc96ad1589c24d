/*
 * Model contract with one call that takes a key and returns nothing.
 */
package com.elbedor.muslim.nmainpage.helper.model;

import com.elbedor.muslim.Base.marker.ViewMarker;

public interface SecondMainModel extends ViewMarker {
    void receiveInfo(String key);
}
