/*
 * Talks to a device over one GATT connection. The inner callback tracks the link, finds the write
 * and notify characteristics after discovery, sizes frames from the MTU and feeds notifications to
 * receive. Outgoing requests are queued on a single writer thread, where send splits each packet
 * into frames and write waits for the matching onCharacteristicWrite status before the next frame,
 * so only one write is in flight at a time. receive joins incoming frames into packets, and
 * dispatch turns finished DATA packets into SelsariaCallback reports. Connection, discovery, MTU
 * and write events are also passed to an optional raw BluetoothGattCallback.
 */
package com.selsaria.client;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.selsaria.client.params.SelsariaParams;
import com.selsaria.client.protocol.SelsariaConstants;
import com.selsaria.client.response.SelsariaDevice;
import com.selsaria.client.response.SelsariaStatusReport;
import com.selsaria.client.response.SelsariaVersionInfo;
import com.selsaria.client.util.SelsariaUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * GATT 传输: connects to the device, finds its write and notify characteristics, cuts outgoing
 * packets into frames of the negotiated size and joins incoming frames back into packets.
 * A frame is [type][flags][sequence][length][payload][crc16 when checked]; a packet longer than
 * one frame goes out in pieces whose first two payload bytes give the length still to come.
 */
@SuppressLint("MissingPermission")
public class SelsariaGattClient {
    private static final int HEADER_LENGTH = 4;
    private static final int CHECKSUM_LENGTH = 2;
    /**
     * Two bytes at the start of a non-final piece's payload, holding the packet bytes still to
     * send, low byte first.
     */
    private static final int FRAGMENT_LENGTH = 2;
    /** ATT header taken from the MTU. */
    private static final int ATT_OVERHEAD = 3;

    private final SelsariaClient owner;
    private final Context context;
    private final BluetoothDevice device;
    private final boolean autoDiscover;
    private final boolean checksum;
    SelsariaTextListener textListener;
    private BluetoothGattCallback gattCallback;
    private SelsariaCallback selsariaCallback;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeChar;
    private BluetoothGattCharacteristic notifyChar;
    private boolean connected;
    private boolean discoverRequested;
    private boolean debug;
    private long timeout = 5000L;
    /**
     * Frame bytes one write may carry; stays at 20 until onMtuChanged reports a larger MTU.
     */
    private int frameSize = 20;
    /**
     * Counts every frame built. Only its low byte goes on the wire, so the sequence wraps from 255
     * to 0.
     */
    private int sendSequence;
    private PacketBuffer receiving;
    /**
     * A single thread, so packets go out strictly in submission order and no write's wait for a
     * status overlaps another write.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private final LinkedBlockingQueue<Integer> writeResults = new LinkedBlockingQueue<>();

    SelsariaGattClient(SelsariaClient owner, Context context, BluetoothDevice device, boolean autoDiscover) {
        this(owner, context, device, autoDiscover, false);
    }

    /** A checked client adds a CRC to each frame and drops incoming frames whose CRC is wrong. */
    SelsariaGattClient(SelsariaClient owner, Context context, BluetoothDevice device, boolean autoDiscover, boolean checksum) {
        this.owner = owner;
        this.context = context;
        this.device = device;
        this.autoDiscover = autoDiscover;
        this.checksum = checksum;
    }

    void connect(boolean debug) {
        this.debug = debug;
        // Connects once; later calls only update the debug flag. autoConnect is false, so the
        // system makes a direct connection attempt.
        if (gatt == null && device != null) {
            gatt = device.connectGatt(context, false, innerCallback);
        }
    }

    void setGattCallback(BluetoothGattCallback callback) {
        this.gattCallback = callback;
    }

    void setSelsariaCallback(SelsariaCallback callback) {
        this.selsariaCallback = callback;
    }

    void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    void requestMtu(int mtu) {
        if (gatt != null) {
            gatt.requestMtu(mtu);
        }
    }

    /** Discovers now when connected, else as soon as the connection is up. */
    void discoverServices() {
        if (connected && gatt != null) {
            gatt.discoverServices();
        } else {
            discoverRequested = true;
        }
    }

