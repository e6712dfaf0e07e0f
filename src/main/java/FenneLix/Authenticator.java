package FenneLix;

/** Base of the authenticators: the format that encodes the exchange (-1 none) */
class Authenticator
{
    /** CryptoEngine format of the exchange, -1 to leave it as it is */
    protected int encoding = -1;

    public void setEncoding(int value)
    {
        encoding = value;
    }
}
