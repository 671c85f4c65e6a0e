package mm.sms.purchasesdk.ui;

/**
 * Stand-in for the MM SMS purchase SDK's loading view, which this stand-in never shows.
 */
public class LoadingView
{
    public static void hide()
    {
    }
}
