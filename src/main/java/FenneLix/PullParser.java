package FenneLix;

import java.util.Vector;

/**
* Reads SQL-like text as tokens: comments (-- and slash-star), whitespace (marked skipped),
* quoted strings, parameters (@name and ?), words and single-char symbols.
*/
class PullParser
{
    private Vector tokens = new Vector();
    private int index = 0;
    private Token current = Token.EMPTY;

    /** How many ? parameters have been read so far */
    public int paramCount = 0;

    public PullParser( String text )
    {
        int pos = 0, len = text.length();
        while (pos < len)
        {
            char c = text.charAt(pos);
            int end = pos + 1;
            TokenType type = TokenType.Symbol;
            if (text.startsWith("--", pos))
            {
                type = TokenType.Comment;
                end = text.indexOf('\n', pos);
                end = (end < 0) ? len : end;
            }
            else if (text.startsWith("/*", pos))
            {
                type = TokenType.Comment;
                end = text.indexOf("*/", pos + 2);
                end = (end < 0) ? len : end + 2;
            }
            else if (Character.isWhitespace(c))
            {
                type = TokenType.Whitespace;
                while (end < len && Character.isWhitespace(text.charAt(end)))
                    end++;
            }
            else if (c == '\'' || c == '"')
            {
                // A doubled quote stands for one inside the string
                type = TokenType.Quoted;
                while (end < len && (text.charAt(end) != c || (end + 1 < len && text.charAt(end + 1) == c)))
                    end += (text.charAt(end) == c) ? 2 : 1;
                end = Math.min(end + 1, len);
            }
            else if (c == '?' || c == '@' || isWordChar(c))
            {
                type = (c == '?' || c == '@') ? TokenType.Parameter : TokenType.Word;
                if (c != '?')
                    while (end < len && isWordChar(text.charAt(end)))
                        end++;
            }
            tokens.add(new Token(type, text.substring(pos, end)));
            pos = end;
        }
    }

    private static boolean isWordChar( char c )
    {
        return Character.isLetterOrDigit(c) || c == '_' || c == '.';
    }

    /** Read the next token (Token.EMPTY at the end) */
    public Token next()
    {
        current = atEnd() ? Token.EMPTY : (Token) tokens.get(index++);
        if (current.text.equals("?"))
            paramCount++;
        return current;
    }

    /** The next token, left unread */
    public Token peek()
    {
        return atEnd() ? Token.EMPTY : (Token) tokens.get(index);
    }

    public Token current()
    {
        return current;
    }

    public boolean atEnd()
    {
        return index >= tokens.size();
    }

    /** Whether the current token is one that readers pass over */
    public boolean isSkipped()
    {
        return current.type == TokenType.Whitespace;
    }
}
