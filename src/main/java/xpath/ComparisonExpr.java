package xpath;

/** Compares the node's text with a literal. */
public abstract class ComparisonExpr extends Expression {
    public final String literal;

    public ComparisonExpr(String literal) {
        this.literal = literal;
    }

    /** The predicate as written: [.{operator}'literal']. */
    protected String format(String operator) {
        return "[." + operator + "'" + literal + "']";
    }
}
