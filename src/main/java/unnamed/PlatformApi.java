/*
 * Abstract set of platform services, reached through one lazily created instance. getInstance asks
 * the graphics factory for an implementation on first use and returns that same object afterwards.
 * The abstract methods show messages, text and forms and report errors, and each subclass supplies
 * their behaviour.
 */
package unnamed;

/**
 * Platform specific services.
 */
public abstract class PlatformApi {
    /**
     * singleton instance
     */
    private static PlatformApi instance = null;

    public static PlatformApi getInstance() {
        if (instance == null) {
            // If the factory returns null, the instance stays null and the next call asks the
            // factory again.
            instance = GraphicsFactory.getInstance().createPlatformApi();
        }
        return instance;
    }

    public abstract void showMessage(int msgId, int x, int y);

    public abstract void showText(String text);

    public abstract void showPair(String caption, String info);

    public abstract void showTriple(String input1, String input2, String input3);

    public abstract void showRecord(String nameEn, String phoneEn, String addressEn, String emailEn,
                                    String postalcodeEn, String timeEn, String nameDe, String phoneDe,
                                    String addressDe, String emailDe, String postalcodeDe);

    public abstract void showOptions(String message, String cards, String assets, boolean t1, boolean t2,
                                     boolean t3, boolean t4, boolean t5, boolean t6, boolean t7, boolean t8, boolean t9, boolean t10, int type);

    public abstract void reportError(String msg);

    /**
     * Reports an error with details.
     *
     * @param detailed string
     * @param c        class the error happened in
     * @param m        method the error happened in
     */
    public abstract void reportDetails(String detailed, String c, String m);
}
