/*
 * Loads a JournalEntry from a query response, then checks the qbXML it writes for modify and add
 * requests and which settings each qbXML version refuses.
 */
package FenneLix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class JournalEntryTest
{
	/**
	 * One account and amount, reused in both the debit and the credit line.
	 */
	static final String LINE = "<AccountRef><FullName>Cash</FullName></AccountRef><Amount>10.00</Amount>";

	@Test
	void loadThenModify() throws Exception
	{
		EntityOwner owner = new EntityOwner();
		JournalEntry entry = new JournalEntry( owner, null );
		// load reads the JournalEntryRet inside the response: IsAdjustment true becomes 1,
		// TxnNumber becomes an int, and the currency becomes its ListID.
		entry.load( "<?xml version=\"1.0\"?><QBXML><QBXMLMsgsRs><JournalEntryQueryRs statusCode=\"0\"><JournalEntryRet>"
			+ "<TxnID>12-34</TxnID><EditSequence>77</EditSequence><TxnNumber>9</TxnNumber><TxnDate>2024-01-02</TxnDate>"
			+ "<RefNumber>R1</RefNumber><IsAdjustment>true</IsAdjustment><CurrencyRef><ListID>8-1</ListID></CurrencyRef>"
			+ "<JournalDebitLine><TxnLineID>L1</TxnLineID>" + LINE + "</JournalDebitLine>"
			+ "<JournalCreditLine><TxnLineID>L2</TxnLineID>" + LINE + "</JournalCreditLine>"
			+ "</JournalEntryRet></JournalEntryQueryRs></QBXMLMsgsRs></QBXML>" );
		assertEquals( "12-34", entry.getTxnId() );
		assertEquals( "2024-01-02", entry.getTransactionDate() );
		assertEquals( 1, entry.getAdjustment() );
		assertEquals( 9, entry.transactionNumber.getValue() );
		assertEquals( "8-1", entry.currency.getValue() );
		assertEquals( 2, entry.getLines().size() );
		entry.setRefNumber( "R&2" );
		// After TxnID and EditSequence, the only field sent is the changed RefNumber, XML-escaped;
		// the loaded TxnDate, IsAdjustment and currency are not resent.
		String request = entry.modRequest();
		// Each debit or credit line becomes a JournalLineMod that keeps its TxnLineID, with
		// JournalLineType taken from the element's name; the request is wrapped for version 13.0.
		assertEquals( RequestBuilder.wrapRequest( "<JournalEntryModRq><JournalEntryMod><TxnID>12-34</TxnID><EditSequence>77</EditSequence>"
			+ "<RefNumber>R&amp;2</RefNumber><JournalLineMod><TxnLineID>L1</TxnLineID><JournalLineType>Debit</JournalLineType>" + LINE
			+ "</JournalLineMod><JournalLineMod><TxnLineID>L2</TxnLineID><JournalLineType>Credit</JournalLineType>" + LINE
			+ "</JournalLineMod></JournalEntryMod></JournalEntryModRq>", "13.0" ), request );
		// modRequest also queues the request on the owner.
		assertEquals( request, owner.requests.elementAt( 0 ) );
		// A response with no entry in it is refused.
		assertThrows( QbException.class, () -> entry.load( "<QBXML/>" ) );
	}

	@Test
	void addRequest() throws Exception
	{
		// A null owner is accepted here, since only the returned text is checked.
		JournalEntry entry = new JournalEntry( null, null );
		entry.setTransactionDate( "2024-03-04" );
		entry.setAdjustment( 1 );
		// Lines are XmlNode elements kept as written, so an added line reappears unchanged in the
		// add request.
		entry.getLines().add( XmlNode.parse( "<JournalDebitLine>" + LINE + "</JournalDebitLine>" ) );
		assertTrue( entry.addRequest().contains( "<JournalEntryAdd><TxnDate>2024-03-04</TxnDate><IsAdjustment>true</IsAdjustment>"
			+ "<JournalDebitLine>" + LINE + "</JournalDebitLine></JournalEntryAdd>" ) );
	}

	@Test
	void refusals() throws Exception
	{
		JournalEntry entry = new JournalEntry( null, null );
		entry.currency.setValue( "USD" );
		entry.setTransactionDate( "2024-03-04" );
		// Values set under the default version stay set, but at version 1.0 the request leaves
		// currency and TxnDate out.
		entry.setQbxmlVersion( "1.0" );
		String request = entry.addRequest();
		assertFalse( request.contains( "CurrencyRef" ) || request.contains( "TxnDate" ) );
		// Setting TxnDate while at 1.0 is refused outright.
		assertThrows( QbException.class, () -> entry.setTransactionDate( "2024-03-05" ) );
		entry.setQbxmlVersion( "7.0" );
		// The currency cannot be set at 7.0 either.
		assertThrows( QbException.class, () -> entry.currency.setValue( "EUR" ) );
		entry.setQbxmlVersion( "5.0" );
		// Modifying an entry that was never loaded fails with code 752.
		assertEquals( 752, assertThrows( QbCodedException.class, entry::modRequest ).getCode() );
		// RefNumber holds at most 20 characters: 21 are refused and 20 accepted.
		assertThrows( QbException.class, () -> entry.setRefNumber( "123456789012345678901" ) );
		// The transaction number cannot be set.
		assertThrows( QbException.class, () -> entry.transactionNumber.setValue( 5 ) );
		entry.setRefNumber( "12345678901234567890" );
	}
}
