package ysn.com.app.base.utils;

public class EncryptUtils {

    /**
     * get sum check value
     *
     * @param commands append commands
     * @return result
     */
    public static byte[] getSumCheck(int... commands) {
        // Each int keeps only its low byte, and empty input yields a single 0 byte.
        byte[] result = new byte[commands.length + 1];
        byte sum = 0;
        for (int i = 0; i < commands.length; i++) {
            byte value = (byte) commands[i];
            // Byte addition wraps, so the sum is modulo 256: 0xA0 plus 0x70 gives 0x10.
            sum += value;
            result[i] = value;
        }
        result[commands.length] = sum;
        return result;
    }

}
