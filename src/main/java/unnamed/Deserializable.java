/*
 * Contract for objects that fill their own fields from a DataReader.
 */
package unnamed;

public interface Deserializable {

    void readFrom(DataReader dataReader);
}
