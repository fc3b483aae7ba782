/*
 * A shared expression instance that prints as the empty string and dispatches to visitEmpty.
 */
package xpath;

public class EmptyExpr extends Expression {
    public static final EmptyExpr INSTANCE = new EmptyExpr();

    @Override
    public void accept(ExprVisitor visitor) {
        visitor.visitEmpty(this);
    }

    @Override
    public String toString() {
        return "";
    }
}
