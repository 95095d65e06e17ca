/*
 * Pairs one block's data bytes with its error correction bytes, keeping the arrays as given.
 */
package codec.qr.matrix;

public final class BlockPair {

    public final byte[] dataBytes;
    public final byte[] ecBytes;

    public BlockPair(byte[] data, byte[] errorCorrection) {
        this.dataBytes = data;
        this.ecBytes = errorCorrection;
    }
}
