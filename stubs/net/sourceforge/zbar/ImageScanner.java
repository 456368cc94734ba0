// Stand-in for ZBar's net.sourceforge.zbar.ImageScanner (the native bar-code reader, served by no registry): the decoding is handed to zxing.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageScanner {
    /** Settings by symbology and config; zxing reads every row, so the densities are only kept. */
    private final Map<Integer, Integer> config = new HashMap<>();
    private SymbolSet results = new SymbolSet(new ArrayList<Symbol>());

    public void setConfig(int symbology, int config, int value) {
        this.config.put(symbology << 16 | config, value);
    }

    /** Scans the frame's luminance as it is (unrotated); returns how many codes were found. */
    public int scanImage(Image image) {
        List<Symbol> found = new ArrayList<>();
        // Format is unchecked and -1 never returned here; ZBar's scanImage returns -1 when a scan
        // fails.
        if (image.data != null && image.data.length >= image.width * image.height) {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                    0, 0, image.width, image.height, false);
            try {
                for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader())
                        .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)))) {
                    found.add(new Symbol(result.getText()));
                }
            } catch (NotFoundException e) {
                // no code in this frame
            }
        }
        results = new SymbolSet(found);
        return found.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
