package FenneLix;

/**
* Static helpers for reading tokens from a PullParser
*/
class PullParserUtil
{
    /**
    * Get the next non-comment token that the parser does not mark as skipped.
    * Return the empty token at the end of input.
    */
    public static Token nextToken( PullParser pp )
        throws Exception
    {
        Token token = null;
        // Returns Token.EMPTY, never null, when input runs out, including when only comments or
        // skipped tokens remain.
        while (!pp.atEnd())
        {
            token = pp.next();
            // Skip comments and tokens the parser marks as skipped
            if (token.type == TokenType.Comment || pp.isSkipped() )
                continue;
            return token;
        }
        return Token.EMPTY;
    }
    
    /**
    * Read and discard tokens until the end of input,
    * unless the current token is the empty token.
    */
    public static void skipToEndElement( PullParser pp )
        throws Exception
    {
        if (pp.current() != Token.EMPTY)
        {
            // This consumes everything left in the input, not just the current element.
            while (!pp.atEnd())
                nextToken( pp );
        }
    }
    
    /**
    * Get the text of the next token from nextToken, or empty if there is none.
    */
    public static String nextTokenText( PullParser pp )
        throws Exception
    {
        Token token = nextToken( pp );
        return (token == null) ? "" : token.text;
    }
    
    /** Skip past comments */
    public static void skipComments( PullParser pp )
        throws Exception
    {
        // Stops at end of input or at the first non-comment token, which is peeked but not
        // consumed.
        while (!pp.atEnd() && pp.peek().type == TokenType.Comment)
            pp.next();
    }
    
    /**
    * Get the text of the next non-comment token from the PullParser.
    * If there are no more tokens to read, return null.
    */
    public static String nextTextToken( PullParser parser, boolean tokenizeRaw )
        throws Exception
    {
        while( !parser.atEnd() )
        {
            Token token = parser.next();
            // Unlike nextToken, this returns tokens the parser marks as skipped, and it returns
            // null rather than an empty token at the end.
            if( token.type != TokenType.Comment )
                return token.text;
        }
        return null;
    }
    
}
