package FenneLix;

import java.util.Vector;

/** An element of a parsed XML document: its name, namespace, attributes, text and child elements */
public class XmlNode
{
	public String localName;
	public String prefix;
	public String uri;
	/** Character data directly inside the element */
	public String text = "";
	/** XmlAttribute items, in document order */
	public Vector attributes = new Vector();
	/** Child XmlNode items, in document order */
	public Vector children = new Vector();
	public XmlNode parent = null;

	public XmlNode( String prefix, String localName, String uri )
	{
		this.prefix = prefix == null ? "" : prefix;
		this.localName = localName;
		this.uri = uri == null ? "" : uri;
	}

	/** Qualified name, prefix included */
	public String getName()
	{
		return prefix.length() > 0 ? prefix + ":" + localName : localName;
	}

	public void addChild( XmlNode child )
	{
		child.parent = this;
		children.add( child );
	}

	/** First child with this local name, or null */
	public XmlNode getChild( String name )
	{
		for( int i = 0; i < children.size(); i++ )
		{
			XmlNode child = ( XmlNode ) children.elementAt( i );
			if( child.localName.equals( name ) )
				return child;
		}
		return null;
	}

	/** Text of the first child with this local name, or "" */
	public String getChildText( String name )
	{
		XmlNode child = getChild( name );
		return child == null ? "" : child.text;
	}

	/** Escaped text followed by the children's XML */
	public String getInnerXml()
	{
		StringBuffer xml = new StringBuffer( TextUtil.escapeXml( text ) );
		for( int i = 0; i < children.size(); i++ )
			xml.append( ( ( XmlNode ) children.elementAt( i ) ).getOuterXml() );
		return xml.toString();
	}

	/** The element with its attributes and content */
	public String getOuterXml()
	{
		StringBuffer xml = new StringBuffer( "<" + getName() );
		for( int i = 0; i < attributes.size(); i++ )
		{
			XmlAttribute a = ( XmlAttribute ) attributes.elementAt( i );
			xml.append( " " + a.getName() + "=\"" + TextUtil.escapeXml( a.getValue() ) + "\"" );
		}
		String inner = getInnerXml();
		if( inner.length() == 0 )
			return xml.append( "/>" ).toString();
		return xml.append( ">" + inner + "</" + getName() + ">" ).toString();
	}

	/** Parse a whole document (namespace-aware) and return its root element */
	public static XmlNode parse( String xml ) throws Exception
	{
		return parse( new org.xml.sax.InputSource( new java.io.StringReader( xml ) ) );
	}

	/** Parse a whole document from its bytes, in the encoding that the document declares */
	public static XmlNode parse( byte[] xml ) throws Exception
	{
		return parse( new org.xml.sax.InputSource( new java.io.ByteArrayInputStream( xml ) ) );
	}

	private static XmlNode parse( org.xml.sax.InputSource source ) throws Exception
	{
		final XmlNode[] top = { new XmlNode( "", "", "" ) };
		javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory.newInstance();
		factory.setNamespaceAware( true );
		factory.newSAXParser().parse( source,
			new org.xml.sax.helpers.DefaultHandler()
			{
				XmlNode current = top[0];

				@Override
				public void startElement( String uri, String local, String qName, org.xml.sax.Attributes atts )
				{
					int colon = qName.indexOf( ':' );
					XmlNode node = new XmlNode( colon > 0 ? qName.substring( 0, colon ) : "", local, uri );
					for( int i = 0; i < atts.getLength(); i++ )
						node.attributes.add( new XmlAttribute( atts.getQName( i ), atts.getValue( i ) ) );
					current.addChild( node );
					current = node;
				}

				@Override
				public void endElement( String uri, String local, String qName )
				{
					current = current.parent;
				}

				@Override
				public void characters( char[] ch, int start, int length )
				{
					current.text += new String( ch, start, length );
				}
			} );
		XmlNode root = ( XmlNode ) top[0].children.elementAt( 0 );
		root.parent = null;
		return root;
	}
}
