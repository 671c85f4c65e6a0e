package mm.sms.purchasesdk.util;

/**
 * Stand-in for the MM SMS purchase SDK's package helper: keeps the game's package name.
 */
public class PackageHelper
{
    private static String packageName;

    public static void setPackageName(String name)
    {
        packageName = name;
    }
}
