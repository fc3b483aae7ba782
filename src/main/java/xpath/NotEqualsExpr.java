/*
 * A comparison against a literal that dispatches to visitNotEquals and prints through format with
 * the "!=" operator.
 */
package xpath;

public class NotEqualsExpr extends ComparisonExpr {

    public NotEqualsExpr(String literal) {
        super(literal);
    }

    @Override
    public void accept(ExprVisitor visitor) throws XPathException {
        visitor.visitNotEquals(this);
    }

    @Override
    public String toString() {
        return format("!=");
    }
}
