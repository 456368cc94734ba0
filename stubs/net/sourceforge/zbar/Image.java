// Stand-in for ZBar's net.sourceforge.zbar.Image (the native bar-code reader, served by no registry): the decoding is handed to zxing.
package net.sourceforge.zbar;

/** A frame to scan: its size, format (e.g. "Y800", 8-bit grey) and bytes, luminance first. */
public class Image {
    final int width;
    final int height;
    final String format;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void destroy() {
        data = null;
    }
}