    /**
     * Shuts the writer down for good. Queued requests are dropped, a write waiting for its status
     * is interrupted and returns -1, and later send requests return without doing anything.
     */
    void disconnect() {
        connected = false;
        writer.shutdownNow();
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    void requestVersion() {
        post(SelsariaConstants.PACKAGE_CTRL, SelsariaConstants.CTRL_GET_VERSION, new byte[0], null);
    }

    /** The device answers with the Wi-Fi networks it sees (onScanResults). */
    void requestStatus() {
        post(SelsariaConstants.PACKAGE_CTRL, SelsariaConstants.CTRL_GET_WIFI_LIST, new byte[0], null);
    }

    /** Sends the mode, then the station's SSID and password, then asks the device to join. */
    void configure(SelsariaParams params) {
        if (writer.isShutdown()) {
            return;
        }
        // The four steps run in one task, so other requests cannot interleave with them. Each step
        // runs only if the one before returned 0, and onPostConfigureParams gets the first nonzero
        // status, or 0. The SSID and password steps are skipped when those values are missing.
        writer.execute(() -> {
            int status = send(SelsariaConstants.PACKAGE_CTRL, SelsariaConstants.CTRL_SET_OP_MODE, new byte[]{(byte) params.getOpMode()});
            if (status == 0 && params.getStaSSIDBytes() != null) {
                status = send(SelsariaConstants.PACKAGE_DATA, SelsariaConstants.DATA_STA_SSID, params.getStaSSIDBytes());
            }
            if (status == 0 && params.getStaPassword() != null) {
                status = send(SelsariaConstants.PACKAGE_DATA, SelsariaConstants.DATA_STA_PASSWORD,
                        params.getStaPassword().getBytes(StandardCharsets.UTF_8));
            }
            if (status == 0) {
                status = send(SelsariaConstants.PACKAGE_CTRL, SelsariaConstants.CTRL_CONNECT_WIFI, new byte[0]);
            }
            if (selsariaCallback != null) {
                selsariaCallback.onPostConfigureParams(owner, status);
            }
        });
    }

    /** Writes the bytes as they are, for packets that the app has framed itself. */
    void sendData(byte[] data) {
        if (writer.isShutdown()) {
            return;
        }
        // The array goes out as a single write, with no framing, splitting or sequence number.
        writer.execute(() -> write(data));
    }

    void sendCommand(byte[] data) {
        post(SelsariaConstants.PACKAGE_DATA, SelsariaConstants.DATA_CUSTOM, data, null);
    }

    /** Like sendCommand, and reports the outcome through onCustomData. */
    void sendCustomData(byte[] data) {
        post(SelsariaConstants.PACKAGE_DATA, SelsariaConstants.DATA_CUSTOM, data, status -> {
            if (selsariaCallback != null) {
                selsariaCallback.onCustomData(owner, status, data);
            }
        });
    }

    private interface Result {
        void onResult(int status);
    }

    private void post(int packageType, int subType, byte[] data, Result result) {
        // After disconnect the request is dropped, and result is never called.
        if (writer.isShutdown()) {
            return;
        }
        writer.execute(() -> {
            int status = send(packageType, subType, data);
            if (result != null) {
                result.onResult(status);
            }
        });
    }

    /** Runs on the writer thread; 0 when every frame was written. */
    private int send(int packageType, int subType, byte[] data) {
        // Payload room per frame, capped at 255 so it fits the one-byte length field. With
        // frameSize 20 and no CRC the room is 16, so a 40-byte packet leaves as a piece stating 40
        // plus 14 data bytes, a piece stating 26 plus 14, and a final frame of 12 bytes.
        int room = Math.min(frameSize - HEADER_LENGTH - (checksum ? CHECKSUM_LENGTH : 0), 0xff);
        int offset = 0;
        // A do-while, so an empty packet still sends one frame with an empty payload.
        do {
            int left = data.length - offset;
            boolean more = left > room;
            byte[] payload;
            if (more) {
                int part = room - FRAGMENT_LENGTH;
                payload = new byte[FRAGMENT_LENGTH + part];
                payload[0] = (byte) (left & 0xff);
                payload[1] = (byte) ((left >> 8) & 0xff);
                System.arraycopy(data, offset, payload, FRAGMENT_LENGTH, part);
                offset += part;
            } else {
                payload = Arrays.copyOfRange(data, offset, data.length);
                offset = data.length;
            }
            int status = write(frame(packageType, subType, payload, more));
            // Stops at the first failed frame; the rest of the packet is never sent.
            if (status != 0) {
                return status;
            }
        } while (offset < data.length);
        return 0;
    }

    byte[] frame(int packageType, int subType, byte[] payload, boolean more) {
        int flags = FrameControl.buildFlags(false, checksum, 0, false, more);
        byte[] frame = new byte[HEADER_LENGTH + payload.length + (checksum ? CHECKSUM_LENGTH : 0)];
        // Package type goes in the low two bits and subtype in the upper six; dispatch splits the
        // byte back the same way.
        frame[0] = (byte) ((subType << 2) | packageType);
        frame[1] = (byte) flags;
        // The sequence is taken as the frame is built, so it rises by one per frame even when the
        // write later fails.
        frame[2] = (byte) (sendSequence++ & 0xff);
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, HEADER_LENGTH, payload.length);
        if (checksum) {
            // The CRC covers sequence, length and payload, starting at index 2, and is stored low
            // byte first after the payload.
            int crc = crc16(frame, 2, HEADER_LENGTH - 2 + payload.length);
            frame[frame.length - 2] = (byte) (crc & 0xff);
            frame[frame.length - 1] = (byte) ((crc >> 8) & 0xff);
        }
        return frame;
    }

