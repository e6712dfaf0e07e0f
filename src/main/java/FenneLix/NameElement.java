package FenneLix;

/** DER OBJECT IDENTIFIER element (tag 6) holding its content bytes */
class NameElement extends EncodedElement
{
	public NameElement()
	{
		tag = 6;
	}
}
