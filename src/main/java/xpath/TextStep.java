/*
 * A shared path step instance that prints as "text()", dispatches to visitTextStep and reports
 * isText as true.
 */
package xpath;

public class TextStep extends Step {
    public static final TextStep INSTANCE = new TextStep();

    @Override
    public void accept(StepVisitor visitor) throws XPathException {
        visitor.visitTextStep(this);
    }

    @Override
    public boolean isText() {
        return true;
    }

    @Override
    public String toString() {
        return "text()";
    }
}
