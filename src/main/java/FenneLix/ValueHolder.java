package FenneLix;

/** Something that holds a value */
interface ValueHolder {
   String getValue();

   void setValue(String value);
}
