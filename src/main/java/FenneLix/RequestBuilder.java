package FenneLix;

/** Builds the qbXML add, mod and delete requests of a record kind and queues them for its owner */
public abstract class RequestBuilder {
   /** The qbXML version that requests name */
   static final String QBXML_VERSION = "13.0";
   /** The owner given, or a fresh one for an owner of any other type */
   EntityOwner owner;

   RequestBuilder(Object owner) {
      this.owner = owner instanceof EntityOwner ? (EntityOwner) owner : new EntityOwner();
   }

   abstract String getEntityName();

   abstract String getPrefixXml();

   abstract String getSuffixXml();

   abstract String getDeleteRequestStart();

   abstract String getDeleteRequestEnd();

   protected abstract void resetState();

   protected abstract String buildRequestBody(int mode) throws ProviderException;

   public abstract void addRequest() throws ProviderException;

   public abstract void buildDeleteOrUpdate() throws ProviderException;

   String getAddRequestStart() {
      return "<" + getEntityName() + "AddRq><" + getEntityName() + "Add>";
   }

   String getAddRequestEnd() {
      return "</" + getEntityName() + "Add></" + getEntityName() + "AddRq>";
   }

   String getModRequestStart() {
      return "<" + getEntityName() + "ModRq><" + getEntityName() + "Mod>";
   }

   String getModRequestEnd() {
      return "</" + getEntityName() + "Mod></" + getEntityName() + "ModRq>";
   }

   /** Mode 0 add, 1 mod, 5 delete; the state is reset after each build */
   String buildRequest(int mode, String start, String end) throws ProviderException {
      try {
         return start + getPrefixXml() + buildRequestBody(mode) + getSuffixXml() + end;
      } finally {
         resetState();
      }
   }

   String wrapRequest(String xml) {
      return wrapRequest(xml, QBXML_VERSION);
   }

   /** The qbXML document holding one request */
   static String wrapRequest(String xml, String version) {
      return "<?xml version=\"1.0\"?><?qbxml version=\"" + version + "\"?><QBXML><QBXMLMsgsRq onError=\"stopOnError\">"
         + xml + "</QBXMLMsgsRq></QBXML>";
   }

   /** Kind 0 add, 1 modify or delete */
   void enqueueRequest(String xml, int kind) {
      owner.enqueue(xml, kind);
   }
}
