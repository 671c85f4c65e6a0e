package unnamed;

/**
 * A label with a set of bit flags and an index.
 */
public class NamedFlags {

    public int index = 0;
    private int flags = 0;

    private String label;

    public NamedFlags() {
    }

    public NamedFlags(String label) {
        setLabel(label);
    }

    /**
     * Sets or clears bits in flags.
     *
     * @param id      bits of the flag
     * @param enabled true, if flag should be set, false if removed
     */
    public void setFlag(int id, boolean enabled) {
        // id can hold several bits, and all of them are set or cleared together.
        if (enabled) {
            flags |= id;
        } else {
            flags &= ~id;
        }
    }

    /**
     * Only the flags are copied; the label and index stay as they are.
     */
    public void copyTo(NamedFlags other) {
        other.flags = flags;
    }


    /**
     * Sets the label of the flag.
     *
     * @param label a label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Reads 1.) label, 2.) flags.
     *
     * @param stream input stream
     */
    public void readFrom(DataReader stream) {

        label = stream.readString();
        // The stream order is the label first, then the flags as an int.
        flags = stream.readInt();
    }

    /**
     * Checks, if bit is set in flags.
     *
     * @param i flag id to be tested
     * @return true, is bit was set
     */
    public boolean hasFlag(int i) {
        // True if any of the given bits is set.
        return (flags & i) != 0;
    }

    /**
     * Returns the current label.
     *
     * @return the current label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns the current label. same as getLabel();
     *
     * @return the current label
     */
    @Override
    public String toString() {
        return getLabel();
    }

}
