/*
 * Models a journal entry transaction as a QbEntity with thirteen typed fields. initFields builds
 * each field with a default value, two names and numeric flags, sets minimum versions, and places
 * the fields in the fields array in a fixed slot order. The constructor stores the owner and then
 * calls initFields. Getters and setters forward to single fields, applyLines loads the line list
 * from an XML node, and checkVersionSupported rejects versions below 6.0.
 */
package FenneLix;

import java.util.Vector;

public class JournalEntry extends QbEntity
{

	StringField txnId;
	IntField transactionNumber;
	StringField timeCreated;
	StringField timeModified;
	StringField editSequence;
	DateField transactionDate;
	StringField refNumber;
	LineListField lines;
	EnumField adjustment;
	BoolField amountsEnteredInHomeCurrency;
	BoolField homeCurrencyAdjustment;
	RefField currency;

	@Override
	String getTypeName()
	{
		return "JournalEntry";
	}

	@Override
	int getFirstFieldIndex()
	{
		return -1;
	}

	@Override
	int getLastFieldIndex()
	{
		return -1;
	}

	@Override
	protected void initFields()
	{
		fields = new QbField[13];
		fieldCount = 13;
		txnId = new StringField(this, "", "Id", "TxnID", 2, 0, 0);
		editSequence = new StringField(this, "", "EditSequence", "EditSequence", 2, 0, 0);
		transactionNumber = new IntField(this, 0, "TransactionNumber", "TxnNumber", 2, 2, 0);
		refNumber = new StringField(this, "", "RefNumber", "RefNumber", 1, 1, 2, 20);
		transactionDate = new DateField(this, "", "TransactionDate", "TxnDate", 3, 2, 2);
		timeCreated = new StringField(this, "", "TimeCreated", "TimeCreated", 2, 2, 0);
		timeModified = new StringField(this, "", "TimeModified", "TimeModified", 2, 2, 0);
		lines = new LineListField(this, 0, 1, 2);
		adjustment = new EnumField(this, 0, "Adjustment", "IsAdjustment", 1, 1, 2);
		homeCurrencyAdjustment = new BoolField(this, false, "IsHomeCurrencyAdjustment", "IsHomeCurrencyAdjustment", 1, 2, 2);
		amountsEnteredInHomeCurrency = new BoolField(this, false, "IsAmountsEnteredInHomeCurrency", "IsAmountsEnteredInHomeCurrency", 1, 1, 2);
		// exchangeRate is not declared in this class, so this assigns an inherited field.
		exchangeRate = new DecimalField(this, "", "ExchangeRate", "ExchangeRate", 1, 1, 2);
		currency = new RefField(this, "", "Currency", "CurrencyRef", 1, 1, 2);
		// The four currency-related fields require version 8.0, and adjustment requires 3.0.
		homeCurrencyAdjustment.setMinVersion("8.0");
		amountsEnteredInHomeCurrency.setMinVersion("8.0");
		exchangeRate.setMinVersion("8.0");
		currency.setMinVersion("8.0");
		adjustment.setMinVersion("3.0");
		// Slots are filled out of numeric order, but each slot from 0 to 12 gets exactly one
		// field, so fieldCount 13 matches the array. Slot 5 is transactionDate and slot 6 is
		// refNumber.
		fields[0] = txnId;
		fields[1] = timeCreated;
		fields[2] = timeModified;
		fields[3] = editSequence;
		fields[4] = transactionNumber;
		fields[6] = refNumber;
		fields[5] = transactionDate;
		fields[7] = adjustment;
		fields[12] = lines;
		fields[10] = currency;
		fields[11] = exchangeRate;
		fields[9] = amountsEnteredInHomeCurrency;
		fields[8] = homeCurrencyAdjustment;
	}

	public JournalEntry( Object owner, Object hostSession )
	{
		super( hostSession );
		// An owner that is not an EntityOwner is ignored, and this.owner keeps whatever the
		// superclass left there.
		if( owner instanceof EntityOwner )
			this.owner = ( EntityOwner ) owner;
		initFields();
	}

	public String getTxnId()
	{
		return txnId.getValue();
	}

	public String getRefNumber()
	{
		return refNumber.getValue();
	}

	public String getTransactionDate()
	{
		return transactionDate.getValue();
	}

	public int getAdjustment()
	{
		return adjustment.getValue();
	}

	public Vector getLines()
	{
		return lines.getValue();
	}

	public void setAdjustment( int val ) throws QbException
	{
		adjustment.setValue( val );
	}

	public void setTransactionDate( String val ) throws QbException
	{
		transactionDate.setValue( val );
	}

	public void setRefNumber( String val ) throws QbException
	{
		refNumber.setValue( val );
	}

	@Override
	protected void applyLines( XmlNode doc ) throws QbException
	{
		lines.load( doc );
	}

	@Override
	protected int getFieldUsage( int index, int opMode ) throws QbException
	{
		// Only index 5, the transactionDate slot, has a defined usage: 1 from version 2.0 up and 0
		// below it. Every other index throws code 904.
		switch( index )
		{
		case 5:
			return isVersionAtLeast( "2.0" ) ? 1 : 0;
		}
		throw new QbCodedException( 904, "Internal error: Unknown usage for field " + index );
	}

	@Override
	protected void checkVersionSupported() throws QbException
	{
		// For example, version 5.0 throws code 752 and 6.0 passes.
		if( !isVersionAtLeast( "6.0" ) )
			throw new QbCodedException( 752, "QBXMLVersion must be 6.0 or higher to modify Journal Entry transactions." );
		else
			return;
	}
}
