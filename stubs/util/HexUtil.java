// Stand-in for a class of the BLE pairing library that com.raldezo.blelibrary is built on, which no registry serves:
// bytes as hex text.
package util;

public class HexUtil {
    public static String toHexString(byte[] data, boolean addSpace) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (addSpace && sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
