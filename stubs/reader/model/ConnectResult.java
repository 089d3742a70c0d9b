package model;

/** Card-reader SDK stand-in (stubs/): the outcome of a Bluetooth connect. */
public final class ConnectResult {

    public boolean connected;
    public String errorMessage;

    public ConnectResult(boolean connected, String errorMessage) {
        this.connected = connected;
        this.errorMessage = errorMessage;
    }
}
