/*
 * Holds one switch: its name, icon label, on/off status and the id of the room that owns it.
 * RoomFragment sets the status from the controller's reports and passes each changed entity to
 * HomeActivity.updateSwitchEntity.
 */
package com.example.apple.Entities;

public class SwitchesEntity {
    private int switch_id;
    private String name;
    private String icon;
    private boolean status;
    private int parent_room_id;

    public int getSwitch_id() {
        return switch_id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isStatus() {
        return status;
    }

    public int getParent_room_id() {
        return parent_room_id;
    }

    public void setSwitch_id(int switch_id) {
        this.switch_id = switch_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setParent_room_id(int parent_room_id) {
        this.parent_room_id = parent_room_id;
    }

    /**
     * switch_id is left at 0 here and is set afterwards through setSwitch_id.
     */
    public SwitchesEntity(String name, String icon, boolean status, int parent_room_id) {
        this.name = name;
        this.icon = icon;
        this.status = status;
        this.parent_room_id = parent_room_id;
    }
}
