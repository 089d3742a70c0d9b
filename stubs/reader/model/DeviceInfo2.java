package model;

/** Card-reader SDK stand-in (stubs/): what the connected reader reports about itself. */
public final class DeviceInfo2 {

    public String serialNumber;
    public String firmwareVersion;
    public String model;

    public DeviceInfo2(String serialNumber, String firmwareVersion, String model) {
        this.serialNumber = serialNumber;
        this.firmwareVersion = firmwareVersion;
        this.model = model;
    }
}
