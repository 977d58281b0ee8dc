// Stand-in for a class of the BLE pairing library that com.raldezo.blelibrary is built on, which no registry serves:
// the ids that go into each advertised packet.
package data;

public class DataUtil {
    public byte userIdHigh;
    public byte userIdLow;
    public byte[] deviceId;
}
