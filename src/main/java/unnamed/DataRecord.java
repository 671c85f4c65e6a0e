/*
 * A plain package-private holder for a flag byte, a count and a weight, with no behaviour.
 */
package unnamed;

class DataRecord {
    byte flag;
    int count;
    float weight;

    DataRecord() {}
}
