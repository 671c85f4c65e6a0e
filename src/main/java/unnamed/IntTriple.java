/*
 * Three ints that default to 1, 65535 and 0. readFrom overwrites them from three shorts in field
 * order, and copyFrom copies them from another triple.
 */
package unnamed;

public class IntTriple
{

    public int first;

    public int second;

    public int third;

    public IntTriple()
    {
        first = 1;
        second = 65535;
        third = 0;
    }

    public void readFrom(DataReader dataReader)
    {
        first = dataReader.readShort();
        second= dataReader.readShort();
        third = dataReader.readShort();
    }

    public void copyFrom(IntTriple intTriple)
    {
        first = intTriple.first;
        second = intTriple.second;
        third = intTriple.third;
    }
}
