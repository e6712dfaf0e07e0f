package FenneLix;

/** A decimal number parsed from text */
class ParsedValue
{
    /** The number */
    public java.math.BigDecimal value;

    /** Constructor */
    public ParsedValue(java.math.BigDecimal value)
    {
        this.value = value;
    }

    /** Parse a decimal number; anything else throws NumberFormatException */
    public static ParsedValue parse(String text)
    {
        return new ParsedValue(new java.math.BigDecimal(text.trim()));
    }
}
