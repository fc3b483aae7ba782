/*
 * One callback per predicate kind for visitors of Expression; only visitEmpty declares no
 * XPathException.
 */
package xpath;

public interface ExprVisitor {
    void visitEmpty(EmptyExpr expr);

    void visitEquals(EqualsExpr expr) throws XPathException;

    void visitNotEquals(NotEqualsExpr expr) throws XPathException;

    void visitTextNodeTest(TextNodeTest expr) throws XPathException;
}
