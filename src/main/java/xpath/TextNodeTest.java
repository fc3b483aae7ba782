/*
 * A shared expression instance that prints as the predicate "[text()]" and dispatches to
 * visitTextNodeTest.
 */
package xpath;

public class TextNodeTest extends Expression {
    public static final TextNodeTest INSTANCE = new TextNodeTest();

    @Override
    public void accept(ExprVisitor visitor) throws XPathException {
        visitor.visitTextNodeTest(this);
    }

    @Override
    public String toString() {
        return "[text()]";
    }
}
