/*
 * QR error correction levels, each paired with a two-bit value held in bits.
 */
package codec.qr.correction;

public enum CorrectionLevel {
    L(0x01),
    M(0x00),
    Q(0x03),
    H(0x02)
    ;

    public final int bits;

    CorrectionLevel(int bits) {
        this.bits = bits;
    }
}
