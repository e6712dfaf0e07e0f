package FenneLix;

/** DER INTEGER element (tag 2) holding its content bytes */
class TrailerElement extends EncodedElement
{
	public TrailerElement()
	{
		tag = 2;
	}
}
