/*
 * Extends DataProvider and adds no members.
 */
package FenneLix;

public interface RecordSource extends DataProvider
{

}
