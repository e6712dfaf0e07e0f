/*
 * Builds XML requests for DataExt records, which attach a named field value to a list object or a
 * transaction. Setters fill the fields, buildRequestBody turns them into a body, and addRequest or
 * buildDeleteOrUpdate wraps that body in the matching envelope and enqueues it. The choice between
 * delete and modify depends only on whether value is empty, so callers must set value before
 * calling buildDeleteOrUpdate.
 */
package FenneLix;

public class DataExtDelete extends RequestBuilder {
   String fieldName = "";
   String value = "";
   /**
    * 1 targets a list object by ListID and 2 targets a transaction by TxnID; any other number
    * writes no target reference.
    */
   int objectType = 0;
   String dataType = "";
   String refId = "";

   DataExtDelete(Object owner) {
      super(owner);
   }

   public void setFieldName(String fieldName) {
      this.fieldName = fieldName;
   }

   public void setValue(String value) {
      this.value = value;
   }

   public void setObjectType(int objectType) {
      this.objectType = objectType;
   }

   public void setDataType(String dataType) {
      this.dataType = dataType;
   }

   public void setRefId(String refId) {
      this.refId = refId;
   }

   @Override
   String getPrefixXml() {
      return "";
   }

   @Override
   String getSuffixXml() {
      return "";
   }

   @Override
   String getDeleteRequestStart() {
      // Opens DataExtDelRq and then DataExtDel; getDeleteRequestEnd closes them in the reverse
      // order.
      return "<" + this.getEntityName() + "DelRq><" + this.getEntityName() + "Del>";
   }

   @Override
   String getDeleteRequestEnd() {
      return "</" + this.getEntityName() + "Del></" + this.getEntityName() + "DelRq>";
   }

   @Override
   protected void resetState() {
   }

   @Override
   String getEntityName() {
      return "DataExt";
   }

   // Mode 5 is a delete, which carries no value.
   @Override
   protected String buildRequestBody(int mode) throws ProviderException {
      String xml = "";
      xml = xml + "<OwnerID>0</OwnerID>";
      if (this.fieldName.equals("")) {
         // Throws with code 999 before any XML is returned, so no body is produced without a field
         // name.
         throw new RequestException(999, "Field name cannot be empty.");
      } else {
         xml = xml + "<DataExtName>" + TextUtil.escapeXml(this.fieldName) + "</DataExtName>";
         if (this.objectType == 1) {
            // Every data type starting with Item is sent as plain Item, so ItemInventory becomes
            // Item.
            xml = xml + "<ListDataExtType>" + (this.dataType.startsWith("Item") ? "Item" : this.dataType) + "</ListDataExtType>";
            xml = xml + "<ListObjRef><ListID>" + this.refId + "</ListID></ListObjRef>";
         } else if (this.objectType == 2) {
            xml = xml + "<TxnDataExtType>" + this.dataType + "</TxnDataExtType>";
            xml = xml + "<TxnID>" + this.refId + "</TxnID>";
         }

         if (mode != 5) {
            xml = xml + "<DataExtValue>" + TextUtil.escapeXml(this.value) + "</DataExtValue>";
         }

         return xml;
      }
   }

   @Override
   public void addRequest() throws ProviderException {
      this.enqueueRequest(this.wrapRequest(this.buildRequest(0, this.getAddRequestStart(), this.getAddRequestEnd())), 0);
   }

   @Override
   public void buildDeleteOrUpdate() throws ProviderException {
      String request = "";
      // An empty value selects a delete built with mode 5, which writes no DataExtValue; any other
      // value selects a modify with mode 1. Both go to queue 1, while addRequest uses mode 0 and
      // queue 0.
      if (this.value.equals("")) {
         request = this.buildRequest(5, this.getDeleteRequestStart(), this.getDeleteRequestEnd());
      } else {
         request = this.buildRequest(1, this.getModRequestStart(), this.getModRequestEnd());
      }

      this.enqueueRequest(this.wrapRequest(request), 1);
   }
}
