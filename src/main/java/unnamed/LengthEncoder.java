/*
 * One static helper that writes a length as four little-endian bytes. A negative value keeps its
 * two's-complement bytes, so -1 gives {-1, -1, -1, -1}.
 */
package unnamed;

/**
 * Encodes the length that prefixes each encrypted log record.
 */
final class LengthEncoder {

    /**
     * Returns the value as four bytes, least significant first: 0x0102 gives {2, 1, 0, 0}.
     */
    public static byte[] encode(int value) {
        return new byte[] { (byte) value, (byte) (value >> 8),
                (byte) (value >> 16), (byte) (value >> 24) };
    }
}
