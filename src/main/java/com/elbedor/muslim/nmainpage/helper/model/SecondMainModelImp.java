/*
 * Empty implementation: receiveInfo ignores its key and has no effect.
 */
package com.elbedor.muslim.nmainpage.helper.model;

/**
 * Takes no callback, so there is nothing to request or report.
 */
public class SecondMainModelImp implements SecondMainModel {
    @Override
    public void receiveInfo(String key) {
    }
}
