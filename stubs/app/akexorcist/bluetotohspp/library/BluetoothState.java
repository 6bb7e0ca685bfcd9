/*
 * This project's stand-in for the Bluetooth serial (SPP) library that the app imports, which no
 * registry serves. Only the members that the app uses are here.
 */
package app.akexorcist.bluetotohspp.library;

public class BluetoothState {
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    /** startService's argument: the board is not an Android device. */
    public static final boolean DEVICE_OTHER = false;

    public static final int REQUEST_CONNECT_DEVICE = 384;
    public static final int REQUEST_ENABLE_BT = 385;

    public static final String EXTRA_DEVICE_ADDRESS = "device_address";
}
