package FenneLix;

/**
* Qualified name value
*/
class QualifiedName
{
    /** This element name */
    public String localName;

    /** Namespace prefix */
    public String prefix;

    /** URI path identifying namespace */
    public String namespace;

    /** Qualified name, including prefix */
    public String qualifiedName;

    /** Constructor */
    public QualifiedName()
    {
        this.localName = "";
        this.prefix = "";
        this.namespace = "";
        this.qualifiedName = "";
    }

    /** Constructor from one string -- local name, no prefix or namespace */
    public QualifiedName( String localName )
    {
        this.localName = localName;
        this.prefix = "";
        this.namespace = "";
        this.qualifiedName = localName;
    }

    /** Constructor */
    public QualifiedName( String prefix, String localName, String namespace )
    {
        this.localName = localName;
        this.namespace = namespace;
        // setPrefix also builds qualifiedName from localName, so localName has to be assigned
        // first.
        setPrefix( prefix );
    }

    /** Constructor */
    public QualifiedName( String prefix, String localName, String namespace, String qualifiedName )
    {
        this.localName = localName;
        this.prefix = prefix;
        this.namespace = namespace;
        // The qualified name is stored as given and is not checked against prefix and localName.
        this.qualifiedName = qualifiedName;
    }

    /** Constructor -- deep copy */
    public QualifiedName( QualifiedName other )
    {
        this.localName = other.localName;
        this.prefix = other.prefix;
        this.namespace = other.namespace;
        this.qualifiedName = other.qualifiedName;
    }

    /** Namespace joined with the local name by a "/" */
    public String getPath()
    {
        String path = this.localName;
        // A "/" is added only when the namespace is non-empty and lacks one. For example, "ns"
        // with "item" gives "ns/item", "ns/" with "item" gives "ns/item", and an empty namespace
        // gives "item".
        if( this.namespace.length() > 0 && !this.namespace.endsWith( "/" ) )
            path = "/" + path;
        return this.namespace + path;
    }

    /** Change the prefix -- recompute name */
    public void setPrefix( String prefix )
    {
        this.prefix = prefix;
        // prefix must not be null. An empty prefix makes the qualified name equal to the local
        // name.
        if( this.prefix.length() > 0 )
            this.qualifiedName = this.prefix + ":" + this.localName;
        else
            this.qualifiedName = this.localName;
    }

    /** Change local name -- recompute name */
    public void setLocalName( String localName )
    {
        this.localName = localName;
        // Re-running setPrefix keeps qualifiedName in step with the new local name.
        setPrefix( this.prefix );
    }

    /** Check for match (case-insensitive) against a name */
    public boolean matches( String name )
    {
        // Prefix p, local name item and namespace ns match "P:ITEM", "item" and "ns/item" alike. A
        // null name fails the first two tests and then throws at the path test.
        return (qualifiedName.equalsIgnoreCase( name )
        || localName.equalsIgnoreCase( name )
        || name.equalsIgnoreCase( getPath() ));
    }

}
