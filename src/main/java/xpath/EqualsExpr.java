/*
 * A comparison against a literal that dispatches to visitEquals and prints through format with the
 * "=" operator.
 */
package xpath;

public class EqualsExpr extends ComparisonExpr {

    public EqualsExpr(String literal) {
        super(literal);
    }

    @Override
    public void accept(ExprVisitor visitor) throws XPathException {
        visitor.visitEquals(this);
    }

    @Override
    public String toString() {
        return format("=");
    }
}
