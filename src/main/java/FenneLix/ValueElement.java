package FenneLix;

/** DER OCTET STRING element (tag 4) holding its content bytes */
class ValueElement extends EncodedElement
{
	public ValueElement()
	{
		tag = 4;
	}
}
