/*
 * Drives DataExtDelete through add, modify and delete requests queued on one shared EntityOwner.
 * It checks the qbXML each step produces and the kind recorded beside each request.
 */
package FenneLix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DataExtDeleteTest
{
	@Test
	void requests() throws Exception
	{
		EntityOwner owner = new EntityOwner();
		DataExtDelete list = new DataExtDelete( owner );
		list.setFieldName( "Color" );
		list.setObjectType( 1 );
		list.setDataType( "ItemInventory" );
		list.setRefId( "80-1" );
		list.setValue( "Red & <Blue>" );
		// addRequest queues a DataExtAdd and records kind 0; each later buildDeleteOrUpdate
		// records kind 1.
		list.addRequest();
		// A non-empty value makes buildDeleteOrUpdate write DataExtMod; once the value is "", it
		// writes DataExtDel with no DataExtValue.
		list.buildDeleteOrUpdate();
		list.setValue( "" );
		list.buildDeleteOrUpdate();
		DataExtDelete txn = new DataExtDelete( owner );
		txn.setFieldName( "Due" );
		// Object type 2 switches to the transaction form: TxnDataExtType and a bare TxnID in place
		// of ListDataExtType and ListObjRef.
		txn.setObjectType( 2 );
		txn.setDataType( "Invoice" );
		txn.setRefId( "7-9" );
		txn.setValue( "May" );
		txn.buildDeleteOrUpdate();
		DataExtDelete unset = new DataExtDelete( owner );
		unset.setFieldName( "Color" );
		// With no type, reference or value set, only OwnerID and the name are written.
		unset.buildDeleteOrUpdate();
		// The data type ItemInventory is sent as the list type Item, and the value is XML-escaped
		// in every request that carries it.
		String head = "<OwnerID>0</OwnerID><DataExtName>Color</DataExtName><ListDataExtType>Item</ListDataExtType><ListObjRef><ListID>80-1</ListID></ListObjRef>";
		assertEquals( "<?xml version=\"1.0\"?><?qbxml version=\"13.0\"?><QBXML><QBXMLMsgsRq onError=\"stopOnError\"><DataExtAddRq><DataExtAdd>"
			+ head + "<DataExtValue>Red &amp; &lt;Blue&gt;</DataExtValue></DataExtAdd></DataExtAddRq></QBXMLMsgsRq></QBXML>", owner.requests.elementAt( 0 ) );
		assertTrue( owner.requests.elementAt( 1 ).toString().contains( "<DataExtModRq><DataExtMod>" + head + "<DataExtValue>Red &amp; &lt;Blue&gt;</DataExtValue></DataExtMod></DataExtModRq>" ) );
		assertTrue( owner.requests.elementAt( 2 ).toString().contains( "<DataExtDelRq><DataExtDel>" + head + "</DataExtDel></DataExtDelRq>" ) );
		assertTrue( owner.requests.elementAt( 3 ).toString().contains( "<DataExtModRq><DataExtMod><OwnerID>0</OwnerID><DataExtName>Due</DataExtName>"
			+ "<TxnDataExtType>Invoice</TxnDataExtType><TxnID>7-9</TxnID><DataExtValue>May</DataExtValue></DataExtMod></DataExtModRq>" ) );
		assertTrue( owner.requests.elementAt( 4 ).toString().contains( "<DataExtDelRq><DataExtDel><OwnerID>0</OwnerID><DataExtName>Color</DataExtName></DataExtDel>" ) );
		assertEquals( "[0, 1, 1, 1, 1]", owner.kinds.toString() );
	}

	@Test
	void emptyName()
	{
		DataExtDelete request = new DataExtDelete( null );
		request.setFieldName( "" );
		request.setValue( "x" );
		// An empty field name fails with code 999 before anything is queued; although it was built
		// with a null owner, the request still has an owner whose queue can be checked.
		assertEquals( 999, assertThrows( RequestException.class, request::addRequest ).getCode() );
		assertEquals( 0, request.owner.requests.size() );
	}
}
