package FenneLix;

/** One token of SQL-like text, with its text as written */
class Token
{
    /** The token before the first and past the last (no type) */
    public static final Token EMPTY = new Token(null, "");

    public TokenType type;
    public String text;

    public Token(TokenType type, String text)
    {
        this.type = type;
        this.text = text;
    }
}
