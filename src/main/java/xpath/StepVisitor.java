/*
 * Callbacks for the two visited Step kinds; only visitTextStep may throw XPathException.
 */
package xpath;

public interface StepVisitor {
    void visitSelfStep(SelfStep step);

    void visitTextStep(TextStep step) throws XPathException;
}
