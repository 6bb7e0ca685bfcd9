/*
 * Holds a humidity reading as an int and a temperature as a double.
 */
package com.example.apple.Entities;

public class RoomTemp {
    public int humidity;
    public double temperatue;

    public RoomTemp(int humidity, double temperatue) {
        this.humidity = humidity;
        this.temperatue = temperatue;
    }
}
