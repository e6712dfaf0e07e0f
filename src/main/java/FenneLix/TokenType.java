package FenneLix;

/** Kinds of token that a PullParser reads */
enum TokenType
{
    Comment, Whitespace, Quoted, Parameter, Word, Symbol
}
