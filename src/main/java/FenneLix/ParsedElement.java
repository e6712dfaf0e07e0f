package FenneLix;

import java.util.Vector;

/**
 * One value read from SQL-like text: a parameter (held as a ParamNode child), a parenthesised
 * sub-query (its text in query), or any other token (its text).
 */
class ParsedElement {
   /** ParamNode items */
   public Vector children = new Vector();
   /** The sub-query inside the parentheses, "" when there is none */
   public String query = "";
   /** The value's text as written */
   public String text;

   public ParsedElement(PullParser parser) throws Exception {
      Token token = PullParserUtil.nextToken(parser);
      this.text = token.text;
      if (token.type == TokenType.Parameter) {
         boolean named = token.text.startsWith("@");
         this.children.add(new ParamNode(named ? token.text.substring(1) : null,
               named ? token.text : "?" + parser.paramCount));
      } else if (token.text.equals("(")) {
         StringBuffer inner = new StringBuffer();
         for (int depth = 1; !parser.atEnd(); inner.append(token.text)) {
            token = parser.next();
            depth += token.text.equals("(") ? 1 : token.text.equals(")") ? -1 : 0;
            if (depth == 0)
               break;
         }
         this.query = inner.toString().trim();
      }
   }
}
