package FenneLix;

import java.util.Vector;

/**
 * The lines of a transaction, as XmlNode elements, changed through the Vector that getValue
 * returns. Written once it holds lines; the mod request names each debit or credit line by its
 * TxnLineID (-1 for a new line) and its type.
 */
class LineListField extends QbField
{
	LineListField( QbEntity entity, int access, int add, int mod )
	{
		super( entity, new Vector(), "Lines", "", access, add, mod );
	}

	public Vector getValue()
	{
		return ( Vector ) value;
	}

	/** Takes the line elements (names ending in Line) of a ...Ret element */
	@Override
	void load( XmlNode ret )
	{
		getValue().clear();
		for( int i = 0; i < ret.children.size(); i++ )
		{
			XmlNode child = ( XmlNode ) ret.children.elementAt( i );
			if( child.localName.endsWith( "Line" ) )
				getValue().add( child );
		}
	}

	@Override
	boolean isSet()
	{
		return getValue().size() > 0;
	}

	@Override
	String toXml( int op )
	{
		StringBuffer xml = new StringBuffer();
		for( int i = 0; i < getValue().size(); i++ )
		{
			XmlNode line = ( XmlNode ) getValue().elementAt( i );
			String type = line.localName.endsWith( "DebitLine" ) ? "Debit" : line.localName.endsWith( "CreditLine" ) ? "Credit" : null;
			if( op == QbEntity.ADD || type == null )
			{
				xml.append( line.getOuterXml() );
				continue;
			}
			String prefix = line.localName.substring( 0, line.localName.length() - type.length() - 4 );
			xml.append( "<" + prefix + "LineMod><TxnLineID>" + TextUtil.escapeXml( TextUtil.defaultIfEmpty( line.getChildText( "TxnLineID" ), "-1" ) )
				+ "</TxnLineID><" + prefix + "LineType>" + type + "</" + prefix + "LineType>" );
			for( int j = 0; j < line.children.size(); j++ )
			{
				XmlNode child = ( XmlNode ) line.children.elementAt( j );
				if( !child.localName.equals( "TxnLineID" ) )
					xml.append( child.getOuterXml() );
			}
			xml.append( "</" + prefix + "LineMod>" );
		}
		return xml.toString();
	}
}
