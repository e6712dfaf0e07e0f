/*
 * Exercises parts of the script engine. These are the print tag, its refusals of bad attributes
 * and formatters, and the meter formatter that builds chart image tags. They also include the
 * pull-parser helpers, RefValueHolder's reading of parameter references, and the resolver that
 * chooses between context and given values. The print helper builds a tag, runs it against a
 * PrintContext and returns what reached the output stream.
 */
package FenneLix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

class ScriptPartsTest
{
    /**
     * "".split yields one empty string, hence the isEmpty check; the output must be a
     * ByteArrayOutputStream for the cast.
     */
    static String print(String text, String attrs, PrintContext context) throws Exception
    {
        // 4 is the tag's position, which the error message quotes, as the refusal test shows with
        // 7.
        TagDefinition tag = new TagDefinition("rsb:print", text, 4);
        for (String a : attrs.split(" ", 0))
            if (!a.isEmpty())
                tag.attributes.add(new Attribute(a, "True"));
        new PrintTag(tag).print(context);
        return ((ByteArrayOutputStream) context.getOutputStream()).toString("UTF-8");
    }

    @Test
    void printEvaluatedOrLiteralToOutputAndFeed() throws Exception
    {
        ByteArrayOutputStream feed = new ByteArrayOutputStream();
        PrintContext context = new PrintContext(new ByteArrayOutputStream(), feed);
        context.set("who", "Zo\u00e9");
        // A name set in the context is replaced by its value, and an unset name prints as nothing.
        assertEquals("Hi Zo\u00e9, !", print("Hi [who], [unset]!", "", context));
        assertEquals(4, context.position);
        // Without printtofeed nothing goes to the feed.
        assertEquals(0, feed.size());
        context = new PrintContext(new ByteArrayOutputStream(), feed);
        // literal leaves the brackets unevaluated, and printtofeed writes the same UTF-8 text to
        // the feed as well as the output.
        assertEquals("[who]\u00e9", print("[who]\u00e9", "literal printtofeed", context));
        assertEquals("[who]\u00e9", feed.toString("UTF-8"));
        // rawOutput is static and shared, so finally resets it for other tests; while it is on, é
        // goes out as the single byte 0xE9 instead of two UTF-8 bytes, and a null feed must not
        // fail.
        PrintConstants.rawOutput = true;
        try
        {
            context = new PrintContext(new ByteArrayOutputStream(), null);
            print("\u00e9", "printtofeed", context);
            assertArrayEquals(new byte[] { (byte) 0xe9 }, ((ByteArrayOutputStream) context.getOutputStream()).toByteArray());
        }
        finally
        {
            PrintConstants.rawOutput = false;
        }
    }

    @Test
    void printRefusesUnknownAttributeAndBadFormatter() throws Exception
    {
        TagDefinition tag = new TagDefinition("rsb:print", "x", 7);
        tag.attributes.add(new Attribute("literal", "no"));
        // A value other than True is refused at construction as an unknown attribute, and the
        // exception keeps the tag and its position.
        RenderException e = assertThrows(RenderException.class, () -> new PrintTag(tag));
        assertSame(tag, e.element);
        assertTrue(e.getMessage().contains("Unknown attribute \"literal\"") && e.getMessage().contains("position 7"), e.getMessage());
        // An unknown formatter name fails only when printing, and the message names it.
        e = assertThrows(RenderException.class, () -> print("[a | nometer()]", "", new PrintContext(new ByteArrayOutputStream(), null)));
        assertTrue(e.getMessage().contains("nometer"));
        EvalContext context = new EvalContext();
        // Evaluating an unset name this way throws CodecException, whereas print turned an unset
        // name into nothing.
        assertThrows(CodecException.class, () -> new Expression("[a]", null, true).evaluate(context));
    }

