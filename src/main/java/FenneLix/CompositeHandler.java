/*
 * Joins ElementHandler and EventHandler into one type and adds no members.
 */
package FenneLix;

public interface CompositeHandler extends ElementHandler, EventHandler
{

}
