/*
 * This project's stand-in for the Bluetooth serial (SPP) library that the app imports, which no
 * registry serves. It connects an RFCOMM serial-port socket through android.bluetooth, writes
 * commands as text, reads the board's replies line by line and calls the listeners on the main
 * thread.
 */
package app.akexorcist.bluetotohspp.library;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class BluetoothSPP {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public interface BluetoothConnectionListener {
        void onDeviceConnected(String name, String address);

        void onDeviceDisconnected();

        void onDeviceConnectionFailed();
    }

    public interface OnDataReceivedListener {
        void onDataReceived(byte[] data, String message);
    }

    private final Context context;
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private BluetoothConnectionListener connectionListener;
    private OnDataReceivedListener dataListener;
    private boolean serviceAvailable;
    private volatile int state = BluetoothState.STATE_NONE;
    private volatile BluetoothSocket socket;
    private volatile String address;

    public BluetoothSPP(Context context) {
        this.context = context;
    }

    public boolean isBluetoothAvailable() {
        return adapter != null;
    }

    public boolean isBluetoothEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    /** Asks the user to switch Bluetooth on; the answer returns to the activity as REQUEST_ENABLE_BT. */
    public void enable() {
        ((Activity) context).startActivityForResult(
                new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), BluetoothState.REQUEST_ENABLE_BT);
    }

    public boolean isServiceAvailable() {
        return serviceAvailable;
    }

    public void setupService() {
        serviceAvailable = true;
    }

    /**
     * This stub only sets the state. In the library, starting the service also starts a thread
     * that listens for incoming connections, so this stub never accepts one.
     */
    public void startService(boolean isAndroidDevice) {
        if (socket == null)
            state = BluetoothState.STATE_LISTEN;
    }

    /** Ends the service and its connection without reporting to the listeners. */
    public void stopService() {
        serviceAvailable = false;
        close();
    }

    public int getServiceState() {
        return state;
    }

    public void setBluetoothConnectionListener(BluetoothConnectionListener listener) {
        connectionListener = listener;
    }

    public void setOnDataReceivedListener(OnDataReceivedListener listener) {
        dataListener = listener;
    }

    public void connect(Intent data) {
        connect(data.getExtras().getString(BluetoothState.EXTRA_DEVICE_ADDRESS));
    }

    /** Connects off the main thread; a connection to this address already open or opening is kept. */
    public void connect(final String address) {
        if (socket != null && address.equals(this.address))
            return;
        close();
        final BluetoothDevice device = adapter.getRemoteDevice(address);
        final BluetoothSocket opened;
        try {
            opened = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
        } catch (IOException e) {
            report(() -> connectionListener.onDeviceConnectionFailed());
            return;
        }
        socket = opened;
        this.address = address;
        state = BluetoothState.STATE_CONNECTING;
        Thread connection = new Thread(() -> {
            try {
                adapter.cancelDiscovery();
                opened.connect();
            } catch (IOException e) {
                if (socket == opened) {
                    close();
                    report(() -> connectionListener.onDeviceConnectionFailed());
                }
                return;
            }
            synchronized (this) {
                if (socket != opened)
                    return;
                state = BluetoothState.STATE_CONNECTED;
            }
            String name = device.getName();
            report(() -> connectionListener.onDeviceConnected(name, address));
            read(opened);
        });
        connection.setDaemon(true);
        connection.start();
    }

    /** Hands each line the board sends, without its line ending, to the data listener. */
    private void read(BluetoothSocket opened) {
        try {
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(opened.getInputStream(), StandardCharsets.ISO_8859_1));
            for (String line = in.readLine(); line != null && socket == opened; line = in.readLine()) {
                final String message = line;
                mainThread.post(() -> {
                    if (dataListener != null && socket == opened)
                        dataListener.onDataReceived(message.getBytes(StandardCharsets.ISO_8859_1), message);
                });
            }
        } catch (IOException ignored) {
            // The link broke: reported below like a closed stream.
        }
        if (socket == opened) {
            close();
            report(() -> connectionListener.onDeviceDisconnected());
        }
    }

    public void disconnect() {
        boolean wasConnected = state == BluetoothState.STATE_CONNECTED;
        close();
        if (wasConnected)
            report(() -> connectionListener.onDeviceDisconnected());
    }

    public void cancelDiscovery() {
        if (adapter != null)
            adapter.cancelDiscovery();
    }

    public void send(String data, boolean crlf) {
        BluetoothSocket open = socket;
        if (open == null || state != BluetoothState.STATE_CONNECTED)
            return;
        try {
            open.getOutputStream().write((crlf ? data + "\r\n" : data).getBytes(StandardCharsets.ISO_8859_1));
        } catch (IOException e) {
            disconnect();
        }
    }

    private synchronized void close() {
        BluetoothSocket open = socket;
        socket = null;
        address = null;
        state = serviceAvailable ? BluetoothState.STATE_LISTEN : BluetoothState.STATE_NONE;
        if (open != null) {
            try {
                open.close();
            } catch (IOException ignored) {
                // Already closed.
            }
        }
    }

    private void report(Runnable call) {
        mainThread.post(() -> {
            if (connectionListener != null)
                call.run();
        });
    }
}