    @Test
    void googleMeterDirectAndInExpression() throws Exception
    {
        GoogleMeterFormatter meter = new GoogleMeterFormatter();
        String chart = "<img src='http://chart.apis.google.com/chart?chs=";
        // With no options the size is 225x125 and the label is the value with a percent sign,
        // encoded as %25.
        assertEquals(chart + "225x125&cht=gom&chd=t:70&chl=70%25'>", meter.buildMeterImages(new String[] { "70" }, new String[0]));
        String speed = chart + "300x150&cht=gom&chd=t:5&chl=Top+speed'>";
        // Options are label, width and height; each value gets its own image tag, joined in order,
        // and the blank in the label becomes +.
        assertEquals(speed + speed.replace("t:5", "t:6"), meter.buildMeterImages(new String[] { "5", "6" }, new String[] { "Top speed", "300", "150" }));
        PrintContext context = new PrintContext(new ByteArrayOutputStream(), null);
        context.set("speed", "72");
        // In an expression the formatter takes a quoted label and two sizes as arguments; the
        // comma and slash in the label are form-encoded.
        assertEquals("<p>" + chart + "320x160&cht=gom&chd=t:72&chl=Speed%2C+km%2Fh'>", print("<p>[speed | googlemeter('Speed, km/h', 320, 160)]", "", context));
    }

    @Test
    void pullParserUtilSkipsCommentsAndWhitespace() throws Exception
    {
        PullParser pp = new PullParser("-- note\n /* a */ select 'it''s', @id");
        assertSame(Token.EMPTY, pp.current());
        // nextToken passes the line comment, the block comment and the blanks, and lands on the
        // first word.
        assertEquals("select", PullParserUtil.nextToken(pp).text);
        // The blank after select comes back as text, so whitespace is not skipped here.
        assertEquals(" ", PullParserUtil.nextTextToken(pp, false));
        assertEquals(TokenType.Quoted, PullParserUtil.nextToken(pp).type);
        // The doubled quote stays inside one Quoted token.
        assertEquals("'it''s'", pp.current().text);
        assertEquals(",", PullParserUtil.nextTokenText(pp));
        // Here skipToEndElement runs to the end of input, after which nextToken gives EMPTY and
        // nextTextToken gives null.
        PullParserUtil.skipToEndElement(pp);
        assertTrue(pp.atEnd());
        assertSame(Token.EMPTY, PullParserUtil.nextToken(pp));
        assertNull(PullParserUtil.nextTextToken(pp, false));
        pp = new PullParser("/* a */--b\nx");
        // skipComments stops at the newline that ends the line comment, leaving it as the next
        // token.
        PullParserUtil.skipComments(pp);
        assertEquals("\n", pp.peek().text);
    }

    @Test
    void refValueHolderKeepsRefIdOrQuery() throws Exception
    {
        // In order, the input holds a named reference, a bare ?, a bracketed subquery, a plain
        // word and another ?; each RefValueHolder consumes one item from the shared parser.
        PullParser pp = new PullParser("@id ? (select x from t where y = (?)) name ?");
        RefValueHolder named = new RefValueHolder(pp);
        assertEquals("@id", named.refId);
        assertEquals("id", ((ParamNode) named.children.get(0)).key);
        RefValueHolder first = new RefValueHolder(pp);
        // A bare ? gets refId ?1 and a ParamNode with no key.
        assertEquals("?1", first.refId);
        assertNull(((ParamNode) first.children.get(0)).key);
        RefValueHolder sub = new RefValueHolder(pp);
        assertTrue(sub.hasQuery() && !sub.hasRefId());
        // The ? inside the parentheses stays part of the query text.
        assertEquals("select x from t where y = (?)", sub.query);
        RefValueHolder word = new RefValueHolder(pp);
        assertFalse(word.hasQuery() || word.hasRefId());
        assertEquals("name", word.text);
        // The last bare ? is numbered ?3 rather than ?2, so the numbering is not a plain count of
        // bare ? holders.
        assertEquals("?3", new RefValueHolder(pp).refId);
    }

    @Test
    void resolverPrefersContextThenFirstValue() throws Exception
    {
        ValueOrDefaultResolver resolver = new ValueOrDefaultResolver("id", "string", 1, 1);
        EvalContext context = new EvalContext();
        context.set("id", "7");
        String[] given = { "1", "2" };
        // A name set in the context wins over the given values.
        assertEquals("7", resolver.resolveValue(context, new ParamNode("id", "@id"), given, null));
        // A name missing from the context falls back to the first given value, as does a
        // positional reference.
        assertEquals("1", resolver.resolveValue(context, new ParamNode("other", "@other"), given, null));
        assertEquals("1", resolver.resolveValue(context, new ParamNode(null, "?1"), given, null));
        // With no given values the result is an empty string, not null.
        assertEquals("", resolver.resolveValue(context, new ParamNode(null, "?1"), null, null));
    }
}
