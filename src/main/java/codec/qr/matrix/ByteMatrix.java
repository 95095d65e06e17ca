/*
 * Width-by-height grid of byte cells, stored as rows and addressed as (x, y), with a text dump of
 * its contents.
 */
package codec.qr.matrix;

public final class ByteMatrix {

    public final byte[][] cells;
    public final int width;
    public final int height;

    public ByteMatrix(int width, int height) {
        // Rows come first, so each accessor indexes cells[y][x].
        cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public byte get(int x, int y) {
        return cells[y][x];
    }

    public void set(int x, int y, int value) {
        // The int is narrowed to a byte, so for example 256 is stored as 0.
        cells[y][x] = (byte) value;
    }

    public void setBoolean(int x, int y, boolean b) {
        cells[y][x] = (byte) (b ? 1 : 0);
    }

    @Override
    public String toString() {
        // The capacity is only a starting size of two characters per cell; the row newlines can
        // exceed it, and the builder then grows.
        StringBuilder result = new StringBuilder(2 * width * height + 2);
        for (int y = 0; y < height; ++y) {
            byte[] cellY = cells[y];
            for (int x = 0; x < width; ++x) {
                // 0 and 1 print as digits and any other value as two spaces, so every cell takes
                // two characters and columns stay aligned.
                switch (cellY[x]) {
                    case 0:  result.append(" 0"); break;
                    case 1:  result.append(" 1"); break;
                    default: result.append("  "); break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}
