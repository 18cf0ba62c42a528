/*
 * Drives Bluetooth LE through one shared instance: it ensures the adapter is on, runs time-limited
 * scans, opens one GATT connection per address, picks the first writable characteristic after
 * service discovery, and sends writes to each device one at a time. Every platform callback is
 * reposted to the main looper, so callback work touches the maps on the main thread. State is
 * keyed by address: gattMap marks a connection pending or up, characteristicMap marks it usable,
 * and writeQueueMap holds pending commands. Callers register connect listeners, call connect, then
 * write once onConnectSuccess has fired.
 */
package ysn.com.app.ble_lamp.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * 蓝牙 LE：打开蓝牙、扫描、连接、写数据，所有回调都在主线程
 */
public class BleHelper {

    private static BleHelper instance;

    /**
     * Replaced on every get call; used to launch the enable-Bluetooth request and to obtain the
     * application context in connect.
     */
    private Activity activity;
    private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnBleScanStateListener onBleScanStateListener;
    /**
     * Guards stopScan so onStopScan fires only for a scan that actually started.
     */
    private boolean isScanning;
    /**
     * Kept as one Runnable instance so removeCallbacks can cancel exactly the timeout that
     * startScan posted.
     */
    private final Runnable stopScanRunnable = this::stopScan;

    /**
     * Each add appends, so registering the same listener twice makes it fire twice per event.
     */
    private final Map<String, List<OnBleConnectStateListener>> connectStateListenerMap = new HashMap<>();
    private final Map<String, BluetoothGatt> gattMap = new HashMap<>();
    /** 已连接设备的可写特征 */
    private final Map<String, BluetoothGattCharacteristic> characteristicMap = new HashMap<>();
    /** 每个设备待写的命令，上一条写完再写下一条 */
    private final Map<String, Queue<byte[]>> writeQueueMap = new HashMap<>();

    /**
     * 单例，activity 取最近一次传入的（请求打开蓝牙时用）
     */
    public static BleHelper get(Activity activity) {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads from both creating one.
        if (instance == null) {
            synchronized (BleHelper.class) {
                if (instance == null) instance = new BleHelper();
            }
        }
        // Every caller overwrites the stored activity, even when the instance already existed.
        instance.activity = activity;
        return instance;
    }

    /**
     * 蓝牙已打开时执行 callback，否则请求用户打开（requestCode 1）
     */
    public BleHelper openBluetooth(Runnable callback) {
        // When the adapter is off, callback does not run; the caller has to act on the result for
        // requestCode 1.
        if (bluetoothAdapter.isEnabled()) {
            callback.run();
        } else {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
        }
        return this;
    }

    public void setOnBleScanListener(OnBleScanStateListener onBleScanStateListener) {
        this.onBleScanStateListener = onBleScanStateListener;
    }

    /**
     * 扫描 millis 毫秒后自动停止
     */
    public void startScan(int millis) {
        // Stopping first cancels any pending timeout and ends a running scan, so repeated calls
        // restart the scan instead of stacking scans.
        stopScan();
        if (!bluetoothAdapter.startLeScan(leScanCallback)) {
            if (onBleScanStateListener != null) onBleScanStateListener.onError("start scan failed");
            return;
        }
        isScanning = true;
        if (onBleScanStateListener != null) onBleScanStateListener.onStartScan();
        // Example: startScan(10000) ends ten seconds later through stopScanRunnable, unless
        // stopScan or another startScan comes first.
        handler.postDelayed(stopScanRunnable, millis);
    }

    public void stopScan() {
        // The timeout is removed before the isScanning check, so every stop call also cancels a
        // leftover timer.
        handler.removeCallbacks(stopScanRunnable);
        if (!isScanning) return;
        isScanning = false;
        bluetoothAdapter.stopLeScan(leScanCallback);
        if (onBleScanStateListener != null) onBleScanStateListener.onStopScan();
    }

    /**
     * Scan results may arrive off the main thread; reposting keeps listener calls on the main
     * thread.
     */
    private final BluetoothAdapter.LeScanCallback leScanCallback = (device, rssi, scanRecord) -> handler.post(() -> {
        if (onBleScanStateListener != null) onBleScanStateListener.onLeScanCallback(device, rssi);
    });

    public void addBleConnectStateListenerList(String address, OnBleConnectStateListener listener) {
        List<OnBleConnectStateListener> listenerList = connectStateListenerMap.get(address);
        if (listenerList == null) {
            listenerList = new ArrayList<>();
            connectStateListenerMap.put(address, listenerList);
        }
        listenerList.add(listener);
    }

    private List<OnBleConnectStateListener> getListenerList(String address) {
        List<OnBleConnectStateListener> listenerList = connectStateListenerMap.get(address);
        // Returns a copy so a listener that registers listeners during dispatch cannot disturb the
        // loop; an unknown address gives an empty list.
        return listenerList == null ? new ArrayList<>() : new ArrayList<>(listenerList);
    }

