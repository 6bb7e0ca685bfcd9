package com.example.apple.models;

import com.example.apple.Entities.SwitchesEntity;
import com.example.apple.constants.Constants;

/**
 * One of MainActivity's tiles: a SwitchesEntity whose icon comes from its TYPE, so that
 * MySwitchAdapter draws it like a room's switch.
 */
public class SwitchModel extends SwitchesEntity {

    public enum TYPE {
        SIMPLE(Constants.DEFAULT_ICON), BULB(Constants.BULB_ICON), SOCKET(Constants.SOCKET_ICON), FAN(Constants.FAN_ICON);

        final String icon;

        TYPE(String icon) {
            this.icon = icon;
        }
    }

    public SwitchModel(String name, boolean isOn, TYPE type) {
        super(name, type.icon, isOn, 0);
    }

    public boolean getIsOn() {
        return isStatus();
    }

    public void setIsOn(boolean isOn) {
        setStatus(isOn);
    }
}
