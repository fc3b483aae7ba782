/*
 * A shared path step instance that prints as ".", dispatches to visitSelfStep and reports isText
 * as false.
 */
package xpath;

public class SelfStep extends Step {
    public static final SelfStep INSTANCE = new SelfStep();

    @Override
    public void accept(StepVisitor visitor) {
        visitor.visitSelfStep(this);
    }

    @Override
    public boolean isText() {
        return false;
    }

    @Override
    public String toString() {
        return ".";
    }
}
