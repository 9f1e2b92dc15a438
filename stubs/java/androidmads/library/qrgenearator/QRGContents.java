/**
 * Stand-in for the QRGenerator library, which no registry serves: the content types callers pass
 * to QRGEncoder.
 */
package androidmads.library.qrgenearator;

public class QRGContents {

    public static final class Type {
        public static final String TEXT = "TEXT_TYPE";

        private Type() {
        }
    }

    private QRGContents() {
    }
}
