// Stand-in for ZBar's net.sourceforge.zbar.Symbol (the native bar-code reader, served by no registry): the decoding is handed to zxing.
package net.sourceforge.zbar;

/** One code found in a frame. */
public class Symbol {
    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
