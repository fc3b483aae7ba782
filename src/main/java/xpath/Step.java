package xpath;

/** A location step of an xpath; a visitor walks it. */
public abstract class Step {
    public abstract void accept(StepVisitor visitor) throws XPathException;

    /** Whether the step selects text rather than elements. */
    public abstract boolean isText();
}