    /**
     * 连接成功：服务发现后找到可写特征；正在连接或已连接时不重复连接
     */
    public void connect(String address) {
        // A gatt entry means a connection is pending or up. Only an established one, with its
        // characteristic found, replays onConnectSuccess; a pending one stays silent.
        if (gattMap.containsKey(address)) {
            if (characteristicMap.containsKey(address)) {
                for (OnBleConnectStateListener listener : getListenerList(address)) listener.onConnectSuccess(address);
            }
            return;
        }
        for (OnBleConnectStateListener listener : getListenerList(address)) listener.onConnectStart(address);
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        // The gatt is stored at once, so a second connect for this address sees it as pending;
        // autoConnect false requests a direct connection attempt.
        gattMap.put(address, device.connectGatt(activity.getApplicationContext(), false, gattCallback));
    }

    public void disConnect(String address) {
        // Unknown addresses are ignored and no listener fires.
        if (!gattMap.containsKey(address)) return;
        release(address);
        for (OnBleConnectStateListener listener : getListenerList(address)) listener.onDisConnect("disconnect " + address);
    }

    /**
     * Requires the address to be in gattMap. The maps are cleared before closing, so late
     * callbacks for this gatt fail the identity check in gattCallback.
     */
    private void release(String address) {
        BluetoothGatt gatt = gattMap.remove(address);
        characteristicMap.remove(address);
        writeQueueMap.remove(address);
        gatt.disconnect();
        gatt.close();
    }

    /**
     * 按顺序把每条命令写到该设备的可写特征
     */
    public void write(String address, byte[][] commands) {
        // Writes issued before a connection succeeds are dropped without notice.
        if (!characteristicMap.containsKey(address)) return;
        Queue<byte[]> queue = writeQueueMap.get(address);
        if (queue == null) {
            queue = new LinkedList<>();
            writeQueueMap.put(address, queue);
        }
        // An empty queue means no write is in flight. Example: write(a, {c1, c2}) while c0 is in
        // flight queues c1 and c2 behind it, and onCharacteristicWrite advances to them.
        boolean isIdle = queue.isEmpty();
        Collections.addAll(queue, commands);
        if (isIdle) writeNext(address);
    }

    private void writeNext(String address) {
        Queue<byte[]> queue = writeQueueMap.get(address);
        if (queue == null || queue.isEmpty()) return;
        BluetoothGattCharacteristic characteristic = characteristicMap.get(address);
        // The head stays in the queue until onCharacteristicWrite polls it; that is how an
        // in-flight write is marked.
        characteristic.setValue(queue.peek());
        // If the stack refuses the write, all pending commands for the device are discarded, since
        // no write callback will come to advance the queue.
        if (!gattMap.get(address).writeCharacteristic(characteristic)) queue.clear();
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            handler.post(() -> {
                String address = gatt.getDevice().getAddress();
                // Ignores callbacks from a gatt that was already released or replaced for this
                // address.
                if (gattMap.get(address) != gatt) return;
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Connected is not yet usable; readiness waits until service discovery finds a
                    // writable characteristic.
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A stored characteristic means the link had been usable, so this is a drop;
                    // otherwise the attempt failed before completing.
                    boolean isConnected = characteristicMap.containsKey(address);
                    release(address);
                    for (OnBleConnectStateListener listener : getListenerList(address)) {
                        if (isConnected) listener.onDisConnect("disconnected " + address);
                        else listener.onConnectFailure("connect failure " + address);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            handler.post(() -> {
                String address = gatt.getDevice().getAddress();
                if (gattMap.get(address) != gatt) return;
                // A discovery failure and a device without a writable characteristic both end in
                // release and onConnectFailure.
                BluetoothGattCharacteristic characteristic = status == BluetoothGatt.GATT_SUCCESS ? findWritable(gatt) : null;
                if (characteristic != null) {
                    characteristicMap.put(address, characteristic);
                    for (OnBleConnectStateListener listener : getListenerList(address)) listener.onConnectSuccess(address);
                } else {
                    release(address);
                    for (OnBleConnectStateListener listener : getListenerList(address)) listener.onConnectFailure("no writable characteristic " + address);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> {
                // A null queue means the device was released in the meantime. status is not
                // checked, so a failed write still advances to the next command.
                Queue<byte[]> queue = writeQueueMap.get(gatt.getDevice().getAddress());
                if (queue == null) return;
                queue.poll();
                writeNext(gatt.getDevice().getAddress());
            });
        }
    };

    private static BluetoothGattCharacteristic findWritable(BluetoothGatt gatt) {
        for (BluetoothGattService service : gatt.getServices()) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                // Accepts either write type; the first match in service order wins.
                if ((characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    return characteristic;
                }
            }
        }
        return null;
    }

    public interface OnBleScanStateListener {

        void onLeScanCallback(BluetoothDevice device, int rssi);

        void onStartScan();

        void onStopScan();

        void onError(String errorMessage);
    }

    public interface OnBleConnectStateListener {

        void onConnectStart(String address);

        void onConnectSuccess(String address);

        void onConnectFailure(String errorMsg);

        void onDisConnect(String errorMsg);
    }
}
