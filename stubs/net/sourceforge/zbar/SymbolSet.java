// Stand-in for ZBar's net.sourceforge.zbar.SymbolSet (the native bar-code reader, served by no registry): the decoding is handed to zxing.
package net.sourceforge.zbar;

import java.util.ArrayList;
import java.util.Collection;

/** The codes found by the last scan. */
public class SymbolSet extends ArrayList<Symbol> {
    SymbolSet(Collection<Symbol> symbols) {
        super(symbols);
    }
}