    private int write(byte[] frame) {
        if (gatt == null || writeChar == null) {
            return -1;
        }
        if (debug && textListener != null) {
            textListener.onTextSent(SelsariaUtils.toHexString(frame));
        }
        // Clears any leftover status so the poll below waits for this write's own callback.
        writeResults.clear();
        writeChar.setValue(frame);
        // A write the stack does not start fails at once with -1 instead of waiting for a status.
        if (!gatt.writeCharacteristic(writeChar)) {
            return -1;
        }
        try {
            // Waits up to timeout ms (5000 unless set) for onCharacteristicWrite and returns that
            // status, so 0 means GATT_SUCCESS.
            Integer status = writeResults.poll(timeout, TimeUnit.MILLISECONDS);
            if (status == null) {
                if (selsariaCallback != null) {
                    selsariaCallback.onNegotiated(owner, SelsariaConstants.CODE_WRITE_TIMEOUT);
                }
                return SelsariaConstants.CODE_WRITE_TIMEOUT;
            }
            return status;
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which disconnect's shutdownNow sets, before giving up.
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    /** Takes one incoming frame; a finished packet is handed to dispatch. */
    void receive(byte[] frame) {
        if (frame == null || frame.length < HEADER_LENGTH) {
            return;
        }
        FrameControl control = new FrameControl(frame[1] & 0xff);
        int length = frame[3] & 0xff;
        // Drops frames shorter than the header, the declared payload and the CRC when flagged. A
        // rejected frame leaves any partly built packet in place.
        if (frame.length < HEADER_LENGTH + length + (control.hasChecksum() ? CHECKSUM_LENGTH : 0)) {
            return;
        }
        if (control.hasChecksum()) {
            int crc = crc16(frame, 2, HEADER_LENGTH - 2 + length);
            int given = (frame[HEADER_LENGTH + length] & 0xff) | ((frame[HEADER_LENGTH + length + 1] & 0xff) << 8);
            if (crc != given) {
                return;
            }
        }
        byte[] payload = Arrays.copyOfRange(frame, HEADER_LENGTH, HEADER_LENGTH + length);
        if (receiving == null) {
            receiving = new PacketBuffer();
            // A packet's frame type comes from its first frame only.
            receiving.setFrameType(frame[0] & 0xff);
        }
        receiving.setSequence(frame[2] & 0xff);
        // The flag FrameControl reports as isAckRequired is taken here to mean that more pieces
        // follow.
        if (control.isAckRequired()) {
            // More pieces follow: the first two bytes give the length still to come.
            if (payload.length < FRAGMENT_LENGTH) {
                // A piece too short for the length prefix throws away the whole packet being
                // built.
                receiving = null;
                return;
            }
            // Overwritten by each piece, so it ends as the remaining length stated by the last
            // non-final piece.
            receiving.setTotalLength((payload[0] & 0xff) | ((payload[1] & 0xff) << 8));
            receiving.append(payload, FRAGMENT_LENGTH);
            receiving.setDataLength(receiving.getDataLength() + payload.length - FRAGMENT_LENGTH);
            return;
        }
        receiving.append(payload, 0);
        // A frame without the more flag completes the packet; receiving is reset so the next frame
        // starts a new one.
        PacketBuffer packet = receiving;
        receiving = null;
        int type = packet.getFrameType();
        // For example, a type byte of 0x1D gives package type 1 and subtype 7.
        dispatch(type & 0x03, type >> 2, packet.getPayload());
    }

    private void dispatch(int packageType, int subType, byte[] data) {
        if (debug && textListener != null) {
            textListener.onTextReceived("type=" + packageType + " subType=" + subType + " " + SelsariaUtils.toHexString(data));
        }
        SelsariaCallback callback = selsariaCallback;
        // Nothing is reported without a callback, and onNotification returning true consumes the
        // packet.
        if (callback == null || callback.onNotification(owner, packageType, subType, data)) {
            return;
        }
        // Only DATA packets are parsed into reports; others reach the callback only through
        // onNotification.
        if (packageType != SelsariaConstants.PACKAGE_DATA) {
            return;
        }
        switch (subType) {
            case SelsariaConstants.DATA_STATUS:
                if (data.length >= 2) {
                    // The first two bytes become the report's two numbers and the rest is read as
                    // a UTF-8 SSID; with under two bytes the report is -1 with null.
                    String ssid = new String(data, 2, data.length - 2, StandardCharsets.UTF_8);
                    callback.onStatusReport(owner, 0, new SelsariaStatusReport(data[0] & 0xff, data[1] & 0xff, ssid));
                } else {
                    callback.onStatusReport(owner, -1, null);
                }
                break;
            case SelsariaConstants.DATA_VERSION:
                if (data.length >= 2) {
                    callback.onVersionInfo(owner, 0, new SelsariaVersionInfo(data[0] & 0xff, data[1] & 0xff));
                } else {
                    callback.onVersionInfo(owner, -1, null);
                }
                break;
            case SelsariaConstants.DATA_WIFI_LIST:
                callback.onScanResults(owner, 0, parseWifiList(data));
                break;
            case SelsariaConstants.DATA_ERROR:
                // The first byte is reported as the error code, or -1 for an empty packet.
                callback.onNegotiated(owner, data.length > 0 ? data[0] & 0xff : -1);
                break;
            case SelsariaConstants.DATA_CUSTOM:
                callback.onCustomNotify(owner, 0, data);
                break;
            default:
                break;
        }
    }

    /** Entries of [length][rssi][auth][ssid], where length counts rssi, auth and ssid. */
    static List<SelsariaDevice> parseWifiList(byte[] data) {
        List<SelsariaDevice> devices = new ArrayList<>();
        int i = 0;
        // Each entry needs at least three bytes. For 05 C4 03 61 62 63: length 5, rssi -60 as a
        // signed byte, auth "3", an SSID "abc" of length minus 2 bytes, and the next entry starts
        // six bytes on.
        while (i + 3 <= data.length) {
            int length = data[i] & 0xff;
            // A length below 2 or one that runs past the end stops parsing; entries read so far
            // are kept.
            if (length < 2 || i + 1 + length > data.length) {
                break;
            }
            int rssi = data[i + 1];
            String auth = String.valueOf(data[i + 2] & 0xff);
            String ssid = new String(data, i + 3, length - 2, StandardCharsets.UTF_8);
            devices.add(new SelsariaDevice(ssid, rssi, auth));
            i += 1 + length;
        }
        return devices;
    }

    /** CRC-16/CCITT over the sequence, length and payload bytes. */
    static int crc16(byte[] data, int offset, int length) {
        // Starts at 0 and shifts most significant bit first with polynomial 0x1021, keeping only
        // 16 bits at the end.
        int crc = 0;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (data[i] & 0xff) << 8;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xffff;
    }

    private final BluetoothGattCallback innerCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Connected only for a successful change to STATE_CONNECTED, so a failed status counts
            // as disconnected.
            connected = status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED;
            // Carries out a discovery asked for before the link was up, or discovers at once when
            // autoDiscover is set.
            if (connected && (autoDiscover || discoverRequested)) {
                discoverRequested = false;
                g.discoverServices();
            }
            if (selsariaCallback != null) {
                selsariaCallback.onConnectionChanged(owner, newState);
            }
            if (gattCallback != null) {
                gattCallback.onConnectionStateChange(g, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            // Forwarded before the status check, so the raw callback also hears failed
            // discoveries.
            if (gattCallback != null) {
                gattCallback.onServicesDiscovered(g, status);
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            BluetoothGattService service = g.getService(SelsariaConstants.SERVICE_UUID);
            // Without the service, writeChar keeps its earlier value, which is null on the first
            // discovery, so write then returns -1.
            if (service != null) {
                writeChar = service.getCharacteristic(SelsariaConstants.WRITE_CHARACTERISTIC_UUID);
                notifyChar = service.getCharacteristic(SelsariaConstants.NOTIFY_CHARACTERISTIC_UUID);
            }
            if (notifyChar != null) {
                // Notifications need both the local switch and the descriptor write that turns
                // them on at the device.
                g.setCharacteristicNotification(notifyChar, true);
                BluetoothGattDescriptor descriptor = notifyChar.getDescriptor(SelsariaConstants.NOTIFY_DESCRIPTOR_UUID);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    g.writeDescriptor(descriptor);
                }
            }
            if (selsariaCallback != null) {
                selsariaCallback.onServicesDiscovered2(owner, g, service, writeChar, notifyChar);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Frame size is the MTU minus the 3-byte ATT header, never below 20: an MTU of 185
                // gives 182, and a failed request keeps the old size.
                frameSize = Math.max(20, mtu - ATT_OVERHEAD);
            }
            if (gattCallback != null) {
                gattCallback.onMtuChanged(g, mtu, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // Wakes the write waiting on the writer thread with this status.
            writeResults.offer(status);
            if (gattCallback != null) {
                gattCallback.onCharacteristicWrite(g, characteristic, status);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (gattCallback != null) {
                gattCallback.onDescriptorWrite(g, descriptor, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (selsariaCallback != null) {
                // Every changed value reaches onDataReceived raw, but only values from the notify
                // characteristic go on to reassembly.
                selsariaCallback.onDataReceived(value);
            }
            if (characteristic == notifyChar || SelsariaConstants.NOTIFY_CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
                receive(value);
            }
        }
    };
}
