package FenneLix;

/** Settings of the print tags */
public class PrintConstants
{
    /** Print one byte a char instead of UTF-8 */
    public static boolean rawOutput = false;
}
