/*
 * Turns a scan into a product result only for the UPC-A, UPC-E, EAN-8 and EAN-13 formats whose
 * text passes the digit check. Every other scan gives null.
 */
package unnamed;

public final class UpcEanReader extends BarcodeResultParser {
    @Override
    public ProductResult decode(ScanResult result) {
        BarcodeType format = result.getFormat();
        if (format == BarcodeType.UPC_A || format == BarcodeType.UPC_E || format == BarcodeType.EAN_8 || format == BarcodeType.EAN_13) {
            String text = BarcodeResultParser.textOf(result);
            if (!BarcodeResultParser.isDigits(text, text.length())) {
                return null;
            }
            String normalized = text;
            // Only an 8-character UPC-E is converted; the result keeps the raw text alongside the
            // UPC-A form, and any other accepted code uses its own text for both.
            if (format == BarcodeType.UPC_E && text.length() == 8) {
                normalized = UpcEConverter.toUpcA(text);
            }
            return new ProductResult(text, normalized);
        }
        return null;
    }
}
