package xpath;

/** Raised while an xpath expression is walked. */
public class XPathException extends Exception {
    public XPathException(String message) {
        super(message);
    }
}
