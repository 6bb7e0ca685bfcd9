/*
 * Callbacks for a connection having started and for each text message received.
 */
package com.example.apple.Interfaces;

public interface MyConnectionInterface {
    public void onConnectionStarted();

    void onDataReceived(String message);
}
