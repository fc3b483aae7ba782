package xpath;

/** A predicate of an xpath step; a visitor walks it. */
public abstract class Expression {
    public abstract void accept(ExprVisitor visitor) throws XPathException;
}
