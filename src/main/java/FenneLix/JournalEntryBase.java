/*
 * An empty package-private subclass of ComponentBase.
 */
package FenneLix;

class JournalEntryBase extends ComponentBase
{

}
