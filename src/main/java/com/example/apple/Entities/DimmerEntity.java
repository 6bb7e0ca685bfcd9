/*
 * Holds one dimmer: its name, a power value and the id of its room, all fixed by the constructor.
 * The dimmer's own id starts at 0 and is assigned afterwards through setDimmer_id.
 */
package com.example.apple.Entities;

public class DimmerEntity {
    private int dimmer_id;
    private String name;
    private int power;
    public int getDimmer_id() {
        return dimmer_id;
    }

    public String getName() {
        return name;
    }

    public int getPower() {
        return power;
    }

    public void setDimmer_id(int dimmer_id) {
        this.dimmer_id = dimmer_id;
    }

    public DimmerEntity(String name, int power, int parent_room_id) {
        this.name = name;
        this.power = power;
        this.parent_room_id = parent_room_id;
    }

    private int parent_room_id;

    public int getParent_room_id() {
        return parent_room_id;
    }
}
